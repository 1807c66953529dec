/*
 * Hosts the work-plan screen as three ViewPager tabs: a PlanNoFragment created with "1" and two
 * PlanFragment instances created with "3" and "2", titled unfinished, overdue and completed. Each
 * tab fragment loads its own list. All the CIM connection and message callbacks are overridden
 * with empty bodies, so push events do not change this screen.
 */
package com.norvotec.norvotec831.work.plan;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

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

public class PlanActivity extends BaseActivity {
    private XTabLayout mXtablayout;
    private ViewPager mMviewpager;
    private TextView mTvQyNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view_add);

        setTitle("禁毒工作计划");
        initViews();
    }

    private void initViews() {
        mXtablayout = findViewById(R.id.xTablayout);
        mMviewpager = findViewById(R.id.mViewPager);
        mTvQyNum = findViewById(R.id.tv_qy_num);

        getList();
    }

    private void getList() {
        // Fragments and titles are paired by index, so a tab change must update both lists at the
        // same position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PlanNoFragment.newInstance("1"));
        fragments.add(PlanFragment.newInstance("3"));
        fragments.add(PlanFragment.newInstance("2"));

        List<String> titles = new ArrayList<>();
        titles.add("未完成");
        titles.add("已逾期");
        titles.add("已完成");

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mMviewpager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        mXtablayout.setupWithViewPager(mMviewpager);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }
}
