/*
 * Builds and submits an agreement-violation record for the person whose id and name arrive in the
 * launching Intent. The user picks a date and a violation type, types the facts and the handling,
 * and photographs evidence. onActivityResult uploads the compressed photo and stores the server's
 * path in pathPhoto, and submit requires that path before posting. submit checks the fields in a
 * fixed order, then posts them as JSON. On a "0000" reply it posts a WeiFanXieYiEntity event and
 * closes the screen.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWFXYActivity extends BaseActivity implements View.OnClickListener {


    private TextView etPeople;
    private LinearLayout btTime;
    private TextView tvTime;
    private LinearLayout btType;
    private TextView tvType;
    private EditText etInfo;
    private EditText etDeal;
    private EditText etReamrk;
    private ImageView ivPhotoImage;


    private MaterialButton urineSubmit;
    private String id;
    private String name;
    private String edit;
    /**
     * These two arrays are read by the same index: the item picked at index i shows states[i] and
     * sends statesID[i], so both arrays must keep the same length and order. For example, picking
     * the third item sends "7".
     */
    private String[] states = {"违反其他类型", "未按时尿检", "未按时签到", "擅自离开执行地"};
    private String[] statesID = {"0", "6", "7", "8"};
    /**
     * Stays null until a type is picked. submit checks tvType rather than this field, which works
     * because the dialog sets both together.
     */
    private String typeId;
    /**
     * Cleared when a new photo is taken and set to the server's value once the upload succeeds;
     * while the upload is running or after it fails, it stays empty and submit is refused.
     */
    private String pathPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wfxy);
        initView();
        setTitle("新增违反协议");

    }


    private void initView() {
        etPeople = (TextView) findViewById(R.id.et_people);
        btTime = (LinearLayout) findViewById(R.id.bt_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btType = (LinearLayout) findViewById(R.id.bt_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        etInfo = (EditText) findViewById(R.id.et_info);
        etDeal = (EditText) findViewById(R.id.et_deal);
        etReamrk = (EditText) findViewById(R.id.et_reamrk);
        ivPhotoImage = (ImageView) findViewById(R.id.iv_photo_image);

        btTime.setOnClickListener(this);
        btType.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);

        urineSubmit = findViewById(R.id.bt_submit);
        urineSubmit.setOnClickListener(this);
        // id is sent as fkDrugInfo in the submitted JSON, while name is only shown in etPeople;
        // edit is read here but not used elsewhere in this class.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        edit = getIntent().getStringExtra("edit");
        etPeople.setText(name);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before each click is handled.
        AppUtils.closeSoftInput(AddWFXYActivity.this);
        switch (view.getId()) {
            case R.id.bt_submit:
                submit();
                break;
            case R.id.bt_time:
                DateUtil.selectDate(AddWFXYActivity.this, tvTime);
                break;
            case R.id.bt_type:
                showDialog(states);
                break;
            case R.id.iv_photo_image:/// 拍摄形成违反协议书证据
                // Request code 909 must match the check in onActivityResult, and compression is
                // switched on because only compressed results are uploaded there.
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).isCompress(true).forResult(909);
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            showToast("请选择违反协议时间");
            return;
        } else {
            try {
                // Today is formatted as a yyyy-MM-dd string and parsed back, which drops the time
                // of day so it compares with the picked date at midnight. Picking today gives
                // equal stamps and passes; picking tomorrow gives a larger stamp and is refused.
                long dataCurrent = DateUtil.dateToStamp(DateUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
                long dataNew = DateUtil.dateToStamp(tvTime.getText().toString(), "yyyy-MM-dd");
                if (dataCurrent < dataNew) {
                    showToast("请选择正确的日期");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showToast("请选择违反协议类型");
            return;
        }

        if (TextUtils.isEmpty(etInfo.getText().toString())) {
            showToast("请输入违反协议事实");
            return;
        }

        if (TextUtils.isEmpty(etDeal.getText().toString())) {
            showToast("请输入处理情况");
            return;
        }

        if (TextUtils.isEmpty(pathPhoto)) {
            showToast("请上传劝诫书");
            return;
        }

        // The remark is the only text input not validated above, so it may be sent as an empty
        // string. fkAuthManager and fkId both carry the same id from SPUtil.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filePath", pathPhoto);
            jsonObject.put("fkDrugInfo", id);
            jsonObject.put("fkAuthManager", SPUtil.getId());
            jsonObject.put("violationTime", tvTime.getText().toString());
            jsonObject.put("violationDegree", typeId);//    违反协议类型，0=其他类型，6=未按时尿检，7=未按时签到，8=擅自离开执行地
            jsonObject.put("violationFact", etInfo.getText().toString());//违反协议事实
            jsonObject.put("handle", etDeal.getText().toString());//    处理情况
            jsonObject.put("remark", etReamrk.getText().toString());//    备注
            jsonObject.put("fkId", SPUtil.getId());

            // The callbacks capture this dialog and cancel it in both onSuccess and onError. In
            // onSuccess it is cancelled even when the reply body is not valid JSON, because the
            // parse exception is caught before the cancel.
            ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(AddWFXYActivity.this);
            OkGo.<String>post(LoginHelper.getHostUrl() + URLUtil.VIOLATION_agreement_ADD)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Only code "0000" counts as success. Any other code shows the
                                    // server's remark and leaves the form open so the user can
                                    // submit again.
                                    if (jsonObject.optString("code").equals("0000")) {
                                        // The event is posted before finish so any
                                        // WeiFanXieYiEntity subscriber is notified of the new
                                        // record.
                                        EventBus.getDefault().post(new WeiFanXieYiEntity());
                                        showToast("提交成功");
                                        finish();
                                    } else {
                                        showToast(jsonObject.optString("remark"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast("数据提交失败");
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass. A cancelled camera or a different request code leaves pathPhoto
        // and the thumbnail unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 909) {
            return;
        }


        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null) {
            return;
        }
        // Each compressed item clears pathPhoto and starts its own upload, so when there are
        // several items, the callback that finishes last decides the stored path. Items that are
        // not compressed are ignored.
        for (LocalMedia media : result) {
            if (media.isCompressed()) {
                pathPhoto = null;
                // The preview shows the original path, while the upload below sends the compressed
                // file.
                ImageViewUtil.displayVideoThumbnail(this, media.getPath(), ivPhotoImage);

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("file", media.getCompressPath());
                Map<String, String> parmsOther = new HashMap<>();
                parmsOther.put("drugId", SPUtil.getId());
                parmsOther.put("areaId", SPUtil.getAreaId());
                parmsOther.put("code", "weifanxieyi");
                // The upload runs in the background; until its callback sets the server path,
                // pathPhoto stays empty.
                HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, parmsOther, stringStringMap, result1 -> {
                    Log.e("相册上传", result1 == null ? "上传失败" : result1);
                    // If the reply does not parse to a ResultData, or its code is not "0000", the
                    // user sees a failure toast and pathPhoto stays empty, so submit keeps
                    // refusing.
                    ResultData<String> resultData = new Gson().fromJson(result1, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        pathPhoto = resultData.getData();
                        showToast("上传成功");
                    } else {
                        showToast("上传失败");
                    }
                });

            }
        }
    }

    /**
     * Shows the labels as a plain item list. The chosen index sets both the visible label and
     * typeId, so the two always match.
     */
    private void showDialog(String[] states) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(states, (dialog, which) -> {
            tvType.setText(states[which]);
            typeId = statesID[which];
        });
        AlertDialog dialog = builder.create();
        dialog.show();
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
