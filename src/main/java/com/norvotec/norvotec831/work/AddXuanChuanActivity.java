package com.norvotec.norvotec831.work;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.XuanCHuanEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.CustomGridView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宣传任务上传：填写宣传情况并上传现场图片（from 为 "" 时）；from 为 "1" 时查看已上传的内容
 */
public class AddXuanChuanActivity extends BaseActivity {

    private EditText etContent;
    private ImageAddUtil imageAddUtil;
    private XuanCHuanEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xuan_chuan);
        // The "bean" extra is required, because its name and id are used throughout.
        entity = (XuanCHuanEntity) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_name)).setText(entity.getName());
        etContent = findViewById(R.id.et_content);
        imageAddUtil = new ImageAddUtil(this, (CustomGridView) findViewById(R.id.grid_images));
        // from "1" opens the screen read-only. Any other value, or none, opens it for uploading.
        if ("1".equals(getIntent().getStringExtra("from"))) {
            setTitle("宣传详情");
            etContent.setEnabled(false);
            findViewById(R.id.bt_submit).setVisibility(View.GONE);
            getData();
        } else {
            setTitle("宣传上传");
            // At most four images per task.
            imageAddUtil.setMax(4);
            imageAddUtil.setOnImageAddListener(() -> new AlertDialog.Builder(this).setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
                if (which == 0) {
                    PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true).forResult(909);
                } else {
                    // The gallery allows only the remaining slots. For example, with one image
                    // already added, up to three more can be picked.
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(4 - imageAddUtil.getPaths().size()).isCompress(true).forResult(188);
                }
            }).create().show());
            findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
        }
    }

    /**
     * 已上传的宣传情况
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", entity.getId());
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.XUAN_CHUAN_DETAIL, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                etContent.setText(StringUtil.getJsonStr(data, "content", ""));
                String imgs = StringUtil.getJsonStr(data, "imgs", "");
                // Passes null instead of splitting "", since "".split(",") would give one empty
                // path.
                imageAddUtil.setPaths(imgs.isEmpty() ? null : Arrays.asList(imgs.split(",")));
                // 查看时不显示添加格
                imageAddUtil.setMax(imageAddUtil.getPaths().size());
            } catch (JSONException e) {
                showToast("获取数据失败");
            }
        });
    }

    private void submit() {
        if (isEmpty(etContent, "请输入宣传内容")) {
            return;
        }
        // At least one uploaded image is required.
        if (imageAddUtil.getPaths().isEmpty()) {
            showToast("请上传宣传图片");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", entity.getId());
        map.put("key", SPUtil.getToken());
        map.put("content", etContent.getText().toString());
        map.put("imgs", StringUtil.getListToString(imageAddUtil.getPaths()));
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.XUAN_CHUAN_UPLOAD, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("网络错误");
                return;
            }
            // Code "0000" means success, and the server's remark is shown in both cases.
            ResultData<Object> data = new Gson().fromJson(result, new TypeToken<ResultData<Object>>() {
            }.getType());
            showToast(data.getRemark());
            if (data.getCode().equals("0000")) {
                // 任务详情关闭，任务列表刷新
                EventBus.getDefault().post(new XuanCHuanEntity());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both the camera (909) and gallery (188) requests started in onCreate.
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == 188)) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : list) {
                // Uses the compressed file when there is one, otherwise the original.
                if (media.isCompressed()) {
                    upload(media.getCompressPath());
                } else {
                    upload(media.getRealPath());
                }
            }
        }
    }

    private void upload(String path) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "xuan");
        Dialog dialog = DialogUtils.showLoadDialog(this, "上传中...");
        // Each file gets its own dialog, which is dismissed in onFinish.
        dialog.show();
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                ResultData<String> data = result == null ? null : new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                if (data != null && data.getCode().equals("0000")) {
                    // An image is added only once the server returns its path. The paths list
                    // therefore holds server paths, which is what submit sends.
                    imageAddUtil.addImage(data.getData());
                    imageAddUtil.notifyData();
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}
