/*
 * Shows one report record, passed in the launching Intent under "bean". onCreate binds the views,
 * sets the title and calls setData. setData builds a multi-line summary and sets the event number
 * and status. It also merges the picture and video URLs into a pager with an "n/total" counter.
 * The media area is hidden when both URLs are empty, and nothing is filled in when the extra is
 * absent.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.SheDuEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 举报内容详情
 */
public class DrugJBDecActivity extends BaseActivity {


    private SheDuEntity bean;
    private ViewPager2 viewPager;
    private TextView urinePosition;
    private TextView tvNum;
    private TextView tvStatus;

    /**
     * Indexed by reportType minus 1, so type 1 gives the first label and type 8 the last. With
     * eight entries, reportType must be 1 to 8; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] strings = new String[]{
            "吸毒",
            "运毒",
            "贩毒",
            "制毒",
            "非法种植毒品原植物",
            "非法买卖制毒物品",
            "制毒场所",
            "其他犯罪"
    };
    /**
     * Container for the media pager and its counter; setData shows or hides it.
     */
    private RelativeLayout mRe;
    private TextView mTvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdjb_info);
        initViews();
        setTitle("涉毒举报详情");
        setData();
    }

    private void initViews() {
        viewPager = findViewById(R.id.urine_ll);
        urinePosition = findViewById(R.id.urine_position);
        mTvInfo = findViewById(R.id.tv_info);
        tvNum = findViewById(R.id.tv_num);
        tvStatus = findViewById(R.id.tv_status);
        mRe = findViewById(R.id.re);
    }

    private void setData() {
        bean = (SheDuEntity) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // Each field goes on its own line, joined with "\n", in a single TextView.
            mTvInfo.setText("犯罪类型：" + strings[bean.getReportType() - 1] + "\n" +
                    "举报对象姓名：" + bean.getBadManName() + "\n" +
                    "举报对象户籍所在地：" + bean.getIdCardPlace() + "\n" +
                    "举报对象微信：" + bean.getBadManWx() + "\n" +
                    "举报对象qq：" + bean.getBadManQq() + "\n" +
                    "犯罪地点：" + bean.getEventAddr() + "\n" +
                    "举报内容：" + bean.getCriminalContent() + "\n" +
                    "举报时间：" + bean.getReportTime());
            tvNum.setText("举报事件编号:" + bean.getEventNumber());
            // StringUtil.getEventStatus turns the numeric status into the label shown.
            tvStatus.setText(StringUtil.getEventStatus(bean.getEventStatus()));
            // Pictures come first, then video. For example, pic "a.jpg" and video "v.mp4" give
            // "a.jpg,v.mp4"; if only one is set, it is used alone; if both are empty, the string
            // stays "" and the media area is hidden.
            String imagers = "";
            if (!TextUtils.isEmpty(bean.getPicUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
                imagers = bean.getPicUrl() + "," + bean.getVideoUrl();
            } else if (!TextUtils.isEmpty(bean.getPicUrl()) && TextUtils.isEmpty(bean.getVideoUrl())) {
                imagers = bean.getPicUrl();
            } else if (TextUtils.isEmpty(bean.getPicUrl()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
                imagers = bean.getVideoUrl();
            }

            if (!TextUtils.isEmpty(imagers)) {
                // Splitting the merged string gives one page per URL, including several picture
                // URLs that share one comma-separated field.
                String[] abnormals = imagers.split(",");
                if (abnormals != null && abnormals.length > 0) {
                    List<String> list = new ArrayList<>(Arrays.asList(abnormals));
                    if (!list.isEmpty()) {
                        MediaPagerAdapter itemsAdapter = new MediaPagerAdapter(list);
                        viewPager.setAdapter(itemsAdapter);
                        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // The counter is one-based. With two media items, the second page
                                // shows "2/2".
                                urinePosition.setText((position + 1) + "/" + list.size());
                            }
                        });
                    }
                }
                // The area is shown whenever the merged string is non-empty.
                mRe.setVisibility(View.VISIBLE);
            } else {
                mRe.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }
}
