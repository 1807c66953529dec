package com.norvotec.norvotec831.work;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.DateUtil;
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
 * 工作打卡：定位当前位置后打卡，下方是自己的打卡记录
 */
public class ClockInActivity extends BaseActivity implements AMapLocationListener {

    private TextView tvAddress;
    private AMapLocationClient client;
    /**
     * Empty until the first successful fix; submit() refuses to clock in while this is still
     * empty.
     */
    private String address = "";
    /**
     * Stored as text because it is only ever sent, joined with the latitude, in the request.
     */
    private String longitude = "";
    private String latitude = "";
    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in);
        setTitle("工作打卡");
        ((TextView) findViewById(R.id.clock_in_time)).setText(DateUtil.getDate());
        tvAddress = findViewById(R.id.clock_in_address);
        tvAddress.setOnClickListener(v -> location());
        findViewById(R.id.clock_in_submit).setOnClickListener(v -> submit());
        // Each row map must use the keys "createTime" and "address"; they fill text1 and text2 of
        // the two-line item.
        adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"createTime", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.clock_in_list)).setAdapter(adapter);
        location();
        getData();
    }

    /**
     * A second call reuses the client and restarts it, so tapping the address retries without
     * creating another client.
     */
    private void location() {
        tvAddress.setText("正在定位...");
        if (client != null) {
            client.stopLocation();
            client.startLocation();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // Construction can throw. The client then stays null, so the next tap tries to create it
        // again.
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            tvAddress.setText("定位失败，点击重新定位");
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is success. On failure the fields keep any earlier fix, so a later submit
        // sends that older address.
        if (location != null && location.getErrorCode() == 0) {
            address = location.getAddress();
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            tvAddress.setText(address);
        } else {
            tvAddress.setText("定位失败，点击重新定位");
        }
    }

    private void submit() {
        if (address.isEmpty()) {
            showToast("请等待定位完成");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("userId", SPUtil.getId());
        params.put("name", SPUtil.getName());
        params.put("address", address);
        // The field named "latitude" carries "longitude,latitude", e.g. "120.15,30.28".
        params.put("latitude", longitude + "," + latitude);
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.CLOCK_IN_ADD, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("打卡失败，请检查网络");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                showToast(object.getString("remark"));
                // The remark is shown either way. The record list reloads only on code "0000".
                if (object.getString("code").equals("0000")) {
                    getData();
                }
            } catch (JSONException e) {
                showToast("打卡失败");
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("userId", SPUtil.getId());
        // Only the first page of 20 records is requested; older ones are not listed.
        params.put("page", "1");
        params.put("rows", "20");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.CLOCK_IN_LIST, params, result -> {
            if (result == null) {
                showToast("获取打卡记录失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (!object.getString("code").equals("0000")) {
                    showToast(object.getString("remark"));
                    return;
                }
                JSONArray rows = object.getJSONObject("data").getJSONArray("rows");
                // Cleared only after "data.rows" was found, so a reply without it leaves the old
                // rows on screen.
                list.clear();
                for (int i = 0; i < rows.length(); i++) {
                    Map<String, String> item = new HashMap<>();
                    // optString gives "" for a missing field, so a partial row still displays.
                    item.put("createTime", rows.getJSONObject(i).optString("createTime"));
                    item.put("address", rows.getJSONObject(i).optString("address"));
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                showToast("获取打卡记录失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the client could not be created.
        if (client != null) {
            client.onDestroy();
        }
    }
}
