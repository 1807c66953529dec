/*
 * Hosts two SendKDFragment tabs for one sewage task: the first gets an empty "from" for courier
 * delivery, the second gets "1" for self-delivery. The task id from the "id" intent extra becomes
 * each fragment's "type" argument, which the fragment then sends to the server as sewageTaskId.
 * The message and connection callbacks overridden below are all left empty.
 */
package com.norvotec.norvotec831.work.wushui;

import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写快递信息
 */
public class SendKDActivity extends BaseActivity {
    private XTabLayout xTablayout;
    private ViewPager mViewpager;
    private String sewageTaskId;//污水检测id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_kd);
        initViews();
        setTitle("污水检测任务");
        // Must be read before getData, which passes it to both fragments.
        sewageTaskId = getIntent().getStringExtra("id");//任务id
        getData();
    }

    private void initViews() {
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);

    }

    private void getData() {
        List<Fragment> fragment = new ArrayList<>();
        // An empty "from" makes this the courier tab, which shows the courier section and requires
        // company and number.
        fragment.add(SendKDFragment.newInstance(sewageTaskId, ""));
        // Any non-empty "from" puts the fragment in self-delivery mode.
        fragment.add(SendKDFragment.newInstance(sewageTaskId, "1"));
        List<String> title = new ArrayList<>();
        title.add("快递");
        // Titles are matched to fragments by position, so this order must follow the fragment
        // list.
        title.add("自送");
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragment, title));
        // Binds the tabs to the pager so tab clicks and swipes stay in sync.
        xTablayout.setupWithViewPager(mViewpager);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectionClosed() {

    }
}
