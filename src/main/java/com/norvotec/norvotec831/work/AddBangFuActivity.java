package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增帮扶情况：帮扶时间、概要、内容和照片；提交成功后通知帮扶情况详情刷新。
 */
public class AddBangFuActivity extends BaseActivity {

    private String id;
    private TextView tvTime;
    private EditText etSummary;
    private EditText etContent;
    private ImageView ivPhoto;
    /**
     * Without a photo, submit sends "". Each successful upload replaces this with the path
     * returned by the server, so the last one to finish wins.
     */
    private String img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bang_fu);
        id = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("name") + "的帮扶情况");
        tvTime = findViewById(R.id.help_time);
        etSummary = findViewById(R.id.help_summary);
        etContent = findViewById(R.id.help_content);
        ivPhoto = findViewById(R.id.help_photo);
        tvTime.setText(DateUtil.getDefaultDate());
        tvTime.setOnClickListener(v -> DateUtil.selectDate(this, tvTime));
        // Request code 909 has to match the check in onActivityResult.
        ivPhoto.setOnClickListener(v -> PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()).isCompress(true).forResult(909));
        findViewById(R.id.button_ok).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The checks short-circuit, so when the summary is empty the content is not checked.
        if (isEmpty(etSummary, "请输入帮扶概要") || isEmpty(etContent, "请输入帮扶内容")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fkDrugInfo", id);
        params.put("time", tvTime.getText().toString());
        params.put("summary", etSummary.getText().toString());
        params.put("content", etContent.getText().toString());
        params.put("img", img);
        params.put("fkAuthManager", SPUtil.getId());
        params.put("key", SPUtil.getToken());
        // The remark is shown whether or not the request succeeded. Only code "0000" counts as
        // success.
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.BANG_FU_ADD, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            try {
                JSONObject json = new JSONObject(result);
                showToast(json.optString("remark"));
                if (json.optString("code").equals("0000")) {
                    // An empty WeiFanXieYiEntity serves only as the refresh signal for subscribers
                    // of that type.
                    EventBus.getDefault().post(new WeiFanXieYiEntity());
                    finish();
                }
            } catch (Exception e) {
                showToast("数据提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : result) {
            // Only compressed images are uploaded. An image without a compressed file is skipped.
            if (!media.isCompressed()) {
                continue;
            }
            // The preview appears before the upload finishes. A failed upload leaves the preview
            // shown but img unchanged.
            ImageViewUtil.displayVideoThumbnail(this, media.getPath(), ivPhoto);
            Map<String, String> files = new HashMap<>();
            files.put("file", media.getCompressPath());
            Map<String, String> params = new HashMap<>();
            params.put("drugId", id);
            params.put("areaId", SPUtil.getAreaId());
            params.put("code", "bangfu");
            HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, params, files, upload -> {
                ResultData<String> answer = upload == null ? null : new Gson().fromJson(upload, new TypeToken<ResultData<String>>() {
                }.getType());
                if (answer != null && answer.getCode().equals("0000")) {
                    img = answer.getData();
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
            });
        }
    }
}
