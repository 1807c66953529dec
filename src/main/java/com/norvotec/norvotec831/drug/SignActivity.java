package com.norvotec.norvotec831.drug;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.button.MaterialButton;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.VideoRecordActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.SignBean;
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
 * 签到：定位、拍照（必填）、录像（选填）、备注，本人签到或社工代签（"personBean" 为被签到人员）。
 * 提交成功后发送 SignBean 事件，签到列表刷新。
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

    private PersonBean personBean;
    private TextView tvAddress;
    private ImageView ivPhoto, ivVideo;
    private EditText etRemark;
    private MaterialButton btSubmit;
    private String photoPath, videoPath;//本地照片、视频
    /**
     * These stay "0" until a fix succeeds, so a submit before any fix sends "0,0".
     */
    private String longitude = "0", latitude = "0";
    /**
     * 0 拍照，1 录像
     */
    private int mediaType = 0;
    /**
     * Created once and reused on every tap on the address. It is only destroyed in onDestroy.
     */
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        setTitle("签到");
        personBean = getIntent().getParcelableExtra("personBean");
        ((TextView) findViewById(R.id.sign_person)).setText(personBean == null ? SPUtil.getName() : personBean.getName());
        tvAddress = findViewById(R.id.sign_address);
        ivPhoto = findViewById(R.id.sign_photo);
        ivVideo = findViewById(R.id.sign_video);
        etRemark = findViewById(R.id.sign_remark);
        btSubmit = findViewById(R.id.sign_submit);
        tvAddress.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        location();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_address:
                location();
                break;
            case R.id.sign_photo:
                // mediaType is set before asking for permissions because onGranted reads it to
                // choose between the camera and the recorder.
                mediaType = 0;
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.sign_video:
                mediaType = 1;
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.sign_submit:
                upload();
                break;
            default:
                break;
        }
    }

    /**
     * 定位
     */
    private void location() {
        // Stopping before starting lets a once-only client take a fresh fix each time the address
        // is tapped.
        if (client != null) {
            client.stopLocation();
            client.startLocation();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // With once-location set, the listener fires a single time for each startLocation call.
        option.setOnceLocation(true);
        try {
            // The constructor can throw. client then stays null, so the next tap on the address
            // tries to build it again.
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            tvAddress.setHint("定位失败");
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                tvAddress.setText(aMapLocation.getAddress());
                longitude = aMapLocation.getLongitude() + "";
                latitude = aMapLocation.getLatitude() + "";
            } else {
                // Only the hint changes here. Text and coordinates from an earlier successful fix
                // are kept.
                tvAddress.setHint("定位失败，请检查定位权限或位置信息是否开启");
            }
        });
        client.startLocation();
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        if (mediaType == 0) {
            // Request code 1 is for the photo and 2 for the video; both must match the checks in
            // onActivityResult.
            startActivityForResult(new Intent(this, CameraActivity.class).putExtra("type", 0), 1);
        } else {
            startActivityForResult(new Intent(this, VideoRecordActivity.class), 2);
        }
    }

    @Override
    protected void onDenied(List<String> denied) {
        super.onDenied(denied);
        String str = getPermissionToast(denied);
        if (str.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + str + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one without data, keeps the previously chosen file.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            photoPath = data.getStringExtra("path");
            ImageViewUtil.displayImage3(this, photoPath, ivPhoto);
        } else if (requestCode == 2) {
            videoPath = data.getStringExtra("path");
            ImageViewUtil.displayVideoThumbnailOld(this, videoPath, ivVideo);
        }
    }

    /**
     * 提交签到
     */
    private void upload() {
        // The address text is only filled by a successful fix, so an empty field means no location
        // has been obtained yet.
        if (isEmpty(tvAddress, "请先定位")) {
            return;
        }
        if (TextUtils.isEmpty(photoPath)) {
            showToast("请拍摄照片");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // Without personBean the logged-in user signs for themself. Otherwise the sign-in is
        // recorded for personBean's id.
        map.put("drugId", personBean == null ? SPUtil.getId() : personBean.getId());
        // 社工代签时记下代签社工
        map.put("fkProfessional", personBean == null ? "" : SPUtil.getId());
        map.put("place", tvAddress.getText().toString());
        map.put("latitude", longitude + "," + latitude);
        map.put("remake", etRemark.getText().toString());
        Map<String, String> files = new HashMap<>();
        files.put("image", photoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            files.put("video", videoPath);
        } else {
            // 没录像也带上这一项，签到记录的每一项都有值
            map.put("video", "");
        }
        // The button is disabled during the upload to block a second submit. The callback
        // re-enables it on every path.
        btSubmit.setEnabled(false);
        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl() + URLUtil.UPLOAD_SIGN, map, files, ProgressDialogUtil.getProgressDialog3(this), result -> {
            btSubmit.setEnabled(true);
            if (result == null) {
                showToast("签到失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                showToast(object.optString("remark"));
                if (object.optString("code").equals("0000")) {
                    EventBus.getDefault().post(new SignBean());
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The local photo and video are deleted when the screen closes, whether or not they were
        // uploaded.
        HttpsUtil.deleteFile(photoPath, videoPath);
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
