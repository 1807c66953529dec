package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.BiologicalSampleBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一名人员的生物样本检测通知书：“新增”开具通知书，点一条查看；开具成功后刷新。
 */
public class BiologicalSamplesListActivity extends BaseActivity {

    /**
     * noticeType 1..3 maps to TYPES[type - 1]. Any other value gets an empty label.
     */
    private static final String[] TYPES = {"本人签收", "亲戚邻居代签收", "拒绝签收"};
    private String id;
    private String name;
    /**
     * list and titles stay parallel: row i of the adapter shows titles[i], and a click opens
     * list[i].
     */
    private final List<BiologicalSampleBean> list = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biological_samples_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setTitle(name + "的通知书");
        // Request code 1 causes a reload when the notice screen returns RESULT_OK.
        setRightOption("新增", v -> startActivityForResult(new Intent(this, BiologicalSamplesActivity.class)
                .putExtra("id", id).putExtra("name", name), 1));
        empty = findViewById(R.id.refresh_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, l) -> startActivity(new Intent(this, BiologicalSamplesActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("data", list.get(position))));
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("drugId", id);
        params.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.BIOLOGICAL_SAMPLES_LIST, params, result -> {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.optString("code").equals("0000")) {
                    showToast("获取数据失败");
                    return;
                }
                JSONArray rows = json.getJSONObject("data").getJSONArray("rows");
                // Both lists are cleared together before refilling, so a reload does not duplicate
                // rows.
                list.clear();
                titles.clear();
                for (int i = 0; i < rows.length(); i++) {
                    BiologicalSampleBean bean = new Gson().fromJson(rows.getString(i), BiologicalSampleBean.class);
                    int type = bean.getNoticeType();
                    list.add(bean);
                    // For example, noticeType 2 gives "亲戚邻居代签收" followed by two spaces and the
                    // row's createTime.
                    titles.add((type >= 1 && type <= 3 ? TYPES[type - 1] : "") + "  " + rows.getJSONObject(i).optString("createTime"));
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                showToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
