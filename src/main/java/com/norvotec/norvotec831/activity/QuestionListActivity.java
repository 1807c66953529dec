package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.QuestionListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.QuestionListBean;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷调查：发给本人的问卷，点开作答（QuestionInfoActivity），每页 20 条
 */
public class QuestionListActivity extends BaseListActivity {

    private List<QuestionListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("问卷调查");
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new QuestionListAdapter(list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        // The current user's own id is sent under the "drugId" key.
        map.put("drugId", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.SURVEY_LIST, map, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
        // QuestionInfoActivity reads this "id" extra to load and submit the survey.
        startActivity(new Intent(this, QuestionInfoActivity.class).putExtra("id", list.get(position).getId()));
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // Appends the page's rows. Clearing before a refresh goes through clearList.
        list.addAll(new Gson().fromJson(rows, new TypeToken<List<QuestionListBean>>() {
        }.getType()));
    }
}
