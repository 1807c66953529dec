package com.norvotec.norvotec831.huangshi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下属单位：本单位（或 extra areaId 所指单位）的下属单位及其社区康复人员数，点击查看该单位的下属单位
 */
public class SubordinateUnitsActivity extends BaseActivity {

    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_num);
        String name = getIntent().getStringExtra("name");
        setTitle(TextUtils.isEmpty(name) ? "下属单位" : name);
        adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"name", "personNum"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SubordinateUnitsActivity.class)
                .putExtra("areaId", list.get(position).get("id"))
                .putExtra("name", list.get(position).get("name"))));
        getData();
    }

    private void getData() {
        String areaId = getIntent().getStringExtra("areaId");
        Map<String, String> map = new HashMap<>();
        map.put("areaId", TextUtils.isEmpty(areaId) ? SPUtil.getAreaId() : areaId);
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.SUBORDINATE_UNITS, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("获取数据失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (!object.optString("code").equals("0000")) {
                    showToast(object.optString("remark"));
                    return;
                }
                JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                list.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    item.put("id", row.optString("id"));
                    item.put("name", row.optString("name"));
                    item.put("personNum", "社区康复人员 " + row.optString("personNum") + " 人");
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    showToast("暂无下属单位");
                }
            } catch (JSONException e) {
                showToast("获取数据失败");
            }
        });
    }
}
