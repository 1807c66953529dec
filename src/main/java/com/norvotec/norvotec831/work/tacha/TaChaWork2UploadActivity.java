package com.norvotec.norvotec831.work.tacha;

import android.os.Bundle;
import android.os.Handler;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TachaArea;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 踏查（旧版场所）：场所类型、是否异常、现场照片和视频，上传到 extra "bean" 的场所
 */
public class TaChaWork2UploadActivity extends BaseActivity {

    /**
     * The chosen index, not the text, is sent as "type", so array order matters. Areas of type 1
     * use types1, and all others use types2.
     */
    private String[] types1 = {"偏僻山林", "涉毒违法犯罪前科人员住宅", "宾馆民宿", "在使用的林地果园", "非涉毒违法犯罪前科人员住宅", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    /**
     * The index is sent as state: 0 否, 1 是.
     */
    private String[] states = {"否", "是"};
    private TachaArea area;
    /**
     * -1 means not chosen yet. mediaType records which camera was opened last, so the shared
     * result code can be told apart.
     */
    private int type = -1, state = -1, mediaType;
    private String pathImg, pathVideo;
    private TextView tvType, tvState;
    private ImageView ivPhoto, ivVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tacha_work_upload);
        setTitle("踏查");
        area = (TachaArea) getIntent().getSerializableExtra("bean");
        if (area == null) {
            // Nothing can be uploaded without an area. The return keeps the view setup from
            // running on a finishing screen.
            finish();
            return;
        }
        String[] types = area.getType() == 1 ? types1 : types2;
        ((TextView) findViewById(R.id.work_area)).setText(area.getName() + "\n" + area.getAddress());
        tvType = findViewById(R.id.work_type);
        tvState = findViewById(R.id.work_state);
        ivPhoto = findViewById(R.id.work_photo);
        ivVideo = findViewById(R.id.work_video);
        tvType.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(types, (dialog, i) -> {
            type = i;
            tvType.setText(types[i]);
        }).create().show());
        tvState.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(states, (dialog, i) -> {
            state = i;
            tvState.setText(states[i]);
        }).create().show());
        ivPhoto.setOnClickListener(v -> {
            mediaType = 0;
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()).isCompress(true).forResult(909);
        });
        ivVideo.setOnClickListener(v -> {
            mediaType = 1;
            PictureSelector.create(this).openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine()).recordVideoSecond(8).forResult(909);
        });
        findViewById(R.id.submit).setOnClickListener(v -> upload());
    }

    private void upload() {
        if (type < 0) {
            showToast("请选择场所类型");
            return;
        }
        if (state < 0) {
            showToast("请选择踏查结果是否异常");
            return;
        }
        // Both a photo and a video are required.
        if (pathImg == null || pathVideo == null) {
            showToast("请添加现场照片和视频");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("areaId", area.getId() + "");
        params.put("address", area.getAddress());
        params.put("type", type + "");
        params.put("state", state + "");
        android.app.ProgressDialog dialog = ProgressDialogUtil.getProgressDialog3(this);
        // The Handler is created on the UI thread inside the click, so the callback,
        // dialog.cancel() and the toasts all run there.
        HttpUtil.uploadFiles3(LoginHelper.getHostUrl() + URLUtil.TACHA_WORK_UPLOAD, params, new File(pathImg), new File(pathVideo), new Handler(msg -> {
            dialog.cancel();
            // HttpUtil.FAIL marks a connection failure; anything else is taken as the JSON
            // response text.
            if (HttpUtil.FAIL.equals(msg.obj)) {
                showToast("连接服务器失败");
                return false;
            }
            try {
                JSONObject object = new JSONObject((String) msg.obj);
                showToast(object.optString("remark"));
                if ("0000".equals(object.optString("code"))) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is shared by the photo and video buttons; mediaType tells which one was used.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : list) {
            // Only a compressed photo is taken. An uncompressed result leaves pathImg unchanged.
            if (mediaType == 0 && media.isCompressed()) {
                pathImg = media.getCompressPath();
                ImageViewUtil.displayImage(this, pathImg, ivPhoto);
            } else if (mediaType == 1) {
                // Uses the real path when there is one, otherwise the path the picker returned.
                pathVideo = media.getRealPath() != null ? media.getRealPath() : media.getPath();
                ImageViewUtil.displayVideoThumbnail(this, pathVideo, ivVideo);
            }
        }
    }
}
