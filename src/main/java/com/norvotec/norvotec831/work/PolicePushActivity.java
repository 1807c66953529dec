/*
 * Collects a name, an ID card number and an area, then posts them with the stored token to an
 * upload endpoint. The area is picked through four dependent dialogs. The province list loads on
 * start, and picking at one level requests the next level's list by that item's id. Each pick
 * writes areaId, so the id sent is from whichever level was picked last. A successful upload
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.norvotec.norvotec831.work;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 责令上传
 */

public class PolicePushActivity extends BaseActivity implements View.OnClickListener {
    private EditText etIdCard;//身份证号码
    private EditText etName;//姓名
    /**
     * Id of the most recent pick at any level. For example, picking province 5, then city 51, then
     * county 512 leaves 512. It stays 0 until a pick is made.
     */
    private int areaId;//地区id
    private TextView tvProvince;//省份
    private TextView tvCity;//城市
    private TextView tvCounty;//区县
    private TextView tvPart;//地方
    /**
     * Backing lists for the four picker dialogs. Each dialog shows whatever its list holds when it
     * opens, so a level whose request has not returned yet shows its old or empty contents.
     */
    private List<AreaBean> province = new ArrayList<>();
    private List<AreaBean> city = new ArrayList<>();
    private List<AreaBean> county = new ArrayList<>();
    private List<AreaBean> part = new ArrayList<>();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_push);
        setTitle("责令上传");
        initView();
        getProvinces();
    }

    private void initView() {
        TextView tvAdd = (TextView) findViewById(R.id.title_textadd);
        tvAdd.setText("上传");
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);

        tvProvince = (TextView) findViewById(R.id.police_push_province);
        tvCity = (TextView) findViewById(R.id.police_push_city);
        tvCounty = (TextView) findViewById(R.id.police_push_county);
        tvPart = (TextView) findViewById(R.id.police_push_part);

        etIdCard = (EditText) findViewById(R.id.police_push_idCard);
        etName = (EditText) findViewById(R.id.police_push_name);

        findViewById(R.id.police_push_province_ll).setOnClickListener(this);
        findViewById(R.id.police_push_city_ll).setOnClickListener(this);
        findViewById(R.id.police_push_county_ll).setOnClickListener(this);
        findViewById(R.id.police_push_part_ll).setOnClickListener(this);
    }

    //获取省列表
    private void getProvinces() {
        // The province request sends no parameters and reads the whole reply as a bare JSON array
        // of areas, not the code/data envelope that the upload reply uses.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_PROVINCE_LIST, null, response -> {
            if (response != null) {
                List<AreaBean> list = new Gson().fromJson(response, new TypeToken<List<AreaBean>>() {
                }.getType());
                province.clear();
                if (list != null) {
                    province.addAll(list);
                }
            }
        });
    }

    //获取地区列表
    private void getAreas(String id, int type) {
        //type : 1 市 2 区县 3 地方
        Map<String, String> map = new HashMap<>();
        map.put("areaId", id);

        // The reply fills the list chosen by type: 1 fills the cities, 2 the counties, and any
        // other value the parts. A target list is cleared and refilled only when a non-null reply
        // arrives, so a null reply leaves its previous contents.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_AREA_LIST, map, response -> {
            if (response != null) {
                List<AreaBean> list = new Gson().fromJson(response, new TypeToken<List<AreaBean>>() {
                }.getType());
                if (type == 1) {
                    city.clear();
                    if (list != null) {
                        city.addAll(list);
                    }
                } else if (type == 2) {
                    county.clear();
                    if (list != null) {
                        county.addAll(list);
                    }
                } else {
                    part.clear();
                    if (list != null) {
                        part.addAll(list);
                    }
                }
            }
        });
    }

    //上传
    private void upload() {
        Map<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString());
        map.put("idCard", etIdCard.getText().toString());
        // Whatever the last pick set, which may be a province, city, county or part id.
        map.put("areaId", areaId + "");
        map.put("key", SPUtil.getToken());

        HttpsUtil.post(this,
                LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_UPLOAD, map, ProgressDialogUtil.getProgressDialog3(PolicePushActivity.this), response -> {
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("code").equals("0000")) {
                                // optInt gives 0 when remark1 is missing, so a "0000" reply
                                // without remark1 counts as success. Only a remark1 of 1 is
                                // reported as failure.
                                if (object.optInt("remark1") != 1) {
                                    showToast("上传成功");
                                    // RESULT_OK tells the launching activity that the upload
                                    // succeeded before this screen finishes.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showToast("上传失败");
                                }
                            } else {
                                showToast("上传失败");
                            }
                        } catch (JSONException e) {
                            // An unparseable reply is only logged, with no toast.
                            e.printStackTrace();
                        }
                    } else {
                        showToast("上传失败");
                    }
                });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The connection and message callbacks from the base class are empty; this screen talks to the
     * server only over HTTP.
     */
    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_textadd://上传按钮
                // Checks run in order and stop at the first gap: the province label, then the ID
                // card, then the name. The city, county and part levels are optional, so picking a
                // province alone is enough to upload.
                if (tvProvince.getText().toString().equals("")) {
                    showToast("请选择省份");
                } else if (etIdCard.getText().toString().equals("")) {
                    showToast("请填写身份证号码");
                } else if (etName.getText().toString().equals("")) {
                    showToast("请填姓名");
                } else {
                    upload();
                }
                break;
            // Each picker wraps the current list in an AreaAdapter, and the clicked index i
            // selects that list's item.
            case R.id.police_push_province_ll:
                //省
                AlertDialog dialog1 = new AlertDialog.Builder(this).setAdapter(new AreaAdapter(province), (dialogInterface, i) -> {
                    // Picking a province clears the lower labels and refetches cities. The county
                    // and part lists stay empty until a new city or county is
                    // picked.
                    tvProvince.setText(province.get(i).getArea());
                    getAreas(province.get(i).getAreaid() + "", 1);
                    tvCity.setText("");
                    tvCounty.setText("");
                    tvPart.setText("");
                    county.clear();
                    part.clear();
                    areaId = province.get(i).getAreaid();
                }).create();
                dialog1.show();
                break;
            case R.id.police_push_city_ll:
                AlertDialog dialog2 = new AlertDialog.Builder(this).setAdapter(new AreaAdapter(city), (dialogInterface, i) -> {
                    // A city pick clears only the county and part labels. The part list keeps its
                    // items until a county is picked, and the county list is replaced when the new
                    // reply arrives.
                    tvCity.setText(city.get(i).getArea());
                    getAreas(city.get(i).getAreaid() + "", 2);
                    tvCounty.setText("");
                    tvPart.setText("");
                    areaId = city.get(i).getAreaid();
                }).create();
                dialog2.show();
                break;
            case R.id.police_push_county_ll:
                AlertDialog dialog3 = new AlertDialog.Builder(this).setAdapter(new AreaAdapter(county), (dialogInterface, i) -> {
                    tvCounty.setText(county.get(i).getArea());
                    // A county pick requests type 3, which fills the part list.
                    getAreas(county.get(i).getAreaid() + "", 3);
                    tvPart.setText("");
                    areaId = county.get(i).getAreaid();
                }).create();
                dialog3.show();
                break;
            case R.id.police_push_part_ll:
                AlertDialog dialog4 = new AlertDialog.Builder(this).setAdapter(new AreaAdapter(part), (dialogInterface, i) -> {
                    tvPart.setText(part.get(i).getArea());
                    // The part level is the last one, so it requests nothing further and only
                    // updates the label and areaId.
                    areaId = part.get(i).getAreaid();
                }).create();
                dialog4.show();
                break;
        }
    }
}
