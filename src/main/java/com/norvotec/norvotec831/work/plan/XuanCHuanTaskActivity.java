package com.norvotec.norvotec831.work.plan;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XuanChuanAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.beans.XuanCHuanEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宣传任务列表：点击查看任务详情，任务上传完成后列表刷新
 */
public class XuanCHuanTaskActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private final List<XuanCHuanEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Cleared before a load-more request and set again only from a successful response. A second
     * scroll cannot start another request while one is pending, and paging stops once a short page
     * arrives.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle("宣传任务");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.addItemDecoration();
        refreshLayout.setAdapter(new XuanChuanAdapter(this, list));
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1; the response handler then clears the list before
            // adding rows.
            page = 1;
            getList();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList();
            }
        });
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(this, XuanCHuanInfoActivity.class)
                .putExtra("bean", list.get(position))));
        EventBus.getDefault().register(this);
        refreshLayout.setRefreshing(true);
        getList();
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("page", page + "");
        // Must equal the 20 compared in the response handler, or isMore will be wrong.
        params.put("rows", "20");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.XUAN_CHUAN_LIST, params, result -> {
            refreshLayout.setRefreshing(false);
            if (result == null) {
                showToast("网络错误");
                refreshLayout.notifyDataSetChanged(list.isEmpty());
                return;
            }
            ResultData<ResultPage<XuanCHuanEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<ResultPage<XuanCHuanEntity>>>() {
            }.getType());
            // The list is cleared only after page 1 returns, so old rows stay on screen while a
            // refresh is in flight.
            if (page == 1) {
                list.clear();
            }
            if (data.getCode().equals("0000") && data.getData() != null) {
                // A full page of 20 rows means more may follow. With 19 or fewer, load-more does
                // nothing until the next refresh.
                isMore = data.getData().getRows().size() == 20;
                list.addAll(data.getData().getRows());
            } else {
                showToast(data.getRemark());
            }
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }

    /**
     * 任务上传完成后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XuanCHuanEntity entity) {
        // A finished upload restarts from page 1 so the changed task shows its new state.
        page = 1;
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
