package com.norvotec.norvotec831.huangshi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.work.ContentDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布内容列表（工作发布、通知记录、管控措施、需求记录……）：子类给出标题和内容类别，
 * 每页 20 条，点开在 ContentDetailActivity 中显示
 */
public abstract class HSListActivity extends BaseActivity {

    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;
    private RefreshUtil refreshUtil;
    private int page = 1;

    /**
     * 内容类别
     */
    protected abstract String category();

    /**
     * 列表接口，默认为全部的发布内容
     */
    protected String url() {
        return URLUtil.HS_CONTENT_LIST;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        adapter = new SimpleAdapter(this, list, R.layout.item_knowledge, new String[]{"title", "createTime"},
                new int[]{R.id.knowledge_item1, R.id.knowledge_item2});
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, ContentDetailActivity.class)
                .putExtra("title", list.get(position).get("title"))
                .putExtra("time", list.get(position).get("createTime"))
                .putExtra("content", list.get(position).get("content"))));
        refreshUtil = new RefreshUtil(this, R.id.refreshLayout);
        refreshUtil.setOnRefreshLoadMoreListener(new RefreshUtil.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("category", category());
        map.put("areaId", SPUtil.getAreaId());
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        int current = page;
        HttpsUtil.get(LoginHelper.getHostUrl() + url(), map, response -> {
            boolean success = false;
            if (response == null) {
                showToast("获取数据失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    if (current == 1) {
                        list.clear();
                    }
                    if (object.optString("code").equals("0000")) {
                        JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Map<String, String> item = new HashMap<>();
                            item.put("title", StringUtil.getJsonStr(row, "title", ""));
                            item.put("createTime", StringUtil.getJsonStr(row, "unit", "") + "  " + StringUtil.getJsonStr(row, "createTime", ""));
                            item.put("content", StringUtil.getJsonStr(row, "content", ""));
                            list.add(item);
                        }
                        success = rows.length() == 20;
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
            refreshUtil.finish(current == 1, success);
        });
    }
}
