/*
 * Hosts two list tabs, pending review and reviewed, backed by JiuZhuApplyNoFragment and
 * JiuZhuApplyFragment in a ViewPager, with each tab title matched to its fragment by position. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy. While it is registered,
 * each AreaNumEntity event writes its total into the count label through StringUtil.showNum.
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
import com.norvotec.norvotec831.beans.AreaNumEntity;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuZhuApplyActivity extends BaseActivity {
    private XTabLayout mXtablayout;
    private ViewPager mMviewpager;
    private TextView mTvQyNum;
    private String operateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view_add);
        setTitle("申请列表");
        initViews();
        // Registration comes after initViews, so mTvQyNum is already bound before any event can be
        // delivered to onEvent.
        EventBus.getDefault().register(this);

    }

    private void initViews() {
        mXtablayout = findViewById(R.id.xTablayout);
        mMviewpager = findViewById(R.id.mViewPager);
        mTvQyNum = findViewById(R.id.tv_qy_num);
        getList();
    }

    private void getList() {
        List<Fragment> list = new ArrayList<Fragment>();
        // Both fragments get an empty type. The fragment list order must match the titles order
        // below, because the adapter pairs them by index.
        list.add(JiuZhuApplyNoFragment.newInstance(""));
        list.add(JiuZhuApplyFragment.newInstance(""));
        List<String> titles = new ArrayList<String>();
        titles.add("待审核");
        titles.add("已审核");
        TabFragmentPagerAdapter fmAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list, titles);
        mMviewpager.setAdapter(fmAdapter);
        // Binding the tab layout to the pager builds the tabs from the adapter's titles, so this
        // call must follow setAdapter.
        mXtablayout.setupWithViewPager(mMviewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaNumEntity event) {
        if (event != null) {
            StringUtil.showNum(event.getTotal(), mTvQyNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnectSuccess) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sent) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
