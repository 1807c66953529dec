/*
 * Shows two tabs of JinMaYuJingFragment in a ViewPager. The first tab loads warnStatus "1" and the
 * second loads warnStatus "2", and both receive the same "from" extra as their warnType filter.
 * The screen title comes from the "title" intent extra.
 */
package com.norvotec.norvotec831.work.jingma;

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
 * 麻精药品—预警
 */
public class JinMaYuJingActivity extends BaseActivity {

    private ViewPager mViewpager;
    private XTabLayout xTablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a layout from another screen, so that layout must provide the xTablayout and
        // mViewPager ids.
        setContentView(R.layout.activity_sewage_task);
        setTitle(getIntent().getStringExtra("title"));

        initViews();
        getData();
    }

    private void initViews() {
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void getData() {
        List<Fragment> fragments = new ArrayList<>();
        // The first argument becomes the fragment's warnStatus and the second its warnType;
        // fragment order must match the order of titles below.
        fragments.add(JinMaYuJingFragment.newInstance("1",getIntent().getStringExtra("from")));
        fragments.add(JinMaYuJingFragment.newInstance("2",getIntent().getStringExtra("from")));

        List<String> titles = new ArrayList<>();
        titles.add("待解除");
        titles.add("已解除");

        TabFragmentPagerAdapter tabFragmentAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(tabFragmentAdapter);
        // This is called after the adapter is set, so the tabs are built from the adapter's page
        // titles.
        xTablayout.setupWithViewPager(mViewpager);

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
