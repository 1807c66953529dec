package com.norvotec.norvotec831.media;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.Album;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.RefreshUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心理康复指导：专辑列表（标题、主讲人），点开播放，每页 20 条
 */
public class AlbumsListActivity extends BaseActivity {

    private List<Album> albums = new ArrayList<>();
    private List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;
    private RefreshUtil refreshUtil;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        setTitle("心理康复指导");
        adapter = new SimpleAdapter(this, list, R.layout.item_knowledge, new String[]{"title", "anchorName"},
                new int[]{R.id.knowledge_item1, R.id.knowledge_item2});
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, VideoActivity.class).putExtra("path", albums.get(position).getUrl())));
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
        map.put("page", page + "");
        map.put("rows", "20");
        map.put("key", SPUtil.getToken());
        int current = page;
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.ALBUM_LIST, map, response -> {
            boolean success = false;
            if (response == null) {
                showToast("获取数据失败");
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    if (current == 1) {
                        albums.clear();
                        list.clear();
                    }
                    if (object.optString("code").equals("0000")) {
                        List<Album> rows = new Gson().fromJson(object.getJSONObject("data").optString("rows"),
                                new TypeToken<List<Album>>() {
                                }.getType());
                        for (Album album : rows) {
                            Map<String, String> item = new HashMap<>();
                            item.put("title", album.getTitle());
                            item.put("anchorName", "主讲：" + album.getAnchorName());
                            list.add(item);
                        }
                        albums.addAll(rows);
                        success = rows.size() == 20;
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
