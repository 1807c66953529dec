package com.norvotec.norvotec831.activity.yujing;

import android.os.Bundle;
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
 * 预警人员：智能预警某一项（月度新增、严重违法失信……，由 type 区分）的人员和预警内容
 */
public class MonthNumActivity extends BaseActivity {

    /**
     * Each map uses the keys "name" and "content", which must match the from-array given to
     * SimpleAdapter.
     */
    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_num);
        setTitle(getIntent().getStringExtra("title"));
        // Two-line rows. text1 holds the name and ID card number, and text2 holds the warning
        // content and time.
        adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"name", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the token as "appKey", not "key".
        params.put("appKey", SPUtil.getToken());
        // The type extra selects which warning item is listed.
        params.put("type", getIntent().getStringExtra("type"));
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.warnPersonList, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // For any code other than "0000", the server's remark is shown and the list is
                // left untouched.
                if (!object.optString("code").equals("0000")) {
                    showToast(object.optString("remark"));
                    return;
                }
                // A missing data or rows field throws JSONException before the clear, so the old
                // rows stay and "获取数据失败" is shown.
                JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                list.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    // optString gives "" for missing fields, so a row never shows "null".
                    item.put("name", row.optString("name") + "  " + row.optString("idCard"));
                    item.put("content", row.optString("content") + "  " + row.optString("warnTime"));
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
                // An empty result still clears the list and refreshes it before the toast.
                if (list.isEmpty()) {
                    showToast("暂无预警人员");
                }
            } catch (JSONException e) {
                showToast("获取数据失败");
            }
        });
    }
}
