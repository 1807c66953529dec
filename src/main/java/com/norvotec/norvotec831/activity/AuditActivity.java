/*
 * Lets a reviewer approve or reject either a urine test or a leave request, passed in as a
 * parcelable extra, and sends the decision with an opinion text to the server. onCreate picks the
 * title and the confirm action from whichever extra is present, while the state picker and the
 * opinion box are shared by both paths. Each upload copies the original record's fields back
 * alongside the new state. On a "0000" reply it sets RESULT_OK and closes, so the calling screen
 * can react.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.LeaveBean;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuditActivity extends BaseActivity {
    private UrineBean urineBean;
    private LeaveBean leaveBean;

    private EditText etAuditOpinion;
    private TextView tvState;
    /**
     * Index of the chosen entry in states: 0 for approve, 1 for reject. Each upload turns it into
     * its own server code.
     */
    private int auditSelect = 0;
    private String[] states = {"通过审核", "拒绝审核"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        urineBean = getIntent().getParcelableExtra("urineBean");
        leaveBean = getIntent().getParcelableExtra("leaveBean");

        if (urineBean != null) {// 尿检审核
            setTitle("尿检审核");
            findViewById(R.id.audit_ok).setOnClickListener(view -> uploadUrine());
        }

        // The leave block runs after the urine block, so if both extras were supplied, its title
        // and click listener replace the urine ones.
        if (leaveBean != null) {// 请假审核
            setTitle("请假审核");
            findViewById(R.id.audit_ok).setOnClickListener(view -> uploadLeave());
        }

        etAuditOpinion = findViewById(R.id.audit_opinion);
        tvState = findViewById(R.id.audit_state);
        // Choosing an item stores its index and shows its label, so the text view both displays
        // the choice and serves as the field the upload checks.
        tvState.setOnClickListener(view -> new AlertDialog.Builder(this).setItems(states, (dialog, which) -> {
            auditSelect = which;
            tvState.setText(states[which]);
        }).create().show());


    }

    private void uploadUrine() {
        // Both checks must pass before any request is built; when either isEmpty call returns
        // true, the method stops and nothing is sent.
        if (isEmpty(tvState,"请选择审核状态"))
            return;
        if (isEmpty(etAuditOpinion, "请填写审核意见"))
            return;

        Map<String, String> map = new HashMap<>();
        map.put("id", urineBean.getUrineid());
        map.put("fkDrugInfo", urineBean.getFkDrugInfoId());
        // Urine state is the index plus one: approve sends 1, reject sends 2.
        map.put("urineState", String.valueOf(auditSelect + 1));
        map.put("filePath1", urineBean.getUrineImage());
        map.put("filePath2", urineBean.getUrineVideo());
        map.put("filePath3", urineBean.getAnnex());
        map.put("urineTime", urineBean.getUrineTime());
        map.put("urineCause", etAuditOpinion.getText().toString());
        map.put("latitude", urineBean.getLatitude());
        map.put("testType", urineBean.getTestType()+"");
        map.put("urineResult", urineBean.getUrineResult()+"");
        map.put("fkProfessionalId", urineBean.getFkProfessionalId());
        map.put("testTime", urineBean.getTestTime());
        map.put("urinePlace", urineBean.getUrinePlace());
        map.put("urineStateType", urineBean.getType2()+"");
        map.put("key", SPUtil.getToken());

        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        String url = LoginHelper.getHostUrl() + URLUtil.UPDATE_URINE;
        // null is passed for the file argument, and the record's existing file paths travel as the
        // text fields filePath1 to filePath3.
        HttpsUtil.uploadFiles(this, url, map, null, progressDialog,
                response -> {
                    if (response != null) {
                        log("尿检审核", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.optString("code");
                            String remark = obj.optString("remark");
                            // The server's remark is shown on both success and failure. Only code
                            // "0000" closes the screen with RESULT_OK; any other code leaves the
                            // form open for another try, and a reply that is not JSON is only
                            // logged.
                            showToast(remark);
                            if (code.equals("0000")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else {
                        showToast("数据提交失败");
                    }
                });
    }

    private void uploadLeave() {
        if (isEmpty(tvState,"请选择审核状态"))
            return;
        if (isEmpty(etAuditOpinion, "请填写审核意见"))
            return;

        Map<String, String> params = new HashMap<>();
        params.put("id", leaveBean.getDrugleaveid());
        params.put("key", SPUtil.getToken());
        // The reviewer's own stored id is sent as fkAuthManager, alongside the applicant's
        // original request fields.
        params.put("fkAuthManager", SPUtil.getId());
        params.put("fkDrugInfo", leaveBean.getFkDrugInfo()); //吸毒人员id
        params.put("reason", leaveBean.getReason()); //请假外出理由
        params.put("startTime", leaveBean.getStartTime()); //外出开始日期
        params.put("stopTime", leaveBean.getStopTime()); //外出结束日期
        params.put("outSites", leaveBean.getOutSites()); //外出地点
        params.put("selfPhone", leaveBean.getSelfPhone()); //本人联系方式
        params.put("familyPhone", leaveBean.getFamilyPhone()); //家庭联系方式
        params.put("securityPhone", leaveBean.getSecurityPhone()); //监护人联系方式
        params.put("security", leaveBean.getSecurity()); //监护人姓名
        params.put("applyTime", leaveBean.getApplyTime()); //申请时间
        params.put("type", "2");
        params.put("uploadOrupdate", "update");
        params.put("remark", etAuditOpinion.getText().toString());
        // Leave state is the index plus two: approve sends 2, reject sends 3, a different scale
        // from the urine path.
        params.put("state", (auditSelect + 2)+"");
        String url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_LEAVE;
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        HttpsUtil.uploadFiles(this, url, params, null,progressDialog ,
                response -> {
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.optString("code");
                            showToast(object.optString("remark", ""));
                            if (code.equals("0000")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else {
                        showToast("数据提交失败");
                    }
                });
    }

    /**
     * Connection callbacks inherited from the base class are left empty here.
     */
    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
