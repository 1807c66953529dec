package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 禁毒监管：填写监管地点、监管内容，拍摄现场照片后上传
 */
public class DrugRegulatoryActivity extends BaseActivity {

    private EditText etPlace, etContent;
    private ImageView ivPhoto;
    /**
     * Null until a compressed photo comes back from the camera; submit() requires it.
     */
    private String pathImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_regulatory);
        setTitle("禁毒监管");
        etPlace = findViewById(R.id.regulatory_place);
        etContent = findViewById(R.id.regulatory_content);
        ivPhoto = findViewById(R.id.regulatory_photo);
        // Request code 909 must match the check in onActivityResult.
        ivPhoto.setOnClickListener(v -> PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(909));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The || stops at the first empty field, so only that field's message is used.
        if (isEmpty(etPlace, "请填写监管地点") || isEmpty(etContent, "请填写监管内容")) {
            return;
        }
        if (TextUtils.isEmpty(pathImg)) {
            showToast("请添加图片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("place", etPlace.getText().toString());
        params.put("content", etContent.getText().toString());
        Map<String, String> files = new HashMap<>();
        // The photo goes in the multipart field "file1", together with place and content.
        files.put("file1", pathImg);
        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl() + URLUtil.DRUD_REGULATORY_UPLOAD, params, files, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("连接服务器失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                showToast(object.optString("remark"));
                // Only "0000" closes the page with RESULT_OK. Other codes keep the form open and
                // show the remark.
                if ("0000".equals(object.optString("code"))) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                // A reply that is not JSON only logs; the user sees no message.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 909 && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only compressed entries are used. If several come back, the last one becomes the
            // photo.
            for (LocalMedia media : list) {
                if (media.isCompressed()) {
                    pathImg = media.getCompressPath();
                    ImageViewUtil.displayImage(this, pathImg, ivPhoto);
                }
            }
        }
    }
}
