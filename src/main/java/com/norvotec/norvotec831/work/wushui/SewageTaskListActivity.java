/*
 * Hosts five SewageListFragment tabs in a ViewPager, one per state value, and shows two header
 * counters for states "1" and "2". The counters are filled in two ways. getNum requests the first
 * page of each state only to read its total. Later, onEvent updates them on the main thread
 * whenever a fragment of state "1" or "2" posts an AreaNumEntity. initViews binds the views before
 * getData and getNum use them. The connection and message overrides at the end are empty.
 */
package com.norvotec.norvotec831.work.wushui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description: 污水采样
 */

public class SewageTaskListActivity extends BaseActivity {

    private ViewPager mViewpager;
    private XTabLayout xTablayout;
    /**
     * Counter for state "1", written by getNum("1") and by events whose total is set.
     */
    private TextView mTvCjNum;
    /**
     * Counter for state "2", written by getNum("2") and by events whose totals is set.
     */
    private TextView mTvFpNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sewage_task);
        initViews();

        setTitle("污水检测任务");
        getData();
        // Registered here and unregistered in onDestroy, so totals that fragments post while the
        // activity exists reach onEvent.
        EventBus.getDefault().register(this);
        // These requests show no dialog and run apart from the fragments, so the header is filled
        // even before any fragment of these states has loaded.
        getNum("1");
        getNum("2");
    }

    private void getNum(String type) {
        Map<String, Object> params = new HashMap<>();
        // Only data.total is read from the response; the rows are ignored.
        params.put("page", "1");
        params.put("rows", 20);
        params.put("state", type);
        params.put("keyWord", "");
        params.put("appKey", SPUtil.getToken());

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.sewageTask, params, null, false, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                // type is the captured argument, so each of the two requests
                                // writes only its own counter.
                                if (type.equals("1")) {
                                    StringUtil.showNum(object.optString("total"), mTvCjNum);
                                } else if (type.equals("2")) {
                                    StringUtil.showNum(object.optString("total"), mTvFpNum);
                                }
                            } else {
                                if (type.equals("1")) {
                                    StringUtil.showNum("", mTvCjNum);
                                } else if (type.equals("2")) {
                                    StringUtil.showNum("", mTvFpNum);
                                }
                            }
                        } else {
                            AreaNumEntity entity = new AreaNumEntity();
                            if (type.equals("1")) {
                                StringUtil.showNum("", mTvCjNum);
                            } else if (type.equals("2")) {
                                StringUtil.showNum("", mTvFpNum);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a null result shows a toast; parse errors are just logged.
                    showToast("网络错误");
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initViews() {
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);
        mTvCjNum = (TextView) findViewById(R.id.tv_cj_num);
        mTvFpNum = (TextView) findViewById(R.id.tv_fp_num);
    }

    private void getData() {
        List<Fragment> fragments = new ArrayList<>();
        // Fragments and tab titles are paired by position. The first tab holds state "5", and the
        // second and third hold states "1" and "2", whose totals feed the header.
        fragments.add(SewageListFragment.newInstance("5"));
        fragments.add(SewageListFragment.newInstance("1"));
        fragments.add(SewageListFragment.newInstance("2"));
        fragments.add(SewageListFragment.newInstance("3"));
        fragments.add(SewageListFragment.newInstance("4"));

        List<String> tabList = new ArrayList<>();
        tabList.add("已结束");
        tabList.add("待分配");
        tabList.add("待采集");
        tabList.add("检测中");
        tabList.add("已超时");
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabList));
        // Links the tabs to the pager so that switching one moves the other.
        xTablayout.setupWithViewPager(mViewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaNumEntity event) {
        // total is checked first, so an event with both fields set updates only mTvCjNum, and an
        // event with both empty changes nothing.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getTotal())) {
                StringUtil.showNum(event.getTotal(), mTvCjNum);
            } else if (!TextUtils.isEmpty(event.getTotals())) {
                StringUtil.showNum(event.getTotals(), mTvFpNum);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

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
