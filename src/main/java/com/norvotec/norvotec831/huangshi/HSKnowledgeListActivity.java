package com.norvotec.norvotec831.huangshi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.WebActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识、宣传内容列表：int type 1 内容目录/就业扶持、2 康复知识、3 宣传教育、4 心理健康、5 就业指导，
 * 可由 extra title 指定标题。点开在 WebActivity 中显示内容，每页 20 条
 */
public class HSKnowledgeListActivity extends BaseActivity {

    /**
     * Index 0 is unused, so types 1 to 5 map directly to titles. Any other type gets an empty
     * title unless a title extra is given.
     */
    private static final String[] TITLES = {"", "内容目录", "康复知识", "宣传教育", "心理健康", "就业指导"};
    private List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;
    private RefreshUtil refreshUtil;
    private int type, page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        type = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");
        setTitle(!TextUtils.isEmpty(title) ? title : type > 0 && type < TITLES.length ? TITLES[type] : "");
        // Each row map holds title, createTime and content. Only the first two are shown, and
        // content is passed on when the row is opened.
        adapter = new SimpleAdapter(this, list, R.layout.item_knowledge, new String[]{"title", "createTime"},
                new int[]{R.id.knowledge_item1, R.id.knowledge_item2});
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", list.get(position).get("title"))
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
        map.put("type", type + "");
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        // The page number is captured now because refresh or load-more can change page before this
        // response arrives.
        int current = page;
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.KNOWLEDGE_LIST, map, response -> {
            boolean success = false;
            if (response == null) {
                showToast("获取数据失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // A page-1 response clears the list before the code is checked, so a refused
                    // first page leaves the list empty.
                    if (current == 1) list.clear();
                    if (object.optString("code").equals("0000")) {
                        JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Map<String, String> item = new HashMap<>();
                            item.put("title", StringUtil.getJsonStr(row, "title", ""));
                            item.put("createTime", StringUtil.getJsonStr(row, "createTime", ""));
                            item.put("content", StringUtil.getJsonStr(row, "content", ""));
                            list.add(item);
                        }
                        // success is true only for a full page of 20 rows. Network errors,
                        // refusals, parse errors and short pages all pass false.
                        success = rows.length() == 20;
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is refreshed for every response that arrived, including one that
                // failed to parse.
                adapter.notifyDataSetChanged();
            }
            // finish is reached on every path so the refresh or load indicator always stops.
            // current == 1 tells it whether this was the first page.
            refreshUtil.finish(current == 1, success);
        });
    }
}
