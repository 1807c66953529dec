/*
 * Shows one inspection result in portrait, built from either of two intent extras: a ChemicalBean
 * under "qiye" for a company, or a WorksItem under "bean" for an area record. For the area record,
 * the responsible person ("zrr") and the area type ("type") arrive as strings. initViews binds the
 * views and reads those strings, then initData builds a text block and a media pager for each
 * extra that is present. When both extras are present, the WorksItem branch runs second and
 * overwrites the title, header, text and pager. getValues turns empty values into a placeholder.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.WorksItem;

import java.util.ArrayList;
import java.util.List;

public class WorkItemDesNewActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private AppCompatImageView mDetailsHeader;
    private TextView mDetailsName;
    private TextView mDetailsState;
    private TextView tvContent;
    private TextView tvP;
    /**
     * Both are set in initViews, which must run before initData because the WorksItem branch reads
     * them.
     */
    private String zrr, type;

    /**
     * These tables differ from the tables of the same names in TaChaWorkDesActivity at indexes 1
     * and 4, so one area code can show different labels on the two screens.
     */
    private String[] types1 = {"偏僻山林", "涉毒违法犯罪前科人员住宅", "宾馆民宿", "在使用的林地果园", "非涉毒违法犯罪前科人员住宅", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_des);
        // Locks the screen to portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        initData();
    }

    private void initViews() {
        viewPager = findViewById(R.id.details_ll);
        mDetailsHeader = findViewById(R.id.details_header);
        mDetailsName = findViewById(R.id.details_name);
        mDetailsState = findViewById(R.id.details_state);
        tvContent = findViewById(R.id.details_content);
        tvP = findViewById(R.id.details_position);
        zrr = getIntent().getStringExtra("zrr");
        type = getIntent().getStringExtra("type");
    }

    private void initData() {
        ChemicalBean chemicalBean = (ChemicalBean) getIntent().getSerializableExtra("qiye");
        if (chemicalBean != null) {
            setTitle(chemicalBean.getComName());
            mDetailsName.setText(chemicalBean.getComName());
            mDetailsHeader.setImageResource(R.drawable.mark_company);
            mDetailsState.setText("已踏查");
            StringBuilder sb = new StringBuilder();
            // Every company field goes through getValues, so each row appears even when its value
            // is empty.
            sb.append("踏查结果是否异常：").append(chemicalBean.getState() == 0 ? "否" : "是").append("\n\n");
            sb.append("上报人：").append(getValues(chemicalBean.getReportName())).append("\n\n");
            sb.append("地址：").append(getValues(chemicalBean.getAddress())).append("\n\n");
            sb.append("房主姓名：").append(getValues(chemicalBean.getPersonName())).append("\n\n");
            sb.append("房主身份证号码：").append(getValues(chemicalBean.getIdCard())).append("\n\n");
            sb.append("房主电话：").append(getValues(chemicalBean.getTelephone())).append("\n\n");
            tvContent.setText(sb);
            // images first, then the video if present
            List<String> list = new ArrayList<>();
            // An empty image string adds no page; otherwise each comma-separated path becomes one
            // page, in order.
            if (!TextUtils.isEmpty(chemicalBean.getImage())) {
                String[] split = chemicalBean.getImage().split(",");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) list.add(split[i]);
                }
            }
            // The video is added only when its path is longer than 10 characters, so shorter
            // values produce no video page.
            if (chemicalBean.getVideo().length() > 10) list.add(chemicalBean.getVideo());
            // With no media, no adapter is set and the position counter is never updated.
            if (list.size() > 0) {
                viewPager.setAdapter(new MediaPagerAdapter(list));
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Two images plus a video show 1/3 on the first page and 3/3 on the video.
                        tvP.setText(position + 1 + "/" + list.size());
                    }
                });
            }
        }
        WorksItem item = (WorksItem) getIntent().getSerializableExtra("bean");
        if (item != null) {
            setTitle("踏查详情");
            // A type of "1" selects types1, and any other non-empty string selects types2. A null
            // or empty type leaves the name view with its layout text.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    mDetailsName.setText(types1[item.getType()]);
                } else {
                    mDetailsName.setText(types2[item.getType()]);
                }
            }
            mDetailsHeader.setImageResource(R.drawable.mark_area);
            mDetailsState.setText("已踏查");
            StringBuilder sb = new StringBuilder();
            sb.append("踏查结果是否异常：").append(item.getState() == 0 ? "否" : "是").append("\n\n");
            sb.append("责任人：").append(zrr).append("\n\n");
            sb.append("上报人：").append(getValues(item.getReportName())).append("\n\n");
            sb.append("上报时间：").append(getValues(item.getTasktime())).append("\n\n");
            sb.append("地址：").append(getValues(item.getAddress())).append("\n\n");
            // Owner rows appear here only when non-empty, whereas the company branch always shows
            // them with the placeholder.
            if (!TextUtils.isEmpty(item.getPersonName()))
                sb.append("房主姓名：").append(item.getPersonName()).append("\n\n");
            if (!TextUtils.isEmpty(item.getIdCard()))
                sb.append("房主身份证号码：").append(item.getIdCard()).append("\n\n");
            if (!TextUtils.isEmpty(item.getTelephone()))
                sb.append("房主电话：").append(item.getTelephone()).append("\n\n");
            tvContent.setText(sb);
            // images first, then the video if present
            List<String> listAll = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getImg())) {
                String[] split = item.getImg().split(",");
                if (split != null && split.length > 0) {
                    for (int is = 0; is < split.length; is++) listAll.add(split[is]);
                }
            }
            if (item.getVideo().length() > 10) listAll.add(item.getVideo());
            if (listAll.size() > 0) {
                viewPager.setAdapter(new MediaPagerAdapter(listAll));
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        tvP.setText(position + 1 + "/" + listAll.size());
                    }
                });
            }
        }
    }

    /**
     * Returns the placeholder for both null and empty input, since TextUtils.isEmpty covers both
     * cases.
     */
    private String getValues(String value) {
        if (TextUtils.isEmpty(value)) return "无";
        else return value;
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean finished) {
    }

    /**
     * Returns 0, matching the other activities in this package.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
