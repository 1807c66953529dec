/*
 * Collects a monthly stock report for the record passed in the intent as "bean", together with one
 * photo, and submits it as JSON. Tapping the image opens the camera under request code 909.
 * onActivityResult hands each compressed capture to upload, which posts the file; on a 0000 reply
 * it stores the returned address in imgUrl and shows the picture. postData checks that the five
 * inputs and imgUrl are filled, then sends them with the record id and the saved token. On a 0000
 * reply it posts an empty JingMaYbEntity event and closes the screen, so a photo must be uploaded
 * before a submission can go out.
 */
package com.norvotec.norvotec831.work.jingma;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JingMaYbEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 月报上报
 */
public class YueBaoAddActivity extends BaseActivity {
    private EditText mEtSyCl, mEtByNum, mEtByXl, mEtByXhl, mEtYbJyl;
    private JingMaYbEntity bean;
    private TextView mTvTime, mTvYdName, mTvAddress;
    /**
     * Server-side address of the uploaded photo. It is set only by a successful upload and
     * postData requires it, so it stays null until an upload succeeds.
     */
    private String imgUrl;
    private RoundedImageView image;
    /**
     * Set once the permissions have been requested again in onRequestPermissionsResult. It is not
     * saved with the instance state, so a recreated screen starts with it false.
     */
    private boolean permissionRequestRepeated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jm_yuebao_add);
        setTitle("月报上报");
        initViews();
        // The labels are filled only when the intent carries a bean; postData later reads the
        // bean's id for the submission.
        bean = (JingMaYbEntity) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            mTvTime.setText(bean.getCycleName());
            mTvYdName.setText(bean.getMedName());
            mTvAddress.setText(bean.getAddress());

        }
    }

    private void initViews() {
        mTvTime = findViewById(R.id.tv_time);
        mTvYdName = findViewById(R.id.tv_yd_name);
        mTvAddress = findViewById(R.id.tv_address);

        mEtSyCl = findViewById(R.id.et_sy_cl);
        mEtByNum = findViewById(R.id.et_by_num);
        mEtByXl = findViewById(R.id.et_by_xl);
        mEtByXhl = findViewById(R.id.et_by_xhl);
        mEtYbJyl = findViewById(R.id.et_yb_jyl);
        image = findViewById(R.id.image);

        // The title bar's right option is the only trigger for submission.
        setRightOption("提交", view -> {
            postData();
        });
        image.setOnClickListener(v -> {
            // Opens the camera directly rather than a gallery, with compression enabled, which
            // onActivityResult relies on because it uploads only compressed items; 909 must match
            // the request code checked there.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())//图片或视频或全部
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)//是否压缩
                    .minSelectNum(1)//最小选择数量
                    .forResult(909);
        });
    }

    private void postData() {
        // Checks run in screen order and stop at the first empty field, so one message is shown
        // per tap. Values are sent as typed text with no numeric check, and a field holding only
        // spaces passes because TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(mEtSyCl.getText().toString())) {
            showToast("请填写药店所有药品上月份存量");
            return;
        }
        if (TextUtils.isEmpty(mEtByNum.getText().toString())) {
            showToast("请填写药店所有药品本月购买量");
            return;
        }
        if (TextUtils.isEmpty(mEtByXl.getText().toString())) {
            showToast("请填写药店所有药品本月销售量");
            return;
        }
        if (TextUtils.isEmpty(mEtByXhl.getText().toString())) {
            showToast("请填写药店所有药品本月销毁量");
            return;
        }
        if (TextUtils.isEmpty(mEtYbJyl.getText().toString())) {
            showToast("请填写药店所有药品月末节存量");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("请上传图片");
            return;
        }
        // Keys are the server's field names; the token travels in the body as appKey.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", bean.getId());
        paramsMap.put("lastMonthStock", mEtSyCl.getText().toString());
        paramsMap.put("thisMonthBuy", mEtByNum.getText().toString());
        paramsMap.put("thisMonthSales", mEtByXl.getText().toString());
        paramsMap.put("thisMonthDestroy", mEtByXhl.getText().toString());
        paramsMap.put("thisMonthSurplus", mEtYbJyl.getText().toString());
        paramsMap.put("img", imgUrl);
        paramsMap.put("appKey", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.dealReport, paramsMap, DialogUtils.showLoadDialog(this, "加载中..."), true, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // 0000 is the success code. Any other code shows the server's remark text,
                        // and a body that is not JSON is only logged, leaving the screen open with
                        // no message.
                        if (jsonObject.optString("code").equals("0000")) {
                            // The posted entity carries no data and acts only as a signal to any
                            // EventBus subscriber for that type.
                            EventBus.getDefault().post(new JingMaYbEntity());
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(jsonObject.optString("remark"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("网络错误");
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void upload(String path) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        // Sends the photo as a multipart body with the stored user and area ids and the fixed
        // category "yuebao".
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "yuebao");
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    Gson gson = new Gson();
                    // The reply is parsed into a ResultData whose data field holds the stored file
                    // address.
                    ResultData<String> data = gson.fromJson(result, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (data != null && data.getCode().equals("0000")) {
                        // Each successful upload replaces the previous address, so only the latest
                        // photo is submitted.
                        imgUrl = data.getData();
                        ImageViewUtil.loadCover(YueBaoAddActivity.this, data.getData(), image);
                        showToast("上传成功");
                    } else {
                        showToast("上传失败");
                    }
                } else {
                    showToast("上传失败");
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required, so a cancelled camera or another request code does
        // nothing.
        if (resultCode == RESULT_OK && data != null && requestCode == 909) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (mediaList != null)
                for (LocalMedia localMedia : mediaList) {
                    // Items without a compressed copy are skipped, so no upload happens for them.
                    if (localMedia.isCompressed()) {
                        upload(localMedia.getCompressPath());
                    }
                }
        }
    }


    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnectSuccess) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sent) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any one of the three permissions is still denied, the request is made again for storage
        // and camera, at most once for this screen.
        for (int i = 0; i < permissions.length; i++) {
            if (!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // Setting the flag before the request makes every later pass of this loop, and
                // every later callback, skip the check.
                permissionRequestRepeated = true;
                // Only storage write and camera are requested again; read storage is checked above
                // but is not in this array.
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        }


    }
}
