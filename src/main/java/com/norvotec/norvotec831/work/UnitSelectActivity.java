/*
 * Cascading three-column picker for administrative units (city, county, town) below a parent unit.
 * The parent id and its level come from the intent, or else from saved preferences. The level
 * decides which columns are visible and which one is loaded first. Choosing a row clears all
 * deeper columns and fetches that row's children through getAreas, which puts a "全部" entry
 * carrying the parent's id at the top of each list. ok() returns the id and name of the deepest
 * valid selection as RESULT_OK.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AreaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单位选择
 */
public class UnitSelectActivity extends BaseActivity {

    private AreaAdapter cityAdapter, countyAdapter, townAdapter;
    private ListView lvCity, lvCounty, lvTown;
    private List<AreaBean> cities = new ArrayList<>();
    private List<AreaBean> counties = new ArrayList<>();
    private List<AreaBean> towns = new ArrayList<>();
    /**
     * -1 means nothing is selected in that column; ok() checks town, then county, then city, and
     * uses the first valid index it finds.
     */
    private int cityIndex = -1, countyIndex = -1, townIndex = -1;
    private String areaId; // 上级单位的id
    /**
     * The switch in initView handles "1" to "4"; any other value shows no dialog and loads
     * nothing.
     */
    private String lvl; // 当前单位的等级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_select);
        areaId = getIntent().getStringExtra("id");
        lvl = getIntent().getStringExtra("lvl");
        if (lvl == null) {
            // The saved level is an int, turned into a string here so the string switch in
            // initView can use it.
            lvl = "" + SPUtil.getInt("lvl");
            Log.i("ppp", "onCreate: " + lvl);
        }
        if (areaId == null) {
            areaId = SPUtil.getAreaId();
        }
        setTitle("单位选择");
        initView();
    }

    private void initView() {
        TextView tvOk = findViewById(R.id.title_textadd);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText("确认");
        tvOk.setOnClickListener(v -> ok());

        cityAdapter = new AreaAdapter(cities);
        lvCity = findViewById(R.id.unit_select_city);
        lvCity.setAdapter(cityAdapter);
        lvCity.setOnItemClickListener((parent, view, position, id) -> {
            if (cities.size() > 0) {
                // Tapping the row that is already selected is ignored, so the deeper columns are
                // not cleared and loaded again.
                if (cityIndex == position) {
                    return;
                }
                cityIndex = position;
                // Changing the city clears both deeper columns and their indices, so ok() can't
                // return a county or town left from the previous city.
                countyIndex = -1;
                counties.clear();
                countyAdapter.notifyDataSetChanged();
                townIndex = -1;
                towns.clear();
                townAdapter.notifyDataSetChanged();
                // In the city column, index 0 is the "全部" entry (cities are only listed when lvl
                // is "1"). It has no children to load, so ok() then returns the parent unit
                // itself.
                if (position == 0) {
                    return;
                }
                // Role 2 sends the reply to the county column.
                getAreas(cities.get(position).getAreaid() + "", 2);
            }
        });

        countyAdapter = new AreaAdapter(counties);
        lvCounty = findViewById(R.id.unit_select_county);
        lvCounty.setAdapter(countyAdapter);
        lvCounty.setOnItemClickListener((parent, view, position, id) -> {
            if (counties.size() > 0) {
                if (countyIndex == position) {
                    return;
                }
                // Changing the county clears only the town column; the city selection is kept.
                townIndex = -1;
                towns.clear();
                townAdapter.notifyDataSetChanged();
                countyIndex = position;
                // Index 0 of the county list is always the "全部" entry added in getAreas, so there
                // is nothing to fetch and ok() returns that entry's id.
                if (position == 0) {
                    return;
                }
                getAreas(counties.get(position).getAreaid() + "", 3);
            }
        });

        townAdapter = new AreaAdapter(towns);
        lvTown = findViewById(R.id.unit_select_town);
        lvTown.setAdapter(townAdapter);
        // Towns have no deeper level, so a tap only records the index.
        lvTown.setOnItemClickListener((parent, view, position, id) -> townIndex = position);

        // Level "4" has no subordinate units, so a dialog that can't be dismissed closes the
        // screen. Lower numbers hide fewer columns: "3" shows only towns, "2" shows counties and
        // towns, and "1" shows all three.
        switch (lvl) {
            case "4":
                new AlertDialog.Builder(this).setMessage("当前单位无下属机构可选").setCancelable(false).setPositiveButton("确认", (dialog, which) -> finish()).create().show();
                break;
            case "3":
                lvCounty.setVisibility(View.GONE);
                lvCity.setVisibility(View.GONE);
                getAreas(areaId, 3);
                break;
            case "2":
                lvCity.setVisibility(View.GONE);
                getAreas(areaId, 2);
                break;
            case "1":
                getAreas(areaId, 1);
                break;
        }
    }

    /**
     * Posts the parent id and fills the column chosen by `role` (1 city, 2 county, 3 town) from a
     * JSON array of AreaBean. A null reply or an empty array leaves that column and its index
     * unchanged.
     */
    private void getAreas(String areaid, int role) {
        Map<String, String> map = new HashMap<>();
        map.put("areaId", areaid); // 区划id
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_AREA_LIST, map, response -> {
            if (response != null) {
                List<AreaBean> newList = new Gson().fromJson(response, new TypeToken<List<AreaBean>>() {
                }.getType());
                AreaBean areaBean = new AreaBean();
                if (role == 1) {
                    if (newList != null && newList.size() > 0) {
                        if (lvl.equals("1")) { // 选择的上级是省级
                            areaBean.setArea("全部");
                            // Integer.valueOf requires areaId to be a numeric string.
                            areaBean.setAreaid(Integer.valueOf(areaId));
                            cities.add(areaBean);
                        }
                        cities.addAll(newList);
                        cityAdapter.notifyDataSetChanged();
                        // The first row is selected by default, so ok() works even before the user
                        // taps anything in this column.
                        cityIndex = 0;
                        lvCity.setItemChecked(0, true);
                    }
                } else if (role == 2) {
                    if (newList != null && newList.size() > 0) {
                        // When the start level is city, "全部" stands for the starting unit.
                        // Otherwise it stands for the chosen city: with lvl "1" and city 3301
                        // tapped, the county list starts with "全部" carrying 3301.
                        if (lvl.equals("2")) { // 选择的上级是市级
                            areaBean.setArea("全部");
                            areaBean.setAreaid(Integer.valueOf(areaId));
                        } else { // 省级
                            areaBean.setArea("全部");
                            areaBean.setAreaid(cities.get(cityIndex).getAreaid());
                        }
                        counties.add(areaBean);
                        counties.addAll(newList);
                        countyAdapter.notifyDataSetChanged();
                        countyIndex = 0;
                        lvCounty.setItemChecked(0, true);
                    }
                } else {
                    if (newList != null && newList.size() > 0) {
                        // When the start level is county, "全部" carries the starting unit's id;
                        // otherwise it carries the id of the selected county.
                        if (lvl.equals("3")) { // 选择的上级是县级
                            areaBean.setArea("全部");
                            areaBean.setAreaid(Integer.valueOf(areaId));
                        } else { // 市级
                            areaBean.setArea("全部");
                            areaBean.setAreaid(counties.get(countyIndex).getAreaid());
                        }
                        towns.add(areaBean);
                        towns.addAll(newList);
                        townAdapter.notifyDataSetChanged();
                        townIndex = 0;
                        lvTown.setItemChecked(0, true);
                    }
                }
            }
        });
    }

    /**
     * Returns the deepest selection, so a town beats a county and a county beats a city. The id is
     * sent as a string. When no column has a valid index, nothing is returned and the screen stays
     * open.
     */
    private void ok() {
        Intent intent = new Intent();
        if (townIndex >= 0 && townIndex < towns.size()) {
            intent.putExtra("areaId", towns.get(townIndex).getAreaid() + "");
            intent.putExtra("areaName", towns.get(townIndex).getArea());
            setResult(RESULT_OK, intent);
            finish();
        } else if (countyIndex >= 0 && countyIndex < counties.size()) {
            intent.putExtra("areaId", counties.get(countyIndex).getAreaid() + "");
            intent.putExtra("areaName", counties.get(countyIndex).getArea());
            setResult(RESULT_OK, intent);
            finish();
        } else if (cityIndex >= 0 && cityIndex < cities.size()) {
            intent.putExtra("areaId", cities.get(cityIndex).getAreaid() + "");
            intent.putExtra("areaName", cities.get(cityIndex).getArea());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

}
