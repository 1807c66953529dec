/*
 * Shows two tabbed pages of house areas, one fragment per tab, and keeps a count label up to date.
 * onCreate builds the pager, registers for EventBus events, then asks the server for the count.
 * The server reply sets the label once. Later HouseNumEntity events from elsewhere overwrite it.
 * The toolbar's right-hand option opens AddHouseAreaActivity with type 3, the same type value the
 * list fragment sends in its queries. The message and connection callbacks that BaseActivity
 * requires do nothing here.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.HouseNumEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.TabFragmentPagerAdapter;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.work.AddHouseAreaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     desc   : 房屋踏查区域
 */
public class HouseAreaListActivity extends BaseActivity {
    private XTabLayout xTablayout;
    private ViewPager mViewPager;
    private TextView tvQyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_view);
        initViews();
        // The orientation is locked only after the layout is set, so the first frame may still be
        // drawn in the current orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("房屋踏查区域");
        setRightOption("添加房屋", view -> startActivity(new Intent(HouseAreaListActivity.this,
                AddHouseAreaActivity.class).putExtra("type", 3)));
        getList();
        // This registration is paired with the unregister in onDestroy, so HouseNumEntity events
        // reach the label only while the activity exists.
        EventBus.getDefault().register(this);
        getNumData();
    }

    private void initViews() {
        xTablayout = findViewById(R.id.xTablayout);
        mViewPager = findViewById(R.id.mViewPager);
        tvQyNum = findViewById(R.id.tv_qy_num);
    }

    private void getList() {
        //创建ViewPager适配器
        List<Fragment> fragments_title = new ArrayList<>();
        fragments_title.add(new HouseAreaNoListFragment());
        fragments_title.add(new HouseAreaListFragment());
        // The titles list runs parallel to fragments_title: the title at index i labels the
        // fragment at index i, so both lists must change together.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("未踏查");
        mTitles.add("已踏查");
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments_title, mTitles);
        mViewPager.setAdapter(pagerAdapter);
        // This must run after setAdapter, because the tab layout builds its tabs from the pager
        // adapter's page titles.
        xTablayout.setupWithViewPager(mViewPager);
    }

    private void getNumData() {
        Map<String, Object> map = new HashMap<>();
        map.put("authManagerId", SPUtil.getId());
        // The count request is keyed by the stored authManagerId, and the reply is parsed as a
        // result holding a list of strings.
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.getNum, map, response -> {
            if (response != null) {
                ResultData listBeans = new Gson().fromJson(response,
                        new TypeToken<ResultData<List<String>>>() {
                        }.getType());
                if (listBeans != null) {
                    if (listBeans.getCode().equals("0000")) {
                        if (listBeans.getData() != null) {
                            // Only the element at index 3 is shown. For example, a five-item list
                            // shows its fourth string, while a list of three items or fewer leaves
                            // the label unchanged.
                            if (((List<?>) listBeans.getData()).size() > 3) {
                                StringUtil.showNum(((List<String>) listBeans.getData()).get(3), tvQyNum);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The CIM connection callbacks below are left empty; this screen reacts only to HTTP replies
     * and EventBus events.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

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
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the TextView can be updated
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseNumEntity numEntity) {
        if (numEntity != null) {
            StringUtil.showNum(numEntity.getTotal(), tvQyNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
