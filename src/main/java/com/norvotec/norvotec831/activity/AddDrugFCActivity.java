package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.norvotec.norvotec831.beans.DrugFuChaEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.picker.PickerMediaActivity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.CustomGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Form for adding a recheck to a drug report. Each photo is uploaded as soon as it is added, and
 * the server paths it returns are collected for the final submit.
 */
public class AddDrugFCActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btType;
    private CustomGridView gridImages;
    private MaterialButton urineSubmit;
    private TextView tvType;
    private ImageAddUtil imageAddUtil;
    /**
     * The selected index becomes issueCheckResult: "0" = 未发现异常信息, "1" = 发现异常信息.
     */
    private String[] strings = {"未发现异常信息", "发现异常信息"};
    /**
     * Server-side paths of uploaded photos, in the order uploads succeeded. A photo whose upload
     * failed still appears in the grid but is not in this list.
     */
    private List<String> list = new ArrayList<>();
    private String reportCheckId;
    /**
     * The default is "0", so the no-abnormality result is sent unless the user picks otherwise.
     */
    private String reportReason = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fucha);
        initView();
        setTitle("新增涉毒举报复查");
        // The recheck target id comes from the caller. If the extra is missing it is null and is
        // sent as such.
        reportCheckId = getIntent().getStringExtra("id");
    }

    private void initView() {
        btType = findViewById(R.id.bt_type);
        tvType = findViewById(R.id.tv_type);
        gridImages = findViewById(R.id.grid_images);
        urineSubmit = findViewById(R.id.urine_submit);

        btType.setOnClickListener(this);
        urineSubmit.setOnClickListener(this);

        imageAddUtil = new ImageAddUtil(this, gridImages);
        imageAddUtil.setOnImageAddListener(() -> new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
                    if (which == 0) {
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .forResult(909);
                    } else {
                        Intent intent = new Intent(this, PickerMediaActivity.class);
                        // This caps the total at 8 photos. With 3 already added, the picker allows
                        // 5 more.
                        intent.putExtra("max", 8 - imageAddUtil.getPaths().size());
                        // The picker result comes back with request code 2.
                        startActivityForResult(intent, 2);
                    }
                }).create().show()
        );
    }

    @Override
    public void onClick(View v) {
        AppUtils.closeSoftInput(this);
        int id = v.getId();
        if (id == R.id.bt_type) {
            showDialog(strings);
        } else if (id == R.id.urine_submit) {
            submit();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showToast("请选择负责人");
            return;
        }
        if (list == null || !(list == null || list.size() >= 0)) {
            showToast("请上传图片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("authManagerId", SPUtil.getId());
        params.put("issueCheckResult", reportReason);
        params.put("reportCheckId", reportCheckId);
        // Sends the collected server paths joined into one string, not the local file paths.
        params.put("issueCheckPhotos", StringUtil.getListToString(list));
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.add_fucha, params, object -> {
            ResultData<String> data = new Gson().fromJson(object, ResultData.class);
            if (data != null) {
                if (data.getCode().equals("0000")) {
                    showToast(getString(R.string.sucess));
                    EventBus.getDefault().post(new DrugFuChaEntity());
                    finish();
                } else {
                    showToast(data.getRemark());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 909://拍照
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias == null) {
                    return;
                }
                for (LocalMedia m : medias) {
                    // Only compressed camera shots are added and uploaded; the others are dropped.
                    if (m.isCompressed()) {
                        imageAddUtil.addImage(m.getCompressPath());
                        imageAddUtil.notifyData();
                        upload(m.getCompressPath());
                    }
                }
                break;
            case 1:
                String path = data.getStringExtra("path");
                imageAddUtil.addImage(path);
                imageAddUtil.notifyData();
                upload(path);
                break;
            case 2://本地选取
                List<String> strings = data.getStringArrayListExtra("data");
                if (strings != null && strings.size() > 0) {
                    imageAddUtil.addImages(strings);
                    imageAddUtil.notifyData();
                    for (int i = 0; i < strings.size(); i++) {
                        upload(strings.get(i));
                    }
                }
                break;
        }
    }

    private void upload(String s) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(s));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        // "fucha" tags the upload category on the server. drugId and areaId come from the
        // logged-in user.
        params.addBodyParameter("code", "fucha");
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    ResultData<String> data = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (data != null && data.getCode().equals("0000")) {
                        // Only a "0000" response adds the returned path for submit. Any other
                        // response only shows a failure toast.
                        list.add(data.getData());
                        showToast("上传成功");
                    } else {
                        showToast("上传失败");
                    }
                } else {
                    showToast("上传失败");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void showDialog(String[] strings) {
        new AlertDialog.Builder(this).setItems(strings, (dialog, which) -> {
            tvType.setText(strings[which]);
            reportReason =which+"";
        }).create().show();
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
