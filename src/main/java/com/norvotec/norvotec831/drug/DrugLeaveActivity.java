/*
 * Collects a leave request from a form, checks it field by field, and sends it as query parameters
 * to the leave upload endpoint. The applicant name and the user's own phone are prefilled from
 * SPUtil, and the start date comes from DateUtil. Tapping a date field opens a picker that writes
 * into that view. Tapping the address field fetches an area list and opens an AddressDialog, whose
 * choice is written into tvAddress. The OK button runs the checks in a fixed order, and only a
 * response with code "0000" returns RESULT_OK and closes the screen.
 */
package com.norvotec.norvotec831.drug;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreasBeanEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.OtherUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.AddressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugLeaveActivity extends BaseActivity {

    /**
     * The form keeps no copy of its values: uploadLeave reads every one back from these views'
     * text at submit time.
     */
    private TextView tvStartTime, tvStopTime, tvName;
    private EditText etReason, etSelfPhone, etFamilyPhone, etSecurity, dtSecurityPhone;
    TextView tvAddress;
    private String areaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugleave);
        initView();
    }

    private void initView() {
        setTitle("请假申请");
        tvName = findViewById( R.id.drugleave_drugname );
        tvName.setText( SPUtil.getName() );
        etReason = findViewById( R.id.dialog_text );
        tvStartTime = findViewById( R.id.drugleave_starttime );
        tvStopTime = findViewById( R.id.drugleave_stoptime );
        etSelfPhone = findViewById( R.id.drugleave_selephone );
        etFamilyPhone = findViewById( R.id.drugleave_familyphone );
        etSecurity = findViewById( R.id.drugleave_guarantee );
        dtSecurityPhone = findViewById( R.id.drugleave_guarantee_phone );
        tvAddress = findViewById( R.id.drugleave_address );

        // Only the start date gets a default, so the stop-date check in uploadLeave fails until
        // the user picks a stop date.
        tvStartTime.setText( DateUtil.getDefaultDate() );
        etSelfPhone.setText(SPUtil.getPhoneNumber());
        initClickListener();

    }

    private void initClickListener() {
        // Each picker writes its result into the TextView it is given, and uploadLeave later
        // parses that text with the pattern yyyy-MM-dd.
        tvStartTime.setOnClickListener( v ->
                DateUtil.selectDate( this, tvStartTime ) );
        tvStopTime.setOnClickListener( v ->
                DateUtil.selectDate( this, tvStopTime ) );
        tvAddress.setOnClickListener( v ->
                getAreaData());

        findViewById( R.id.button_ok ).setOnClickListener(
                v -> uploadLeave() );
    }

    /**
     * Each check shows one toast and returns on the first failure, so the user sees one message at
     * a time and nothing is sent until every check passes.
     */
    private void uploadLeave() {
        // 验证
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showToast("请选择申请人");
            return;
        }
        // 验证时间
        if (tvStartTime.getText().toString().equals("")) {
            showToast("请选择开始时间");
            return;
        }
        if (tvStopTime.getText().toString().equals("")) {
            showToast("请选择结束时间");
            return;
        }
        // 判断开始时间，结束时间对不对
        try {
            // Today's date is formatted as yyyy-MM-dd and parsed back, which drops the time of
            // day, so the comparison is by whole day. A start of today parses to the same stamp
            // and passes, while yesterday's stamp is smaller and is rejected.
            if (DateUtil.dateToStamp(
                    DateUtil.stampToDate(
                            System.currentTimeMillis(), "yyyy-MM-dd"),
                    "yyyy-MM-dd") >
                    DateUtil.dateToStamp(
                            tvStartTime.getText().toString(), "yyyy-MM-dd") ) {
                showToast("请选择正确的日期,时间只能选今天及以后");
                return;
            }
            // Strict less-than lets the stop date equal the start date, so a one-day leave passes.
            if (DateUtil.dateToStamp(
                    tvStopTime.getText().toString(), "yyyy-MM-dd") <
                    DateUtil.dateToStamp(
                            tvStartTime.getText().toString(), "yyyy-MM-dd") ) {
                showToast("请选择正确的日期,开始时间不能大于结束时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 本人电话必填
        if ( !OtherUtil.isMobileNO(etSelfPhone.getText().toString())) {
            showToast("本人电话格式不正确");
            return;
        }
        // 家属电话必填
        if (!OtherUtil.isMobileNO(etFamilyPhone.getText().toString())) {
            showToast("家属电话格式不正确");
            return;
        }
        if (etSecurity.getText().toString().equals("")) {
            showToast("请填写担保人");
            return;
        }
        // 担保人必填
        if (!OtherUtil.isMobileNO(dtSecurityPhone.getText().toString())) {
            showToast("担保人电话格式不正确");
            return;
        }
        if (tvAddress.getText().toString().equals("")) {
            showToast("请选择外出地");
            return;
        }
        // 外出原因必填
        if (etReason.getText().toString().equals("")) {
            showToast("请假原因不能为空");
            return;
        }
        // 上传保存请假数据
        Map<String, String> map = new HashMap<>();
        // Keys are the request's parameter names. The user id and token come from SPUtil, and
        // uploadOrupdate is always sent as upload from this screen.
        map.put( "fkDrugInfo", SPUtil.getId() );
        map.put( "key", SPUtil.getToken() );
        map.put( "reason", etReason.getText().toString() );
        map.put( "outSites", tvAddress.getText().toString() );
        map.put( "startTime", tvStartTime.getText().toString() );
        map.put( "stopTime", tvStopTime.getText().toString() );
        map.put( "selfPhone", etSelfPhone.getText().toString() );
        map.put( "familyPhone", etFamilyPhone.getText().toString() );
        map.put( "security", etSecurity.getText().toString() );
        map.put( "securityPhone", dtSecurityPhone.getText().toString() );
        map.put( "uploadOrupdate", "upload" );

        // A null response counts as failure. Code "0000" sets RESULT_OK and finishes, so the
        // launching screen receives that result, and any other code shows the response's remark
        // text.
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.UPLOAD_LEAVE, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0000")){
                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }else {
                        showToast(jsonObject.optString("remark"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast("数据提交失败");
            }

        });
    }

    private void getAreaData() {
        // No parameters are sent. The dialog opens only when the response is non-null, Gson parses
        // it into ResultData of AreasBeanEntity, and the code is "0000"; otherwise the tap shows
        // nothing.
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.AREA_LIST, null, ProgressDialogUtil.getProgressDialog3(this), response -> {
            log("地址",response);
            if (response != null) {
                Gson gson = new Gson();
                ResultData<List<AreasBeanEntity>> data =
                        gson.fromJson(response, new TypeToken<ResultData<List<AreasBeanEntity>>>(){}.getType());
                if (data != null&&data.getCode().equals("0000")){
                    AddressDialog dialog = new AddressDialog(this,data.getData());
                    dialog.setOnClickDataListener(new AddressDialog.OnClickDataListener() {
                        @Override
                        public void onSuccess() {
                            // If getAreaLast is non-empty, only the names from getSheng and
                            // getCity are joined into the address; if it is empty, the name from
                            // getArea is appended too. The leading "" makes the + chain build a
                            // String.
                            if (!TextUtils.isEmpty(dialog.getAreaLast()) ) {
                                tvAddress.setText(""+dialog.getSheng().getArea()+dialog.getCity().getArea());
                            }else {
                                tvAddress.setText(""+dialog.getSheng().getArea()+dialog.getCity().getArea() +dialog.getArea().getArea());
                            }


                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    /**
     * The connection, network and message callbacks here have empty bodies, so this screen takes
     * no action on them.
     */
    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onMessageReceived(Message message) {
    }




}
