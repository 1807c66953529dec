/*
 * Hosts six status-filtered lists of collaboration tasks in a ViewPager kept in step with a
 * TabLayout, and keeps a count badge on the second tab. getList creates the pages in the same
 * order as the tabs, so tab N shows page N; position 1 is the XieTongNoFragment with status "2".
 * The badge has two sources: getDaiSure, which asks teamWorkList for status "2" and shows the
 * returned total, and AreaNumEntity events that the position-1 page posts after each load.
 * EventBus registration is made in onCreate after the views exist and removed in onDestroy.
 */
package com.norvotec.norvotec831.work.plan;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.tabs.TabLayout;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaNumEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TabFraPagerAdapter;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class XieTongActivity extends BaseActivity {
    private TabLayout mXtablayout;
    private ViewPager mMviewpager;
    /**
     * Both views live in tab 1's custom layout; tvTabRedNum receives every count update, from
     * getDaiSure and from onEvent.
     */
    private TextView tvTabTitle;
    private TextView tvTabRedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up xTablayout and mViewPager by id.
        setContentView(R.layout.activity_xie_tong_tab);
        setTitle("禁毒协同");
        initViews();

        // Registered after initViews, so tvTabRedNum is already assigned when the first
        // AreaNumEntity can reach onEvent.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mXtablayout = findViewById(R.id.xTablayout);
        mMviewpager = findViewById(R.id.mViewPager);
        // getList must run first: it assigns tvTabRedNum, which the count request in getDaiSure
        // writes into.
        getList();
        getDaiSure();
    }

    /**
     * 加载标签与页面的对应
     */
    private void getList() {
        // Order here must match the tabs added below; index 1 is the only page of a different
        // class, the one that also reports its total.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(XieTongFragment.newInstance("1"));
        fragmentList.add(XieTongNoFragment.newInstance("2"));
        fragmentList.add(XieTongFragment.newInstance("3"));
        fragmentList.add(XieTongFragment.newInstance("4"));
        fragmentList.add(XieTongFragment.newInstance("5"));
        fragmentList.add(XieTongFragment.newInstance("6"));

        TabLayout.Tab tab1 = mXtablayout.newTab().setText("待审批");
        mXtablayout.addTab(tab1);
        // 待确认标签（下标1）使用自定义视图以显示红点数量
        TabLayout.Tab tab2 = mXtablayout.newTab();
        tab2.setCustomView(R.layout.tab_wait_for_pay);
        tvTabTitle = tab2.getCustomView().findViewById(R.id.tv_tab_title);
        tvTabRedNum = tab2.getCustomView().findViewById(R.id.iv_tab_red);
        tvTabTitle.setText("待确认");
        mXtablayout.addTab(tab2);
        TabLayout.Tab tab3 = mXtablayout.newTab().setText("进行中");
        mXtablayout.addTab(tab3);
        TabLayout.Tab tab4 = mXtablayout.newTab().setText("已逾期");
        mXtablayout.addTab(tab4);
        TabLayout.Tab tab5 = mXtablayout.newTab().setText("已完成");
        mXtablayout.addTab(tab5);
        TabLayout.Tab tab6 = mXtablayout.newTab().setText("已拒绝");
        mXtablayout.addTab(tab6);

        TabFraPagerAdapter TLpagerAdapter = new TabFraPagerAdapter(getSupportFragmentManager(), fragmentList);
        //给ViewPager设置适配器
        mMviewpager.setAdapter(TLpagerAdapter);
        mXtablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false turns off the scroll animation, so jumping from tab 0 to tab 5 switches
                // the page at once.
                mMviewpager.setCurrentItem(tab.getPosition(), false);
                if (tab.getPosition() == 1) {
                    getDaiSure();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mMviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe back onto the tab strip; the position-1 check gives swipes the
                // same badge refresh as taps.
                mXtablayout.selectTab(mXtablayout.getTabAt(position));
                if (position == 1) {
                    getDaiSure();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取待确认数量
     */
    private void getDaiSure() {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("page", 1);
        mapData.put("rows", 20);
        mapData.put("status", "2");
        mapData.put("key", SPUtil.getToken());

        // Only the total is used; page 1 with 20 rows and status "2" matches the first request of
        // the position-1 page. A null response, a code other than "0000" or a missing data object
        // leaves the badge unchanged, and parse errors are only printed.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.teamWorkList, mapData, (response) -> {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0000")) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            StringUtil.showNum(data.optString("total"), tvTabRedNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaNumEntity entity) {
        // ThreadMode.MAIN delivers this on the main thread, so the TextView can be set here; the
        // total is an empty string when the page received no data.
        if (entity != null) {
            StringUtil.showNum(entity.getTotal(), tvTabRedNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep calling onEvent on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The connection callbacks below are left empty: this screen takes no action on
     * push-connection events.
     */
    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean hasAutoBind) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
