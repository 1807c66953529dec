package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.StudyListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StudyEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习园地：学习资料列表，点开用 FileShowActivity 预览（并记一次阅读），每页 20 条
 */
public class StudyActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private List<StudyEntity> list = new ArrayList<>();
    private int page = 1;
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        setTitle("学习园地");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setAdapter(new StudyListAdapter(this, list));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getData();
            }
        });
        refreshLayout.setOnItemClickListener(position -> startActivity(new Intent(this, FileShowActivity.class)
                .putExtra("title", list.get(position).getDataSubject())
                .putExtra("url", list.get(position).getDataUrl())
                .putExtra("from", list.get(position).getId())));
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 看过资料后阅读人数变了
        page = 1;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.STUDY_LIST, map, response -> {
            if (response == null) {
                showToast("数据获取失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    if (page == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        List<StudyEntity> rows = new Gson().fromJson(object.getJSONObject("data").optString("rows"),
                                new TypeToken<List<StudyEntity>>() {
                                }.getType());
                        isMore = rows.size() == 20;
                        list.addAll(rows);
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.notifyDataSetChanged(list.isEmpty());
            }
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        });
    }
}
