package com.norvotec.norvotec831.activity;

import android.os.Bundle;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.TotalAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StatisticalBean;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 人员统计明细：某地区已尿检/已签到（from "1"/"2"）或未尿检/未签到（from "3"/"4"）的人员，
 * 数据是统计页发出的粘性 StatisticalBean
 */
public class TotalNewActivity extends BaseActivity {

    /**
     * The order matches from = 1..4 and is read as TITLES[from - 1].
     */
    private static final String[] TITLES = {"已尿检人员", "已签到人员", "未尿检人员", "未签到人员"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        // from must be a string extra "1" to "4". A missing or non-numeric value makes parseInt
        // throw, and any other number falls outside TITLES.
        int from = Integer.parseInt(getIntent().getStringExtra("from"));
        // This reads the sticky event without removing it. It is null when no StatisticalBean has
        // been posted.
        StatisticalBean bean = EventBus.getDefault().getStickyEvent(StatisticalBean.class);
        setTitle(bean == null ? TITLES[from - 1] : bean.getAreaName() + TITLES[from - 1]);
        List<StatisticalBean.DrugInfoBean> list = null;
        if (bean != null) {
            switch (from) {
                case 1:
                    list = bean.getUrineList();
                    break;
                case 2:
                    list = bean.getSignList();
                    break;
                case 3:
                    list = bean.getNoUrineList();
                    break;
                // This covers from = "4".
                default:
                    list = bean.getNoSignList();
                    break;
            }
        }
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off because the rows come only from the sticky event.
        refreshLayout.setEnabled(false);
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new TotalAdapter(this, list));
        // A null list, meaning no event, is shown the same as an empty one.
        refreshLayout.notifyDataSetChanged(list == null || list.isEmpty());
    }
}
