package com.norvotec.norvotec831.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 地图选点：以当前定位为选中位置，地址可修改，确定后返回 address、latitude、longitude
 */
public class MapPickerActivity extends BaseActivity {

    private EditText etAddress;
    private TextView tvLocation;
    private String latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_picker);
        setTitle("选择位置");
        etAddress = findViewById(R.id.map_address);
        tvLocation = findViewById(R.id.map_location);
        findViewById(R.id.map_sure).setOnClickListener(v -> {
            if (isEmpty(etAddress, "请选择位置")) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("address", etAddress.getText().toString())
                    .putExtra("latitude", latitude).putExtra("longitude", longitude));
            finish();
        });
        location();
    }

    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            tvLocation.setText("定位失败");
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                tvLocation.setText("经度：" + longitude + " 纬度：" + latitude);
                if (TextUtils.isEmpty(etAddress.getText())) {
                    etAddress.setText(location.getAddress());
                }
            } else {
                tvLocation.setText("定位失败");
            }
        });
        client.startLocation();
    }
}
