/*
 * A form for creating a nozzle record from a name, a type picked in a dialog, an optional region
 * and an address with coordinates. The coordinates come either from an AMap location fix taken
 * after the locate button is pressed, or from MapPickerActivity under request code 3. isClick
 * makes a pick in the map override a later fix until locate is pressed again. On submit, name,
 * type and address are checked, then a JSON body is posted to addSlopNozzle. On code "0000" a
 * NozzleChoiceEntity carrying the new nozzleId is posted on the EventBus before the screen
 * finishes. The location client is created lazily, restarted on each locate request and destroyed
 * in onDestroy.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreasBeanEntity;
import com.norvotec.norvotec831.beans.NozzleChoiceEntity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.AddressDialog;
import com.norvotec.norvotec831.view.BaseStatusDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddNozzleActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtName;
    private TextView mTvType;
    private LinearLayout mBtType;
    private TextView mEtArea;
    private TextView mEtAddress;
    private TextView mBtDing;
    private TextView mBtSure;
    /**
     * The id of the chosen type, sent as nozzleType. It is null until the type dialog succeeds;
     * the submit check tests the label text, not this field.
     */
    private String typeNozzleID;
    /**
     * isClick stays false until the locate button is pressed, and a map pick clears it. While it is
     * false, location fixes only set isLocation and do not overwrite the coordinates or the address.
     */
    private boolean isClick;
    /**
     * Set by any successful fix (error code 0), whether or not isClick is set. Once true, onStart
     * stops asking for fixes.
     */
    private boolean isLocation;
    /**
     * Coordinates are kept as strings and sent as such. They stay "0" until a fix arrives with
     * isClick set, or until a map pick returns.
     */
    private String longitude = "0";
    private String latitude = "0";
    /**
     * Read from the "id" Intent extra and sent as nozzleId.
     */
    private String id;
    private AMapLocationClient mLocationClient;
    private LinearLayout mBtArea;
    /**
     * The region button does nothing while this is null.
     */
    private List<AreasBeanEntity> areaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nozzle);
        initViews();
        setTitle("新增管口");
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_type) {
            // 管口类型
            BaseStatusDialog baseStringDialog = new BaseStatusDialog(this, StringUtil.getNozzleList());
            baseStringDialog.setOnClickDataListener(new BaseStatusDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvType.setText(baseStringDialog.getStatusEntity().getName());
                    typeNozzleID=baseStringDialog.getStatusEntity().getId();
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_ding) {
            // Setting isClick lets the next successful fix write its coordinates and address into
            // the form.
            location();
            isClick = true;
        } else if (v.getId() == R.id.bt_area) {
            // 省市县
            if (areaData != null) {
                AddressDialog businessTypeDialog = new AddressDialog(this, areaData);
                businessTypeDialog.setOnClickDataListener(new AddressDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        // Shows province, city and county names joined with no separator. This
                        // text is only displayed; the submitted areaId comes from SPUtil.
                        mEtArea.setText(businessTypeDialog.getSheng().getArea() + businessTypeDialog.getCity().getArea() + businessTypeDialog.getArea().getArea());
                    }
                    @Override
                    public void onDismiss() {

                    }
                });
                businessTypeDialog.show();
            }
        }else if (v.getId() == R.id.et_address) {
            // 定位 地址
            startActivityForResult(new Intent(this, MapPickerActivity.class),3);
        } else if (v.getId() == R.id.bt_sure) {
            // 提交
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showToast("请输入管口名称");
                return;
            }
            if (TextUtils.isEmpty(mTvType.getText().toString())) {
                showToast("请选择管口类型");
                return;
            }
            if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                showToast("请输入地址");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("nozzleName", mEtName.getText().toString());
            map.put("nozzleType", typeNozzleID);
            // The area id comes from stored preferences, not from the region dialog.
            map.put("areaId",SPUtil.getAreaId());
            map.put("authManagerId", SPUtil.getId());
            map.put("addr", mEtAddress.getText().toString());
            map.put("longitude", "" + longitude);
            map.put("latitude", "" + latitude);
            map.put("nozzleId", id);
            // On "0000" a missing data object or nozzleId field throws; the empty catch shows no
            // message and the screen stays open. Any other code shows the server's "remark" text.
            HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.addSlopNozzle, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("code").equals("0000")){
                            JSONObject data = jsonObject.optJSONObject("data");
                            NozzleChoiceEntity instance = new NozzleChoiceEntity();
                            instance.setChoice(true);
                            instance.setId(data.getInt("nozzleId"));
                            instance.setNozzleName(mEtName.getText().toString());
                            // Subscribers receive the new nozzle already marked as chosen, with
                            // its server id and the entered name.
                            EventBus.getDefault().post(instance);
                            showToast("新增成功");
                            finish();
                        }else{
                            showToast(jsonObject.optString("remark"));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    showToast("数据提交失败");
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This asks for a fix on each onStart until one succeeds. Each later request restarts
        // the same client.
        if (!isLocation) {
            location();
        }
    }

    /**
     * The first call creates the AMapLocationClient and later calls restart it; onDestroy
     * destroys it. stopLocation is called before start on a client that was just made.
     */
    private void location() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
            return;
        }
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        // Applies the SDK's SignIn purpose preset to the client options.
        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // If the constructor throws, mLocationClient stays null, so the next location() call tries
        // to create it again.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationOption(aMapLocationClientOption);
        // Fixes whose error code is not 0 are ignored without a message.
        mLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    isLocation = true;
                    if (isClick) {
                        longitude = "" + aMapLocation.getLongitude();
                        latitude = "" + aMapLocation.getLatitude();
                        mEtAddress.setText(aMapLocation.getAddress());
                    }
                }
            }
        });
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the client, then nulls it, so a later location() call would build a
        // new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * The message-connection callbacks below have empty bodies on this screen.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isNetworkConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A map pick clears isClick, so a fix arriving afterwards does not overwrite the
                // picked point. The coordinates are taken from the extras unconditionally, but the
                // address text changes only when one is returned.
                if (requestCode == 3) {
                    String address = data.getStringExtra("address");
                    isClick = false;
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    if (address != null) {
                        mEtAddress.setText(address);
                    }
                }
            }
        }
    }

    /**
     * Binds the form views and routes their clicks to onClick. The address field is a TextView
     * whose click opens the map picker.
     */
    private void initViews() {
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mBtType = (LinearLayout) findViewById(R.id.bt_type);
        mEtArea = (TextView) findViewById(R.id.et_area);
        mEtAddress = (TextView) findViewById(R.id.et_address);
        mBtDing = (TextView) findViewById(R.id.bt_ding);
        mBtSure = (TextView) findViewById(R.id.bt_sure);
        mBtType.setOnClickListener(this);
        mBtDing.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mBtArea = (LinearLayout) findViewById(R.id.bt_area);
        mBtArea.setOnClickListener(this);
        mEtAddress.setOnClickListener(this);
    }
}
