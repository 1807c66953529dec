/*
 * A tabbed screen for sewage sampling tasks that pairs a ViewPager of fragments with an
 * XTabLayout. getData builds three fragments and three titles in matching order. "Pending
 * collection" uses LegaTaskListFragment with status "2", and "completed" and "timed out" use
 * LegaTaskListFinishFragment with "5" and "4".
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

public class LegaTaskListActivity extends BaseActivity {

    private XTabLayout xTablayout;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sewage_task);
        initViews();
        setTitle("污水检测任务");
        getData();
    }

    private void initViews() {
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * Fragments and titles are added in the same order, so adding a tab means adding to both lists
     * at the same position.
     */
    private void getData() {
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(LegaTaskListFragment.newInstance("2"));
        fragments.add(LegaTaskListFinishFragment.newInstance("5"));
        fragments.add(LegaTaskListFinishFragment.newInstance("4"));
        List<String> tabList=new ArrayList<>();
        tabList.add("待采集");
        tabList.add("已完成");
        tabList.add("已超时");
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabList));
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        xTablayout.setupWithViewPager(mViewpager);
    }


    /**
     * The message-connection callbacks below have empty bodies on this screen.
     */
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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isNetworkConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
