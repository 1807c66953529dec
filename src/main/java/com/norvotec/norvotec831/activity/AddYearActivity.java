/*
 * Collects an annual review record for the person given by the Intent extras and posts it as JSON.
 * Each date row opens DateUtil's picker and writes the chosen date into its own TextView. submit
 * first checks that the review period is present and in order, then checks required fields one at
 * a time through jumpText and jumpEdit, stopping with a toast at the first empty one. The request
 * goes through HttpsUtil.postJson with a progress dialog. A "0000" reply posts a YearEntity event
 * and closes the screen.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.YearEntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddYearActivity extends BaseActivity implements View.OnClickListener {
    private TextView etPeople;
    private LinearLayout btStartTime;
    private TextView tvStartTime;
    private EditText etUnit;
    private LinearLayout btEndTime;
    private TextView tvEndTime;
    private EditText etBrChengsu;
    private EditText etBrSign;
    private EditText etZylxrChengsu;
    private EditText etZylxrSign;
    private EditText etWorkPj;
    private LinearLayout btWorkTime;
    private TextView tvWorkPj;
    private EditText etNextPlan;
    private LinearLayout btNextTime;
    private TextView tvNextTime;
    private EditText etGzzAdvice;
    private EditText etGzzFzren;
    private LinearLayout btGzzTime;
    private TextView tvGzzTime;
    private EditText etJdJinduban;
    private EditText etJdFzren;
    private LinearLayout btJdbTime;
    private TextView tvJdbTime;
    private EditText etInfo;
    private MaterialButton urineSubmit;

    private String id;
    private  String name;
    /**
     * bt_end_times and tv_end_times hold the end of the review period. They are separate from
     * btEndTime and tvEndTime, which feed assessmentDate.
     */
    private View bt_end_times;
    private TextView tv_end_times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_year_kaoca);
        initView();
        setTitle("年度考察新增");
    }

    private void initView() {
        etPeople = (TextView) findViewById(R.id.et_people);
        btStartTime = (LinearLayout) findViewById(R.id.bt_start_time);
        btStartTime.setOnClickListener(this);
        tv_end_times = (TextView) findViewById(R.id.tv_end_times);
        bt_end_times = (LinearLayout) findViewById(R.id.bt_end_times);
        bt_end_times.setOnClickListener(this);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        etUnit = (EditText) findViewById(R.id.et_unit);
        btEndTime = (LinearLayout) findViewById(R.id.bt_end_time);
        btEndTime.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        etBrChengsu = (EditText) findViewById(R.id.et_br_chengsu);
        etBrSign = (EditText) findViewById(R.id.et_br_sign);
        etZylxrChengsu = (EditText) findViewById(R.id.et_zylxr_chengsu);
        etZylxrSign = (EditText) findViewById(R.id.et_zylxr_sign);
        etWorkPj = (EditText) findViewById(R.id.et_work_pj);
        btWorkTime = (LinearLayout) findViewById(R.id.bt_work_time);
        btWorkTime.setOnClickListener(this);
        tvWorkPj = (TextView) findViewById(R.id.tv_work_pj);
        etNextPlan = (EditText) findViewById(R.id.et_next_plan);
        btNextTime = (LinearLayout) findViewById(R.id.bt_next_time);
        btNextTime.setOnClickListener(this);
        tvNextTime = (TextView) findViewById(R.id.tv_next_time);
        etGzzAdvice = (EditText) findViewById(R.id.et_gzz_advice);
        etGzzFzren = (EditText) findViewById(R.id.et_gzz_fzren);
        btGzzTime = (LinearLayout) findViewById(R.id.bt_gzz_time);
        btGzzTime.setOnClickListener(this);
        tvGzzTime = (TextView) findViewById(R.id.tv_gzz_time);
        etJdJinduban = (EditText) findViewById(R.id.et_jd_jinduban);
        etJdFzren = (EditText) findViewById(R.id.et_jd_fzren);
        btJdbTime = (LinearLayout) findViewById(R.id.bt_jdb_time);
        btJdbTime.setOnClickListener(this);
        tvJdbTime = (TextView) findViewById(R.id.tv_jdb_time);
        etInfo = (EditText) findViewById(R.id.et_info);
        urineSubmit = (MaterialButton) findViewById(R.id.urine_submit);
        urineSubmit.setOnClickListener(this);
        // id is sent as fkDrugInfo in the request, while name is only shown in etPeople.
        id = getIntent().getStringExtra("id");

       name = getIntent().getStringExtra("name");
        etPeople.setText(name);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before each click is handled; a click on any other view falls
        // through the switch and does nothing.
        AppUtils.closeSoftInput(AddYearActivity.this);
        // Each date row writes its picked date straight into its own TextView, and submit later
        // reads those texts back as strings.
        switch (view.getId()) {
            case R.id.bt_start_time:
                DateUtil.selectDate(AddYearActivity.this, tvStartTime);
                break;
            case R.id.bt_end_times:
                DateUtil.selectDate(AddYearActivity.this, tv_end_times);
                break;
            case R.id.bt_end_time:
                DateUtil.selectDate(AddYearActivity.this, tvEndTime);
                break;
            case R.id.bt_work_time:
                DateUtil.selectDate(AddYearActivity.this, tvWorkPj);
                break;
            case R.id.bt_next_time:
                DateUtil.selectDate(AddYearActivity.this, tvNextTime);
                break;
            case R.id.bt_gzz_time:
                DateUtil.selectDate(AddYearActivity.this, tvGzzTime);
                break;
            case R.id.bt_jdb_time:
                DateUtil.selectDate(AddYearActivity.this, tvJdbTime);
                break;
            case R.id.urine_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Both ends of the period must be present before they are parsed and compared below.
        if (jumpText(tvStartTime, "请选择考察开始日期")) {
            return;
        }
        if (jumpText(tv_end_times, "请选择考察结束日期")) {
            return;
        }

        // Both dates are parsed as yyyy-MM-dd stamps. A period ending the day before it starts is
        // refused, while an equal start and end pass because the stamps match. If either parse
        // throws, the comparison is skipped and validation continues.
        try {
            long endTime = DateUtil.dateToStamp(tv_end_times.getText().toString(), "yyyy-MM-dd");
            long startTime = DateUtil.dateToStamp(tvStartTime.getText().toString(), "yyyy-MM-dd");
            if(endTime<startTime){
                showToast("请选择正确的日期,开始日期不能大于结束日期");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The required fields are checked in this order, and the first empty one shows its toast
        // and stops submit. The views sent as contactReport, contactName and remark are never
        // checked, so they may be sent as empty strings.
        if (jumpEdit(etUnit, "请输入考察单位")) {
            return;
        }
        // jumpEdit accepts any TextView, so the picker-filled tvEndTime goes through the same
        // empty-text test as the typed fields.
        if (jumpEdit(tvEndTime, "请选择考察日期")) {
            return;
        }
        if (jumpEdit(etBrChengsu, "请输入本人陈诉")) {
            return;
        }
        if (jumpEdit(etBrSign, "请输入本人签名")) {
            return;
        }
        if (jumpEdit(etWorkPj, "请输入工作小组评估情况")) {
            return;
        }
        if (jumpText(tvWorkPj, "请选择工作小组考察日期")) {
            return;
        }
        if (jumpEdit(etNextPlan, "请输入下一步工作计划")) {
            return;
        }
        if (jumpText(tvNextTime, "请选择下一步工作计划日期")) {
            return;
        }
        if (jumpEdit(etGzzAdvice, "请输入工作站意见")) {
            return;
        }
        if (jumpEdit(etGzzFzren, "请输入工作站负责人")) {
            return;
        }
        if (jumpText(tvGzzTime, "请选择工作站录入日期")) {
            return;
        }
        if (jumpEdit(etJdJinduban, "请输入街道(乡镇)禁毒办")) {
            return;
        }
        if (jumpEdit(etJdFzren, "请输入负责人")) {
            return;
        }
        if (jumpText(tvJdbTime, "请选择录入日期")) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fkDrugInfo", id);
            jsonObject.put("fkAuthManager", SPUtil.getId());

            // dateRange is a two-element array with the start first and the end second, the same
            // two values validated above.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(tvStartTime.getText().toString());
            jsonArray.put(tv_end_times.getText().toString());

            jsonObject.put("dateRange", jsonArray);//日期区间
            jsonObject.put("department", etUnit.getText().toString());//考察单位
            // assessmentDate comes from tvEndTime, not from the end of the review period in
            // tv_end_times.
            jsonObject.put("assessmentDate", tvEndTime.getText().toString());//考察日期
            jsonObject.put("selfReport", etBrChengsu.getText().toString());//本人陈诉
            jsonObject.put("selfName", etBrSign.getText().toString());//本人签名
            jsonObject.put("contactName", etZylxrSign.getText().toString());//职业联系人签名
            jsonObject.put("contactReport", etZylxrChengsu.getText().toString());//职业联系人陈诉
            jsonObject.put("groupReport", etWorkPj.getText().toString());//工作小组评估
            jsonObject.put("groupDate", tvWorkPj.getText().toString());//工作小组考察日期
            jsonObject.put("nextGoal", etNextPlan.getText().toString());//下一步工作计划
            jsonObject.put("nextDate", tvNextTime.getText().toString());//下一步工作计划日期
            jsonObject.put("villageReport", etGzzAdvice.getText().toString());//工作站意见
            jsonObject.put("villageName", etGzzFzren.getText().toString());//工作站负责人
            jsonObject.put("villageDate", tvGzzTime.getText().toString());//工作站录入日期
            jsonObject.put("townReport", etJdJinduban.getText().toString());//街道(乡镇)禁毒办
            jsonObject.put("townName", etJdFzren.getText().toString());//负责人
            jsonObject.put("townDate", tvJdbTime.getText().toString());//禁毒办录入日期
            jsonObject.put("remark", etInfo.getText().toString());//备注


            // The dialog is passed to HttpsUtil.postJson together with the callback, and this
            // class never cancels it itself.
            ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(AddYearActivity.this);
            HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.YEAR_KAIOCHA_ADD, jsonObject, progressDialog, result -> {
                // A null result shows a generic failure toast. A parsable reply with a code other
                // than "0000" shows its remark and keeps the form open. A reply that is not JSON
                // only prints the stack trace.
                if (result != null) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (resultObject.optString("code").equals("0000")) {
                            showToast("提交成功");
                            EventBus.getDefault().post(new YearEntity());
                            finish();
                        } else {
                            showToast(resultObject.optString("remark"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("数据提交失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the view exists, tips is non-empty and the view's text is empty, and
     * in that case it shows tips as a toast first. A null view or empty tips returns false, so the
     * caller treats the field as filled. For example, calling it on tvGzzTime before a date is
     * picked shows the toast and makes submit return.
     */
    protected boolean jumpText(TextView editText, String tips) {
        if (editText != null && tips != null && tips.length() > 0 && TextUtils.isEmpty(editText.getText().toString())) {
            showToast(tips);
            return true;
        }
        return false;
    }


    /**
     * Has the same body as jumpText, so either one works for any TextView or EditText; submit
     * happens to use this one mostly for typed fields.
     */
    protected boolean jumpEdit(TextView editText, String tips) {
        if (editText != null && tips != null && tips.length() > 0 && TextUtils.isEmpty(editText.getText().toString())) {
            showToast(tips);
            return true;
        }
        return false;
    }




    /**
     * The push-connection callbacks below have empty bodies, so this screen takes no action on
     * messages, replies, connection changes or network changes.
     */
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
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    /**
     * Returns a fixed dispatch order of 0 for this listener.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
