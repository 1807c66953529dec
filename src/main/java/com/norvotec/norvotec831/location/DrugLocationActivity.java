package com.norvotec.norvotec831.location;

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
 * 人员位置：本辖区社区康复人员最近一次上报的位置（由 LocationService 上报）
 */
public class DrugLocationActivity extends BaseActivity {

    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_location);
        setTitle("人员位置");
        adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.drug_location_list)).setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("areaId", SPUtil.getAreaId());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.LOCATION_LIST, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("获取人员位置失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (!object.getString("code").equals("0000")) {
                    showToast(object.getString("remark"));
                    return;
                }
                JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                list.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    item.put("name", row.optString("name") + "  " + row.optString("locationTime"));
                    item.put("address", row.optString("locationAddress", "暂无位置信息"));
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                showToast("获取人员位置失败");
            }
        });
    }
}
