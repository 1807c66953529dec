package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.JinDuListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.JinDuEntity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 禁毒业务培训列表（分页 20 条）：“新增”打开新增培训，点一条打开查看/编辑，保存后刷新。
 */
public class JinDuTrainActivity extends BaseListActivity {

    /**
     * Filled and cleared through the overridden hooks below.
     */
    private final List<JinDuEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("禁毒业务培训");
        setRightOption("新增", v -> startActivity(new Intent(this, AddJinDuTrainActivity.class)));
        // Registered after the base setup; released in onDestroy.
        refreshLayout.addItemDecoration();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new JinDuListAdapter(list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        // Lists only the entries whose fkAuthManager is the logged-in user id.
        params.put("fkAuthManager", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.JD_LIST, params, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
        startActivity(new Intent(this, AddJinDuTrainActivity.class).putExtra("id", list.get(position).getId()));
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // Appends, so earlier pages stay; clearing for page 1 goes through clearList.
        list.addAll(new Gson().fromJson(rows, new TypeToken<List<JinDuEntity>>() {
        }.getType()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaved(JinDuEntity entity) {
        // Reset before reloading so the saved entry is fetched from the first page instead of
        // appended to a later one.
        page = 1;
        getDataList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
