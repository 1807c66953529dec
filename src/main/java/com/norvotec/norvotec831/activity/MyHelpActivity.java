package com.norvotec.norvotec831.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.MyApplyHelpListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.HelpInfoBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的申请（帮扶），每页 20 条
 */
public class MyHelpActivity extends BaseListActivity {

    private List<HelpInfoBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的申请");
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new MyApplyHelpListAdapter(list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        // No personal id is sent here. The token is the only value tied to the current user.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        // Page size is 20 rows, the same as the other list screens.
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.MY_HELP_LIST, map, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // Appends the page's rows. Clearing before a refresh goes through clearList.
        list.addAll(new Gson().fromJson(rows, new TypeToken<List<HelpInfoBean>>() {
        }.getType()));
    }
}
