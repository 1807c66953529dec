package com.norvotec.norvotec831.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：第一行是当前定位，可按关键字搜索地点；确定后返回 address、latitude、longitude
 */
public class MapPickerActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    private final List<PoiItem> list = new ArrayList<>();
    private MapPickerAdapter adapter;
    private EditText etSearch;
    private AMapLocationClient client;
    private String city = "";
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_picker);
        setTitle("选择位置");
        etSearch = findViewById(R.id.map_picker_search);
        findViewById(R.id.map_picker_search_bt).setOnClickListener(v -> search());
        ListView listView = findViewById(R.id.map_picker_list);
        adapter = new MapPickerAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(position));
        setRightOption("确定", v -> sure());
        location();
    }

    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            showToast("定位失败");
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            showToast("定位失败");
            return;
        }
        city = location.getCity();
        String title = location.getPoiName() == null || location.getPoiName().isEmpty() ? location.getAddress() : location.getPoiName();
        PoiItem item = new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()), title, location.getAddress());
        item.setProvinceName("");
        item.setCityName("");
        item.setAdName("");
        list.clear();
        list.add(item);
        select(0);
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast("请输入地点关键字");
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            showToast("搜索失败");
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPois() == null || result.getPois().isEmpty()) {
            showToast("没有搜索到相关地点");
            return;
        }
        list.clear();
        list.addAll(result.getPois());
        select(0);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void select(int position) {
        selected = position;
        adapter.setNotifyTip(position);
        adapter.notifyDataSetChanged();
    }

    private void sure() {
        if (list.isEmpty()) {
            showToast("请选择位置");
            return;
        }
        PoiItem item = list.get(selected);
        String address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
        if (!address.contains(item.getTitle())) {
            address += item.getTitle();
        }
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("latitude", String.valueOf(item.getLatLonPoint().getLatitude()));
        intent.putExtra("longitude", String.valueOf(item.getLatLonPoint().getLongitude()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.onDestroy();
        }
    }
}
