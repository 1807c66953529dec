/*
 * Shows a form for one training record: start and end dates picked through DateUtil, teacher,
 * topic, participants, place, content and one camera photo. With no "id" extra the form starts
 * empty and the submit button posts a new record. With an "id" the record is fetched from JD_INFO,
 * filled in and locked, and the title action switches between unlocking and saving. Saving
 * validates every field, then posts the field map, plus the id when present, to JD_ADD; a
 * successful reply posts an event on EventBus and closes the screen. The photo is uploaded as soon
 * as it is taken, and submit accepts only the path the server returns.
 */
package com.norvotec.norvotec831.activity;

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

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JinDuEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加禁毒培训
 */
public class AddJinDuTrainActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTextadd;
    private LinearLayout btTime;
    private TextView tvTime;
    private LinearLayout btWork;
    private TextView tvWork;
    private EditText etPeople, etZhaiyao, etJoin, etAddress;
    private EditText etInfo;
    private ImageView ivPhotoImage;
    /**
     * Server-side image path. It comes from the loaded record or from a successful upload reply,
     * and it is null while an upload is pending; submit refuses to send while it is empty.
     */
    private String pathPhoto;
    private MaterialButton urineSubmit;

    /**
     * True means the next tap on the title action unlocks the fields; false means the next tap
     * locks them and calls submit. It starts true because detail mode opens locked.
     */
    private boolean isEdit = true;
    /**
     * Record id from the launching intent; when non-empty it selects detail mode and is added to
     * the submitted map.
     */
    private String id;
    /**
     * Hidden by editData once a loaded record is shown.
     */
    private ImageView ivOne;
    private ImageView ivTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jindu_train);
        initView();
        setTitle("禁毒业务培训");
    }

    private void initView() {
        titleTextadd = findViewById(R.id.title_textadd);
        btTime = findViewById(R.id.bt_time);
        tvTime = findViewById(R.id.tv_time);
        btWork = findViewById(R.id.bt_work);
        tvWork = findViewById(R.id.tv_work);
        etPeople = findViewById(R.id.et_people);
        etZhaiyao = findViewById(R.id.et_zhaiyao);
        etJoin = findViewById(R.id.et_join);
        etAddress = findViewById(R.id.et_address);
        etInfo = findViewById(R.id.et_info);
        ivPhotoImage = findViewById(R.id.iv_photo_image);
        urineSubmit = findViewById(R.id.urine_submit);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);

        btTime.setOnClickListener(this);
        btWork.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);
        titleTextadd.setOnClickListener(this);
        urineSubmit.setOnClickListener(this);
        titleTextadd.setOnClickListener(this);

        // A non-empty id shows the title action, hides the submit button and loads the record;
        // otherwise the layout's default visibilities stand and the form stays editable.
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            titleTextadd.setVisibility(View.VISIBLE);
            urineSubmit.setVisibility(View.GONE);
            getDetail();
        }
    }

    /**
     * GET with the id as its only parameter, showing a progress dialog while it runs. A null reply
     * means the request failed and shows a toast.
     */
    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.JD_INFO, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                ResultData<JinDuEntity> resultData = new Gson().fromJson(s, new TypeToken<ResultData<JinDuEntity>>() {
                }.getType());
                // Only code "0000" fills the form; any other code leaves the fields blank without
                // a message.
                if (resultData != null && resultData.getCode().equals("0000")) {
                    editData(resultData.getData());
                }
            } else {
                showToast("获取数据失败");
            }
        });
    }

    /**
     * Copies the record into the views: start time into tvTime and end time into tvWork. Keeping
     * the stored image path in pathPhoto lets a later submit pass the photo check without taking a
     * new picture.
     */
    private void editData(JinDuEntity data) {
        tvTime.setText(data.getStartTime());
        tvWork.setText(data.getEndTime());
        etPeople.setText(data.getTeacher());
        etAddress.setText(data.getTrainSpace());
        etZhaiyao.setText(data.getTitle());
        etInfo.setText(data.getTrainContent());
        etJoin.setText(data.getJoinPeople());

        pathPhoto = data.getImgPath();
        ImageViewUtil.displayImage3(this, data.getImgPath(), ivPhotoImage);
        // Every input is locked, including the date buttons and the photo view that start the
        // pickers.
        tvTime.setEnabled(false);
        tvWork.setEnabled(false);
        etPeople.setEnabled(false);
        etAddress.setEnabled(false);
        etZhaiyao.setEnabled(false);
        etInfo.setEnabled(false);
        etJoin.setEnabled(false);
        btTime.setEnabled(false);
        btWork.setEnabled(false);
        ivPhotoImage.setEnabled(false);
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before any action runs.
        AppUtils.closeSoftInput(this);
        switch (v.getId()) {
            case R.id.bt_time:
                DateUtil.selectDate(this, tvTime);
                break;
            case R.id.bt_work:
                DateUtil.selectDate(this, tvWork);
                break;
            // Request code 909 is the value onActivityResult matches to handle the captured photo.
            case R.id.iv_photo_image:
                //相机
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;
            // Unlocking re-enables only the text fields. btTime, btWork and the photo view stay
            // disabled from editData, so dates and picture keep their loaded values.
            case R.id.title_textadd:
                if (isEdit) {
                    tvTime.setEnabled(true);
                    tvWork.setEnabled(true);
                    etPeople.setEnabled(true);
                    etAddress.setEnabled(true);
                    etZhaiyao.setEnabled(true);
                    etInfo.setEnabled(true);
                    etJoin.setEnabled(true);
                    titleTextadd.setText("完成");
                } else {
                    tvTime.setEnabled(false);
                    tvWork.setEnabled(false);
                    etPeople.setEnabled(false);
                    etAddress.setEnabled(false);
                    etZhaiyao.setEnabled(false);
                    etInfo.setEnabled(false);
                    etJoin.setEnabled(false);
                    titleTextadd.setText("编辑");
                    submit();
                }
                // The flip runs after either branch, so taps alternate unlock, save, unlock.
                isEdit = !isEdit;
                break;
            case R.id.urine_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in the order below; the first failure shows a toast and returns without sending
     * anything.
     */
    private void submit() {
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            showToast("请选择培训开始时间");
            return;
        }
        if (TextUtils.isEmpty(tvWork.getText().toString())) {
            showToast("请选择培训结束时间");
            return;
        }
        try {
            // Both dates are parsed as yyyy-MM-dd. A start one day after the end is rejected,
            // while equal dates pass because the comparison is strict. If parsing throws, the
            // exception is printed and this check is skipped.
            if (DateUtil.dateToStamp(tvTime.getText().toString(),"yyyy-MM-dd") > DateUtil.dateToStamp(tvWork.getText().toString(),"yyyy-MM-dd")) {
                showToast("请选择正确的日期,开始时间不能大于当前时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(etPeople.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训师");
            return;
        }
        if (TextUtils.isEmpty(etZhaiyao.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训主题");
            return;
        }
        if (TextUtils.isEmpty(etJoin.getText().toString())) {
            ToastUtil.shortToast(this, "请输入参加人员");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训地址");
            return;
        }
        if (TextUtils.isEmpty(etInfo.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训内容");
            return;
        }
        // This is also empty while a photo upload is still pending or after it failed.
        if (TextUtils.isEmpty(pathPhoto)) {
            ToastUtil.shortToast(this, "请上传图片");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("imgPath", pathPhoto);
        map.put("teacher", etPeople.getText().toString());
        map.put("trainSpace", etAddress.getText().toString());
        map.put("title", etZhaiyao.getText().toString());
        map.put("joinPeople", etJoin.getText().toString());
        map.put("startTime", tvTime.getText().toString());
        map.put("endTime", tvWork.getText().toString());
        map.put("trainContent", etInfo.getText().toString());
        // The current user's id from SPUtil is sent as fkAuthManager.
        map.put("fkAuthManager", SPUtil.getId());
        // Only records opened by id carry it, so a new record is posted without an id field.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        // A reply with code "0000" shows the server's remark, posts a new empty JinDuEntity to
        // EventBus subscribers, and finishes. Any other code shows the remark and keeps the form
        // open. A null reply shows a failure toast, and an unparsable reply is only printed.
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.JD_ADD, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0000")) {
                        showToast(jsonObject.optString("remark"));
                        EventBus.getDefault().post(new JinDuEntity());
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
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 909) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        // Each compressed item starts its own upload. If several came back,
                        // whichever successful callback runs last decides pathPhoto.
                        for (LocalMedia localMedia : selectList) {
                            if (localMedia.isCompressed()) {
                                // pathPhoto is cleared first, so the non-empty check in submit
                                // passes only after the upload callback sets it to the server
                                // value from resultData.getData().
                                pathPhoto = null;
                                // The preview uses the local path right away, before the upload
                                // finishes.
                                ImageViewUtil.displayVideoThumbnail(this, localMedia.getPath(), ivPhotoImage);

                                Map<String, String> fileMap = new HashMap<>();
                                // The compressed copy is uploaded, not the original capture.
                                fileMap.put("file", localMedia.getCompressPath());

                                Map<String, String> map = new HashMap<>();
                                map.put("drugId", SPUtil.getId());
                                map.put("areaId", SPUtil.getAreaId());
                                map.put("code", "jindu");

                                // The request fields drugId, areaId and code "jindu" go with the
                                // file as form data; a reply without code "0000" only shows a
                                // toast and leaves pathPhoto empty.
                                HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, map, fileMap, str -> {
                                    Log.e("相册上传", str == null ? "上传失败" : str);
                                    // Gson returns null for a null reply, which falls into the
                                    // "上传失败" branch below.
                                    ResultData<String> resultData = new Gson().fromJson(str, new TypeToken<ResultData<String>>() {
                                    }.getType());
                                    if (resultData != null) {
                                        if (resultData.getCode().equals("0000")) {
                                            pathPhoto = resultData.getData();
                                            ToastUtil.shortToast(this, "上传成功");
                                        } else {
                                            ToastUtil.shortToast(this, "上传失败");
                                        }
                                    } else {
                                        ToastUtil.shortToast(this, "上传失败");
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
