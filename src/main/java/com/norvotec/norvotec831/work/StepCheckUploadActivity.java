/*
 * Feedback form for one survey task. It collects a completion state from a dialog, the current
 * address and coordinates from the AMap location client, one compressed camera photo, one short
 * camera video and a text, then posts them as a multipart upload. Photo and video capture share
 * request code 909, so `imgAndVideo` records which capture was launched and onActivityResult reads
 * it. upload() checks the fields in a fixed order, and on a "0000" reply it sets RESULT_OK and
 * finishes.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务反馈
 */
public class StepCheckUploadActivity extends BaseActivity {

    private ImageView ivPhoto, ivVideo;
    /**
     * Local file paths that upload() sends as the "image" and "video" parts.
     */
    private String photoPath, videoPath;
    /**
     * `state` is -1 until the user picks one; after that it is the index into `states`, 0 or 1,
     * sent as taskCompletion. `imgAndVideo` is 0 for photo and 1 for video. `id` is the task id
     * sent as "aid".
     */
    private int state = -1, imgAndVideo = 0, id;
    private String[] states = {"未完成", "完成"};
    private TextView tvState, tvAddress, tvTime;
    /**
     * Set only in onActivityResult, when a usable path for that media has been stored; upload()
     * refuses to submit until both are true.
     */
    private boolean isImage = false, isVideo = false;
    /**
     * Filled only by a successful location fix and sent together as "longitude,latitude".
     */
    private double longitude, latitude;
    private EditText etContent;
    /**
     * True after the first successful fix, so onStart stops asking for a location again.
     */
    private boolean isLocation;
    private AMapLocationClient aMapLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_check_upload);
        // Falls back to 0 when the starting intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        setTitle("踏查反馈");
        setRightOption("提交", v -> upload());

        TextView tvName = findViewById(R.id.step_check_name);
        tvName.setText(SPUtil.getName());

        tvTime = findViewById(R.id.step_check_time);
        tvTime.setText(DateUtil.getDefaultDate());

        tvState = findViewById(R.id.step_check_state);
        tvState.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(states, (dialog, which) -> {
            // `which` is the tapped row index, so 0 maps to states[0] and 1 to states[1].
            state = which;
            tvState.setText(states[which]);
        }).create().show());

        tvAddress = findViewById(R.id.step_check_address);
        etContent = findViewById(R.id.step_check_feedback);

        ivPhoto = findViewById(R.id.step_check_img);
        ivPhoto.setOnClickListener(v -> {
            // Must be set before the camera opens, because the result comes back under the same
            // request code 909 as a video.
            imgAndVideo = 0;
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()).isCompress(true).forResult(909);
        });

        ivVideo = findViewById(R.id.step_check_video);
        ivVideo.setOnClickListener(v -> {
            imgAndVideo = 1;
            // recordVideoSecond(8) limits the recording to 8 seconds, and the result also arrives
            // under request code 909.
            PictureSelector.create(this).openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine()).recordVideoSecond(8).isCompress(true).forResult(909);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from the camera, so locating is retried on
        // each return until one fix succeeds.
        if (!isLocation) {
            location();
        }
    }

    /**
     * Destroys any earlier client before making a new one, so only one listener ever writes the
     * address and coordinates.
     */
    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        try {
            aMapLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If the client can't be created, locating is abandoned; the address text stays empty
            // and upload() will refuse to submit.
            return;
        }
        aMapLocationClient.setLocationOption(option);
        aMapLocationClient.setLocationListener(location -> {
            if (location != null) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    isLocation = true;
                    // Only a successful fix writes the address text; failures below change only
                    // the hint, so the text stays empty and upload's empty-address check blocks
                    // submission.
                    tvAddress.setText(location.getAddress());
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                } else {
                    tvAddress.setHint("定位失败,错误代码-" + location.getErrorCode());
                }
            } else {
                tvAddress.setHint("定位失败");
            }
        });
        aMapLocationClient.stopLocation();
        aMapLocationClient.startLocation();
    }

    /**
     * Validates in order: state, address, photo, video, then feedback text. The first failing
     * check shows its toast and returns without sending anything.
     */
    private void upload() {
        if (state == -1) {
            showToast("任务完成状态不能为空");
            return;
        }
        // The address text is empty whenever locating failed or has not finished yet, because
        // failures only set the hint.
        if (tvAddress.getText().toString().equals("")) {
            showToast("定位失败");
            return;
        }
        if (!isImage) {
            showToast("请添加图片");
            return;
        }
        if (!isVideo) {
            showToast("请添加视频");
            return;
        }
        if (etContent.getText().toString().equals("")) {
            showToast("任务反馈不能为空");
            return;
        }

        // The dialog is a local variable here and is cancelled in the upload callback.
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        Map<String, String> map = new HashMap<>();
        map.put("aid", "" + id);
        map.put("surveyTick", etContent.getText().toString());
        map.put("endTime", "" + tvTime.getText().toString());
        map.put("address", "" + tvAddress.getText().toString());
        // Longitude comes first: longitude 120.15 and latitude 30.28 are sent as "120.15,30.28".
        map.put("sonlatitude", "" + longitude + "," + latitude);
        map.put("taskCompletion", "" + state);

        Map<String, String> fileMap = new HashMap<>();
        // These paths are non-null at this point, because isImage and isVideo are set only
        // together with them.
        fileMap.put("image", photoPath);
        fileMap.put("video", videoPath);
        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.STEP_CHECK_UPLOAD, map, fileMap, response -> {
            if (progressDialog != null) {
                // Cancelled before the reply is examined, so the dialog closes on success, on a
                // failure reply and on a null reply alike.
                progressDialog.cancel();
            }
            if (response != null) {
                log("踏查任务提交", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0000")) {
                        showToast("提交成功");
                        // Reports success to the activity that started this form before closing
                        // it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast("提交失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture returns early, so earlier paths and thumbnails stay as
        // they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 909:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null) {
                    for (LocalMedia localMedia : list) {
                        // `imgAndVideo`, set by whichever view was tapped, decides whether the
                        // result is treated as a video or a photo.
                        if (imgAndVideo == 1) {
                            // Prefers the real file path and falls back to getPath() when it is
                            // null; either way the video counts as added.
                            if (localMedia.getRealPath() != null) {
                                isVideo = true;
                                videoPath = localMedia.getRealPath();
                                ImageViewUtil.displayVideoThumbnail(this, videoPath, ivVideo);
                            } else {
                                isVideo = true;
                                videoPath = localMedia.getPath();
                                ImageViewUtil.displayVideoThumbnail(this, videoPath, ivVideo);
                            }
                        } else {
                            // A photo is accepted only when it has a compressed path; an
                            // uncompressed result leaves isImage and photoPath unchanged.
                            if (localMedia.isCompressed()) {
                                isImage = true;
                                photoPath = localMedia.getCompressPath();
                                ImageViewUtil.displayImage(this, photoPath, ivPhoto);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is destroyed, so its listener stops
        // updating views.
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

}
