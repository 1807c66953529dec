package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.StudyListAdapter;
import com.norvotec.norvotec831.application.BaseListActivity;
import com.norvotec.norvotec831.beans.StudyEntity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习园地：学习资料列表，点开用 FileShowActivity 预览（并记一次阅读），每页 20 条
 */
public class StudyActivity extends BaseListActivity {

    /**
     * The same list instance is handed to the adapter in getAdapter. clearList and initRows change
     * it in place and never replace it.
     */
    private List<StudyEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学习园地");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 看过资料后阅读人数变了
        page = 1;
        getDataList(false);
    }

    @Override
    protected void clearList() {
        list.clear();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new StudyListAdapter(this, list);
    }

    @Override
    protected void getDataList(boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // The page size is fixed at 20 here, unlike lists that send the inherited rows value.
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        getDataListFromRows(LoginHelper.getHostUrl() + URLUtil.STUDY_LIST, map, 1, showProgress);
    }

    @Override
    protected void itemClick(int position) {
        // position indexes list directly, so list must stay in the adapter's row order. "from"
        // carries the material id.
        startActivity(new Intent(this, FileShowActivity.class)
                .putExtra("title", list.get(position).getDataSubject())
                .putExtra("url", list.get(position).getDataUrl())
                .putExtra("from", list.get(position).getId()));
    }

    @Override
    protected boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    protected void initRows(String rows) {
        // This appends, so later pages add to the earlier ones. Emptying the list is left to
        // clearList.
        list.addAll(new Gson().fromJson(rows, new TypeToken<List<StudyEntity>>() {
        }.getType()));
    }
}
