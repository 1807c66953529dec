/*
 * Shows one detention record passed in through the intent and lets the user audit it, push it to a
 * workstation, or delete it with a reason. initData fills the views from the record, and its
 * jlstate decides the mode: 0 leaves the audit fields editable, while other values lock them and
 * show the stored answers. onClick sends the submit button to upload or upload2 depending on
 * jlstate. Both requests, and the delete request, read a JSON reply whose remark is shown to the
 * user; code "0000" sets RESULT_OK and closes the screen. The workstation picked in
 * UnitSelectActivity comes back through onActivityResult into townId, which upload2 then sends.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PushDetentionBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetention2Activity extends BaseActivity implements View.OnClickListener {

    private TextView tvName, tvNick, tvNation, tvSex, tvMarriage, tvUnit, tvHight, tvIdCard, tvPhone, tvDuration, tvHome
            , tvAddress, tvAudit, tvTime, tvTSZ;
    private EditText etTakeOver, etReceiver, etPCS;
    private ImageView imageView;

    /**
     * Index of the entry picked from audits by select, sent as jlstate by upload; it stays -1
     * until the user picks one, and upload refuses to submit while it is negative.
     */
    private int seletc = -1;
    /**
     * townId starts empty and is set only by onActivityResult. The positions in audits match
     * jlstate values, so initData shows audits[jlstate] as the label of an already audited record.
     */
    private String townId = "", audits[] = {"未审核", "审核通过", "审核失败"};
    private PushDetentionBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detention2);
        setTitle("拘留详情");
        initView();
        initData();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.detention_name);
        tvNick = (TextView) findViewById(R.id.detention_nick);
        tvNation = (TextView) findViewById(R.id.detention_nation);
        tvSex = (TextView) findViewById(R.id.detention_sex);
        tvMarriage = (TextView) findViewById(R.id.detention_marriage);
        tvUnit = (TextView) findViewById(R.id.detention_unit);
        tvHight = (TextView) findViewById(R.id.detention_height);
        tvIdCard = (TextView) findViewById(R.id.detention_idCard);
        tvPhone = (TextView) findViewById(R.id.detention_phone);
        tvDuration = (TextView) findViewById(R.id.detention_duration);
        tvHome = (TextView) findViewById(R.id.detention_household);
        tvAddress = (TextView) findViewById(R.id.detention_address);
        tvAudit = (TextView) findViewById(R.id.detention_audit);
        tvAudit.setOnClickListener(this);
        etTakeOver = (EditText) findViewById(R.id.detention_takeOver);
        tvTime = (TextView) findViewById(R.id.detention_time);
        tvTime.setOnClickListener(this);
        etReceiver = (EditText) findViewById(R.id.detention_receiver);
        etPCS = (EditText) findViewById(R.id.detention_pcs);
        tvTSZ = (TextView) findViewById(R.id.detention_tsz);
        tvTSZ.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.detention_img);
        imageView.setOnClickListener(this);
        findViewById(R.id.detention_ok).setOnClickListener(this);
    }

    private void initData() {
        // Without a record under "data" the method returns before the delete button is shown and
        // before any view is filled.
        bean = (PushDetentionBean) getIntent().getSerializableExtra("data");
        if (bean == null)
            return;
        TextView titleAdd = findViewById(R.id.title_textadd);
        titleAdd.setText("删除");
        titleAdd.setVisibility(View.VISIBLE);
        titleAdd.setOnClickListener(this);

        tvName.setText(bean.getName());
        // Sex codes "0" and "1" map to male and female; any other string shows the undisclosed
        // label. Marriage below works the same way, with the codes "0" to "2".
        switch (bean.getSex()) {
            case "0":
                tvSex.setText("男");
                break;
            case "1":
                tvSex.setText("女");
                break;
            default:
                tvSex.setText("保密");
                break;
        }
        tvNation.setText(bean.getNation());
        switch (bean.getMarriage()) {
            case "0":
                tvMarriage.setText("未婚");
                break;
            case "1":
                tvMarriage.setText("已婚");
                break;
            case "2":
                tvMarriage.setText("离异");
                break;
            default:
                tvMarriage.setText("保密");
                break;
        }
        tvIdCard.setText(bean.getIdCard());
        tvPhone.setText(bean.getPhone());
        // The int is turned into a String because setText(int) would treat the number as a
        // resource id.
        tvDuration.setText(String.valueOf(bean.getImprisonmentTime()));
        tvUnit.setText(bean.getDetentionName());
        tvHome.setText(bean.getHouse());
        tvAddress.setText(bean.getResidence());
        tvHight.setText(bean.getHeight());
        tvNick.setText(bean.getNickName());
        ImageViewUtil.displayImage(this, bean.getUploadImg(), imageView);
        // jlstate 0 means not yet audited, so the audit inputs stay editable and empty for the
        // user to fill.
        if (bean.getJlstate() == 0)
            return;
        // From here on, the record has been audited, so each audit input becomes read-only and
        // shows the value stored on the server.
        etTakeOver.setFocusable(false);
        etTakeOver.setText(bean.getUnit());
        tvTime.setClickable(false);
        tvTime.setText(bean.getLeaveTime());
        tvAudit.setClickable(false);
        tvAudit.setText(audits[bean.getJlstate()]);
        etReceiver.setFocusable(false);
        etReceiver.setText(bean.getSignatory());
        etPCS.setFocusable(false);
        etPCS.setText(bean.getDomicilePolice());
        // The else goes with the inner if. For an approved record (jlstate 1), outDetention "1"
        // hides the submit button. Any other value shows the workstation picker, so the next
        // submit pushes the record.
        if (bean.getJlstate() == 1)
            if (bean.getOutDetention().equals("1"))
                findViewById(R.id.detention_ok).setVisibility(View.GONE);
            else
                findViewById(R.id.detention_tsz_fl).setVisibility(View.VISIBLE);
    }


    //提交数据审核
    private void upload() {
        // Checks run in the order of the form and stop at the first failure, so only one message
        // appears per tap.
        if (seletc < 0) {
            showToast("请选择审核状态");
            return;
        }
        if (isEmpty(etTakeOver, "请填写接管单位"))
            return;
        if (isEmpty(tvTime, "请选择出所时间"))
            return;
        if (isEmpty(etReceiver, "请填写接收人"))
            return;
        if (isEmpty(etPCS, "请填写户籍派出所"))
            return;

        // The record's own fields are sent back unchanged together with the audit inputs, under
        // type "upd".
        Map map = new HashMap();
        map.put("key", SPUtil.getToken());
        map.put("type", "upd");
        map.put("name", bean.getName());

        map.put("sex", bean.getSex());
        map.put("nation", bean.getNation());
        map.put("marriage", bean.getMarriage());
        map.put("idCard", bean.getIdCard());
        map.put("phone", bean.getPhone());
        // Numeric fields are joined with "" so that every value in the map is a String.
        map.put("imprisonmentTime", "" + bean.getImprisonmentTime());
        map.put("detention_id", "" + bean.getDetentionId());

        map.put("house", bean.getHouse());
        map.put("residence", bean.getResidence());
        map.put("height", bean.getHeight());
        map.put("nickName", bean.getNickName());

        // The chosen index is sent as the new state; for example, picking "审核通过" sends "1".
        map.put("jlstate", "" + seletc);
        map.put("unit", etTakeOver.getText().toString());
        map.put("leaveTime", tvTime.getText().toString());
        map.put("signatory", etReceiver.getText().toString());
        map.put("domicilePolice", etPCS.getText().toString());

        // The dialog is cancelled inside the callback after either outcome, including a reply that
        // fails JSON parsing.
        ProgressDialog progressDialog3 = ProgressDialogUtil.getProgressDialog3(this);
        HttpUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION, map, new Handler(message -> {
            Log.e("拘留审核", (String) message.obj);

            // The literal "0001" is handled as a failed request. Any other reply is parsed as
            // JSON, and a parse error is only logged, so the screen stays open.
            if (!message.obj.equals("0001")) {
                try {
                    JSONObject js = new JSONObject((String) message.obj);
                    showToast(js.optString("remark"));
                    if (js.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                showToast("数据提交失败");
            if (progressDialog3 != null)
                progressDialog3.cancel();
            // Returning false lets the Handler's own handleMessage run after this callback, as
            // Handler.Callback specifies.
            return false;
        }));
    }

    //提交数据推送
    private void upload2() {
        // The picker label is set only after a valid workstation comes back, so a filled label
        // means townId was chosen through the picker.
        if (isEmpty(tvTSZ, "请选择推送工作站"))
            return;

        ProgressDialog progressDialog3 = ProgressDialogUtil.getProgressDialog3(this);
        Map map = new HashMap();
        // The record is pushed by its id from the user's stored area to the chosen town.
        map.put("townid", townId);
        map.put("areaid", SPUtil.getAreaId());
        map.put("id", "" + bean.getId());

        HttpUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION_OUT, map, new Handler(message -> {
            Log.e("拘留审核", (String) message.obj);

            if (!message.obj.equals("0001")) {
                try {
                    JSONObject js = new JSONObject((String) message.obj);
                    showToast(js.optString("remark"));
                    if (js.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                showToast("数据提交失败");
            if (progressDialog3 != null)
                progressDialog3.cancel();
            return false;
        }));
    }

    //删除数据
    private void delete(String val) {
        // The reason typed in the dialog goes to the server as val without any check, so an empty
        // reason is sent as "".
        Map map = new HashMap();
        map.put("id", "" + bean.getId());
        map.put("type", "1");
        map.put("val", val);
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION_DELETE, map, response -> {
            // A null response is reported as a failed submission; otherwise the reply is handled
            // the same way as in upload.
            if (response != null) {
                try {
                    JSONObject js = new JSONObject(response);
                    showToast(js.optString("remark"));
                    if (js.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                showToast("数据提交失败");
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancelling the dialog does nothing; only the confirm button sends the delete request
            // with the typed reason.
            case R.id.title_textadd:
                EditText editText = new EditText(this);
                new AlertDialog.Builder(this).setTitle("请填写删除此条记录的原因").setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", (dialog, which) -> {
                            delete(editText.getText().toString());
                        }).create().show();
                break;
            case R.id.detention_ok://提交
                // An approved record (jlstate 1) is pushed to a workstation; every other state
                // goes through the audit submission.
                if (bean.getJlstate() == 1)
                    upload2();
                else
                    upload();
                break;
            case R.id.detention_audit://审核状态
                select(tvAudit, audits);
                break;
            case R.id.detention_time://出所时间
                DateUtil.selectDate(this, tvTime);
                break;
            case R.id.detention_img://图片
                startActivity(new Intent(this, PhotoActivity.class).putExtra("path", bean.getUploadImg()));
                break;
            case R.id.detention_tsz://推送到哪里
                // A level-4 user picks from the parent area as if at level 3; for example, lvl 4
                // with parentId P opens the picker with id P and lvl "3". Request code 18 is
                // matched in onActivityResult.
                String areaId = SPUtil.getAreaId();
                String lvl = SPUtil.getInt("lvl") + "";
                if (lvl.equals("4")) {//等级为4时，从上级区域按3级选择
                    areaId = SPUtil.getString("parentId");
                    lvl = "3";
                }
                startActivityForResult(new Intent(context, UnitSelectActivity.class).putExtra("lvl", lvl).putExtra("id", areaId), 18);
                break;
        }
    }

    /**
     * The picked index is written to the shared seletc, whichever view is passed in, and the view
     * shows the matching label.
     */
    private void select(TextView view, String[] msg) {
        new AlertDialog.Builder(this).setItems(msg, (dialog, which) -> {
            seletc = which;
            view.setText(msg[which]);
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 18 with RESULT_OK and data is used. townId is overwritten first,
        // and the label changes only when the id has 8 characters; any other length shows a
        // message asking for a correct workstation.
        if (requestCode == 18 && resultCode == RESULT_OK && data != null) {
            townId = data.getStringExtra("areaId");
            if (townId != null && townId.length() == 8)
                tvTSZ.setText(data.getStringExtra("areaName"));
            else
                showToast("请选择正确的工作站");
        }
    }

    /**
     * Returns a fixed dispatch order of 0.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * This screen does nothing with the network and message callbacks that follow.
     */
    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onSendFinished(SentBody body) {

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
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }
}
