/*
 * Hosts four NozzleListFragment pages, each built with its own filter value, in a ViewPager tied
 * to an XTabLayout. onCreate sets the layout, binds both views, sets the title and then calls
 * getData. getData builds the fragments and their tab names and attaches them to the pager.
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

public class NozzleListActivity extends BaseActivity {


    private ViewPager mViewpager;
    private XTabLayout xTablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view);
        initViews();
        setTitle("管口列表");
        getData();
    }

    private void initViews() {
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void getData() {
        List<Fragment> mList = new ArrayList<>();
        // The first tab passes an empty filter, and "1" to "3" follow. The names below are added
        // in the same order, so each name sits at the index of its fragment.
        mList.add(NozzleListFragment.newInstance(""));
        mList.add(NozzleListFragment.newInstance("1"));
        mList.add(NozzleListFragment.newInstance("2"));
        mList.add(NozzleListFragment.newInstance("3"));
        List<String> mNameList = new ArrayList<>();
        mNameList.add("全部");
        mNameList.add("正常");
        mNameList.add("较高");
        mNameList.add("偏高");
        // The adapter gets the fragment list and name list together, so adding or removing a tab
        // means changing both lists in step.
        TabFragmentPagerAdapter pa = new TabFragmentPagerAdapter(getSupportFragmentManager(), mList, mNameList);
        mViewpager.setAdapter(pa);

        // Called after setAdapter so the tab layout has the adapter's pages to build its tabs
        // from.
        xTablayout.setupWithViewPager(mViewpager);
    }


    /**
     * These callbacks from BaseActivity have empty bodies, so this screen does nothing on
     * messages, connection changes or network changes.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo connected) {

    }

}
