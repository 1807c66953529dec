/*
 * Shows a form to create or edit an inspection area of type 1 or 2, and posts it to the area-add
 * endpoint. onCreate reads the type and an optional TachaArea from the intent. When an area is
 * given, its fields prefill the form and its id is sent, so the same endpoint updates that area.
 * Tapping the address opens MapPickerActivity with request code 1, and its result fills in the
 * address and coordinates. A reply with code "0000" sets RESULT_OK and closes the screen, so the
 * caller can reload its list.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TachaArea;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaChaAddAreaActivity extends BaseActivity {

    /**
     * Area category from the intent, 1 when absent; it picks the label shown in the type field and
     * is sent as the type parameter.
     */
    private int type;

    private TextView tvAddress;
    private EditText etName;
    private EditText etPeople;

    /**
     * Non-null only when editing an existing area; it decides both whether the form is prefilled
     * and whether an id is sent.
     */
    private TachaArea bean;

    /**
     * Both stay "0" until a map pick returns, which is what the location check in upload relies on
     * to tell a picked location from none.
     */
    private String longitude = "0";
    private String latitude = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tacha_area);
        type = getIntent().getIntExtra("type", 1);
        bean = (TachaArea) getIntent().getSerializableExtra("bean");
        initView();
        // initView must run first, because initData writes into the views it looks up.
        if (bean != null){
            initData();
        }
    }

    private void initView() {
        setTitle("新增踏查区域");
        setRightOption("提交", v -> {
            upload();
        });

        tvAddress = findViewById(R.id.add_address);
        tvAddress.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, MapPickerActivity.class), 1);
        });
        etName = findViewById(R.id.add_area);
        etPeople = findViewById(R.id.add_people);

        TextView tvType = findViewById(R.id.add_type);
        tvType.setText(type == 1 ? "易制毒场所" : "易滥用毒品场所");

    }

    private void initData(){
        tvAddress.setText(bean.getAddress());
        etName.setText(bean.getName());
        etPeople.setText(bean.getResponsibleId());
    }

    private void upload() {
        // Checks stop at the first empty field, so only one prompt shows at a time.
        if (isEmpty(tvAddress, "请选择地址")) return;
        if (isEmpty(etName, "请填写区域名称")) return;
        if (isEmpty(etPeople, "请填写责任人")) return;

        Map<String, Object> params = new HashMap<>();
        if (bean != null){
            params.put("id", bean.getId());
        }
        params.put("key", SPUtil.getToken());
        params.put("name", etName.getText().toString());
        params.put("responsibleId", etPeople.getText().toString());
        params.put("address", tvAddress.getText().toString());
        params.put("type", type);
        // Order is longitude first, then latitude, e.g. "120.1,30.2"; with no pick a new area sends
        // "0,0" and an edit sends none, so the stored location stays.
        if (bean == null || !"0".equals(longitude)) {
            params.put("latlug", longitude + "," + latitude);
        }

        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.TACHA_AREA_ADD, params, ProgressDialogUtil.getProgressDialog3(this), s -> {
            // A null reply ends here with no message, and the screen stays open for another
            // attempt.
            if (s == null) return;

            try {
                JSONObject json = new JSONObject(s);

                if (json.optString("code").equals("0000")) {
                    showToast("添加成功");
                    // The list screen reloads from page 1 when it receives this result for request
                    // code 1.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("添加失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the map picker started from the address field; a cancelled pick keeps
        // the earlier address and coordinates.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    tvAddress.setText(data.getStringExtra("address"));
                }
            }
        }

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo activeNetworkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
