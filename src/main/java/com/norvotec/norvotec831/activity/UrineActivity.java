/*
 * Collects one drug-test record (detector, test method, date, test type, result, location, a
 * photo, a video and one extra image) and posts it to the server together with the server paths of
 * the separately uploaded files. The intent extra "type" picks the mode: 0 creates a record for
 * the logged-in user, 1 edits a passed UrineBean and shows its audit rows, and 2 records on behalf
 * of the user whose id and name come with the intent. The field mediaType is shared by the click
 * handler, onGranted, onActivityResult and the uploadFile callback, and it decides which slot a
 * captured or uploaded file fills. An AMap location client started from onStart fills the address
 * and coordinates, and falls back to the last fix cached in SPUtil. Submission goes through only
 * after every field check passes and the photo has uploaded, plus the video when isUpVoid is set.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.application.XutilsApp;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.service.LocationService;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.view.JDMarkLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 人员尿检上传
 */
public class UrineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate after initView and initData; uploadFile checks it with isFinishing
     * before it shows or dismisses its loading dialog.
     */
    private Activity activity;
    /**
     * Pickers for the photo, video and extra-image slots; a failed upload resets the matching one
     * to the add_img placeholder.
     */
    private ImageView ivVideo, ivPhoto, ivFujian;
    /**
     * These stay null until uploadFile's success callback stores the server's "data" value in the
     * slot chosen by mediaType; uploadUrine posts them as file4, file5 and file6.
     */
    private String pathPhoto, pathVideo, pathFujian;//上传成功文件地址

    private EditText etDetector, etRemark;   //检测人，备注
    private TextView tvDetectStyle, tvDetectDate,       //检测方式，检测日期
            tvDetectType, tvUrineResult, tvAddress, //检测类型,尿检结果
            tvAuditor, tvAuditStatus,    //审核人，审核状态
            tvRecordTime, tvAuditOpinion;   //记录时间，审核意见
    private MaterialButton materialButton; //提交按钮
    /**
     * In mode 2 these come from the intent; in the other modes they come from the logged-in user
     * in SPUtil.
     */
    private String drugUserId, drugUserName;  //毒友id

    /**
     * Null when creating a record; initData then only fills in the default date.
     */
    private UrineBean urineBean;//尿检bean
    private int urineResult = 0;//尿检结果   0阴性，1阳性
    /**
     * Kept one-based, so the stored code is the array index plus one: picking "血液检测" at index 2
     * stores 3.
     */
    private int detectStyle = 1;//检测方式   1尿液检测，2唾液检测，3血液检测，4毛发检测，5瞳孔检测,默认1
    /**
     * Used directly as an index into detectTypes, and posted as urineStateType.
     */
    private int detectType = 0;//检测类型    0：正常检测  1：抽查检测   默认正常检测
    /**
     * Kept as strings and posted together as "longitude,latitude"; they stay "0" until a fix
     * arrives or cached values are loaded.
     */
    private String longitude = "0";//经度
    private String latitude = "0";//纬度
    /**
     * Created lazily by location() and released in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * The order of each array must match the codes it maps, because selections and loaded beans
     * are converted by position.
     */
    private String[] detectStyles = {"尿液检测", "唾液检测", "血液检测", "毛发检测", "瞳孔检测"};//检测方式
    private String[] detectTypes = {"正常检测", "抽查检测"};//检测类型
    private String[] urineResults = {"阴性", "阳性"};  //尿检结果
    private String[] auditStatus = {"审核中", "已审核", "审核未通过"};//审核状态

    /**
     * Set only after a successful fix, which stops onStart from starting another lookup.
     */
    private boolean isLocation = false; //用于控制定位一次，避免直接显示定位失败
    /**
     * Limits the re-request in onRequestPermissionsResult to a single extra attempt for each
     * activity instance.
     */
    private boolean permissionRequestRepeated;
    private int type;//页面状态,0:新增，1：修改，2：代录,默认新增
    /**
     * 0 is the photo, 1 the video and 2 the extra image; it is set on click and read again later
     * in onGranted, onActivityResult and the upload callback.
     */
    private int mediaType = 0;  //默认照片

    private JDMarkLayout mMarkVideo;//视频视图
    /**
     * When true, uploadUrine refuses to submit without an uploaded video.
     */
    private boolean isUpVoid = false;//视频是否上传
    /**
     * Set by the gallery result when the picked image was not compressed; uploadFile reads it and
     * clears it, so it covers only the next upload.
     */
    private boolean keepSource = false;//上传后保留原文件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: type, the bean and the user name are read before initView, which
        // uses them to bind views, and initData runs after because it writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine);
        // Asks for fine location on entry so the first lookup in onStart can succeed.
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // A missing extra means mode 0, a new record.
        type = getIntent().getIntExtra("type", 0);
        urineBean = getIntent().getParcelableExtra("urineBean");
        if (type == 2) {
            drugUserId = getIntent().getStringExtra("drugUserId");
            drugUserName = getIntent().getStringExtra("drugUserName");
        } else {
            drugUserId = SPUtil.getId();
            drugUserName = SPUtil.getName();
        }
        initView();
        initData();
        activity = this;
        // An area id that starts with "43" makes the video mandatory and colours its marker red;
        // any other area leaves the video optional.
        if (SPUtil.getAreaId().startsWith("43")) {
            mMarkVideo.setStarColor(getResources().getColor(R.color.red));
            isUpVoid = true;
        } else {
            mMarkVideo.setStarColor(getResources().getColor(R.color.white));
            isUpVoid = false;
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        setTitle("尿检");
        ivPhoto = findViewById(R.id.urine_photo_image);
        ivVideo = findViewById(R.id.urine_photo_video);
        ivFujian = findViewById(R.id.urine_fj);
        ivPhoto.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivFujian.setOnClickListener(this);

        // drugUserName must already be set by onCreate, since it is shown here once and never
        // refreshed.
        TextView tvDrugUser = findViewById(R.id.urine_person);
        tvDrugUser.setText(drugUserName);
        etDetector = findViewById(R.id.urine_people);
        tvDetectStyle = findViewById(R.id.urine_detect);
        tvDetectStyle.setOnClickListener(this);
        tvDetectDate = findViewById(R.id.urine_detect_date);
        tvDetectDate.setOnClickListener(this);
        tvDetectType = findViewById(R.id.urine_type);
        tvDetectType.setOnClickListener(this);
        tvUrineResult = findViewById(R.id.urine_result);
        tvUrineResult.setOnClickListener(this);
        tvAddress = findViewById(R.id.urine_address);
        tvAddress.setOnClickListener(this);

        materialButton = findViewById(R.id.urine_submit);
        materialButton.setOnClickListener(this);
        mMarkVideo = findViewById(R.id.mark_video);
        // Only mode 2 binds the remark field and only mode 1 binds the audit text views; in other
        // modes those fields stay null.
        switch (type) {
            case 2:
                etRemark = findViewById(R.id.urine_remark);
                break;
            // initData writes to these audit views whenever a UrineBean is present, so a bean is
            // expected to come with mode 1.
            case 1:
                findViewById(R.id.urine_remark_layout).setVisibility(View.GONE);
                tvAuditStatus = findViewById(R.id.urine_state);
                tvAuditor = findViewById(R.id.urine_auditor);
                tvRecordTime = findViewById(R.id.urine_record_time);
                tvAuditOpinion = findViewById(R.id.urine_opinion);
                break;
            default:
                findViewById(R.id.urine_remark_layout).setVisibility(View.GONE);
                break;
        }
        // The audit rows (status, auditor, record time, opinion) show only when editing.
        if (type != 1) {
            findViewById(R.id.urine_state_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_auditor_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_time_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_opinion_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (urineBean == null) {
            tvDetectDate.setText(DateUtil.getDefaultDate());
            return;
        }
        // The stored fkProfessionalId is shown in the detector field, and uploadUrine posts that
        // field back under the same key.
        etDetector.setText(urineBean.getFkProfessionalId());

        // A stored test type of 0 is read as 1, so it shows index 0 ("尿液检测"); a stored 4 shows
        // index 3 ("毛发检测").
        detectStyle = urineBean.getTestType();
        if (detectStyle == 0) {
            detectStyle = 1;
        }
        tvDetectStyle.setText(detectStyles[detectStyle - 1]);

        tvDetectDate.setText(urineBean.getTestTime());

        // type2 and urineResult are used directly as indexes, so they must be 0 or 1.
        detectType = urineBean.getType2();
        tvDetectType.setText(detectTypes[detectType]);

        urineResult = urineBean.getUrineResult();
        tvUrineResult.setText(urineResults[urineResult]);

        // The state string is parsed to an index into auditStatus, so "2" shows "审核未通过"; a
        // non-numeric state throws NumberFormatException.
        tvAuditStatus.setText(auditStatus[Integer.parseInt(urineBean.getState())]);
        tvRecordTime.setText(urineBean.getUrineTime());
        tvAuditor.setText(urineBean.getHelpProfessionalName());
        tvAuditOpinion.setText(urineBean.getUrineCause());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start until one fix has succeeded, so returning from the camera or
        // settings retries a lookup that failed.
        if (!isLocation) {
            location();
        }
    }

    /**
     * 定位
     */
    private void location() {
        // The first call builds the client and later calls restart it.
        if (mLocationClient != null) {
            // Restarting an existing client asks for a fresh fix and keeps the listener that was
            // set up on the first call.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
            return;
        }
        //定位
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // The constructor is wrapped because it can throw; on failure mLocationClient stays null,
        // so the next call tries to build it again.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Log.e("location", "定位初始化失败", e);
            return;
        }
        mLocationClient.setLocationOption(mOption);
        // A successful fix updates the screen, the coordinate fields and the SPUtil cache under
        // "city", "lon" and "lat"; a failed or null fix shows a hint and reuses that cache when a
        // city was stored.
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    isLocation = true;
                    tvAddress.setText(aMapLocation.getAddress());
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                    SPUtil.putString("city", aMapLocation.getAddress());
                    SPUtil.putString("lon", aMapLocation.getLongitude() + "");
                    SPUtil.putString("lat", aMapLocation.getLatitude() + "");
                } else {
                    tvAddress.setHint("定位失败,错误代码" + aMapLocation.getErrorCode());
                    if (!TextUtils.isEmpty(SPUtil.getString("city"))) {
                        tvAddress.setText(SPUtil.getString("city"));
                        longitude = SPUtil.getString("lon") + "";
                        latitude = SPUtil.getString("lat") + "";
                    }
                }
            } else {
                tvAddress.setHint("定位失败，请检查应用的定位权限或者设备的位置信息是否开启。");
                if (!TextUtils.isEmpty(SPUtil.getString("city"))) {
                    tvAddress.setText(SPUtil.getString("city"));
                    longitude = SPUtil.getString("lon") + "";
                    latitude = SPUtil.getString("lat") + "";
                }
            }
        });
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * The connection and message callbacks below have empty bodies, so this screen does nothing on
     * push-connection, message, reply or network events.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean successed) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo activeNetInfo) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.urine_photo_image:
                // mediaType is set before the permission request because onGranted reads it to
                // choose which capture screen to open.
                mediaType = 0;
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.urine_photo_video:
                mediaType = 1;
                // Video also needs RECORD_AUDIO in addition to the permissions the photo asks for.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.urine_submit:
                uploadUrine();
                break;
            case R.id.urine_address:
                location();
                break;
            case R.id.urine_detect:
                showDialog(0, detectStyles);
                break;
            case R.id.urine_type:
                showDialog(1, detectTypes);
                break;
            case R.id.urine_result:
                showDialog(2, urineResults);
                break;
            case R.id.urine_detect_date:
                DateUtil.selectDate(UrineActivity.this, tvDetectDate);
                break;
            case R.id.urine_fj:
                // The extra image skips requestPermission and opens a chooser directly: item 0
                // takes a picture through PictureSelector (request 909), any other item picks one
                // image from the gallery (request 188).
                mediaType = 2;
                new AlertDialog.Builder(UrineActivity.this)
                        .setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
                            if (which == 0) {//0拍照
                                PictureSelector.create(UrineActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                        .isCompress(true)
                                        .forResult(909);
                            } else {
                                PictureSelector.create(UrineActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                        .isCamera(true)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .selectionMode(1)
                                        .imageSpanCount(4)
                                        .isPreviewImage(false)
                                        .isEnableCrop(false)
                                        .isCompress(true)
                                        .minimumCompressSize(100)
                                        .cutOutQuality(90)
                                        .forResult(188);
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }


    /**
     * 尿检选择
     *
     * @param kind  类型
     * @param dates 选择数组
     */
    private void showDialog(int kind, String[] dates) {
        // kind selects which field the choice updates and which is the tapped index; kind 0 stores
        // which + 1 to keep detectStyle one-based.
        new AlertDialog.Builder(UrineActivity.this).setItems(dates, (dialog, which) -> {
            switch (kind) {
                case 0:
                    tvDetectStyle.setText(dates[which]);
                    detectStyle = which + 1;
                    break;
                case 1:
                    tvDetectType.setText(dates[which]);
                    detectType = which;
                    break;
                case 2:
                    tvUrineResult.setText(dates[which]);
                    urineResult = which;
                    break;
            }
        }).create().show();

    }


    /**
     * 上传尿检数据
     */
    private void uploadUrine() {
        //手机网络可用性判定
        if (!XNetworkUtil.isNetworkAvailable(XutilsApp.instance())) {
            ToastUtil.shortToast(XutilsApp.instance(), "当前网络不可用,请检查网络");
            return;
        }
        if (isEmpty(etDetector, "请填写检测人")) {
            return;
        }
        if (isEmpty(tvDetectStyle, "请选择检测方式")) {
            return;
        }
        if (isEmpty(tvDetectDate, "请选择检测日期")) {
            return;
        }
        try {
            // Today's date is formatted and parsed back to get midnight, so a detect date of today
            // passes and tomorrow is rejected; if either date fails to parse, the exception is
            // printed and the date check is skipped.
            long currentTime = DateUtil.dateToStamp(DateUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
            long detectTime = DateUtil.dateToStamp(tvDetectDate.getText().toString(), "yyyy-MM-dd");
            if (currentTime < detectTime) {
                showToast("请选择正确的日期,择检测日期不能大于当前时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEmpty(tvDetectType, "请选择检测类型")) {
            return;
        }
        if (isEmpty(tvUrineResult, "请选择尿检结果")) {
            return;
        }
        if (isEmpty(tvAddress, "地址信息不全")) {
            return;
        }
        // The photo slot must hold a server path, which is set only after a successful upload, not
        // just after a capture.
        if (TextUtils.isEmpty(pathPhoto)) {
            showToast("请拍摄照片");
            return;
        }
        if (isUpVoid && TextUtils.isEmpty(pathVideo)) {
            showToast("请拍摄视频");
            return;
        }

        // When the logged-in user's SPUtil type is "1", a remark is also required.
        if ((SPUtil.getType()).equals("1") && isEmpty(etRemark, "请填写备注")) {
            return;
        }
        // LocationService is started before each submission; when isRunning reports false,
        // stopService is called first.
        if (!LocationService.isRunning(UrineActivity.this)) {
            stopService(new Intent(UrineActivity.this, LocationService.class));
        }
        startService(new Intent(UrineActivity.this, LocationService.class));
        String url = "";
        Map<String, String> map = new HashMap<>();
        // Modes 0 and 2 both post to UPLOAD_URINE and mode 1 posts to UPDATE_URINE with the bean's
        // id; only mode 2 adds the target user id and sends the remark as urineCause.
        if (type == 0) {
            url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_URINE;
        } else if (type == 1) {
            url = LoginHelper.getHostUrl() + URLUtil.UPDATE_URINE;
            map.put("id", urineBean.getUrineid());
        } else if (type == 2) {
            url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_URINE;
            map.put("fkDrugInfoId", drugUserId);
            map.put("urineCause", etRemark.getText().toString());
        }
        // Slots that were never uploaded are put into the map as null.
        map.put("file4", pathPhoto);
        map.put("file5", pathVideo);
        map.put("file6", pathFujian);
        map.put("testType", detectStyle + "");
        map.put("urineResult", urineResult + "");
        map.put("fkProfessionalId", etDetector.getText().toString());
        map.put("testTime", tvDetectDate.getText().toString());
        map.put("urinePlace", tvAddress.getText().toString());
        // The "latitude" key carries both values, longitude first: longitude "113.5" and latitude
        // "22.3" are sent as "113.5,22.3", and with no fix as "0,0".
        map.put("latitude", longitude + "," + latitude);
        map.put("urineStateType", detectType + "");
        map.put("key", SPUtil.getToken());

        // Disabled to block a second submission while the request runs; the failure paths below
        // enable it again.
        materialButton.setEnabled(false);
        HttpsUtil.postView(this, url, map, ProgressDialogUtil.getProgressDialog3(this), materialButton, result -> {
            if (result != null) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // "0000" is the success code; the message shown in each branch comes from the
                    // response's "remark".
                    if (resultObject.optString("code").equals("0000")) {
                        // For a town id that starts with "341221", success always sets RESULT_OK
                        // (-1) and closes at once.
                        if (SPUtil.getTownId().startsWith("341221")) {
                            showToast(resultObject.optString("remark"));
                            setResult(-1);
                            finish();
                        } else {
                            // A normal test with a negative result shows a dialog and returns
                            // RESULT_OK only when its button is pressed; any other combination
                            // finishes without setResult, so the caller receives RESULT_CANCELED.
                            if (detectType == 0 && urineResult == 0) {
                                DialogUtils.showNiaoJian(UrineActivity.this, resultObject.optString("remark"), button -> {
                                    setResult(-1);
                                    finish();
                                });
                            } else {
                                showToast(resultObject.optString("remark"));
                                finish();
                            }
                        }
                    } else {
                        showToast(resultObject.optString("remark"));
                        materialButton.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed; nothing is shown to the
                    // user.
                    e.printStackTrace();
                }
            } else {
                showToast("尿检数据提交失败");
                materialButton.setEnabled(true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpsUtil.deleteFile(pathPhoto, pathVideo, pathFujian);
        // The location client is stopped and destroyed here and the field set to null, so a late
        // location() call would build a new client instead of using a released one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, and the slot keeps whatever it held before.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Result of CameraActivity: mediaType is still 0 from the click, so the upload
                // callback stores the path in pathPhoto.
                if (data != null) {
                    String path = data.getStringExtra("path");
                    ImageViewUtil.displayImage3(this, path, ivPhoto);
                    uploadFile(path);
                }
                break;
            case 2:
                // Result of VideoRecordActivity; the file is uploaded only when a non-empty "path"
                // extra comes back.
                String mp4_path = data.getStringExtra("path");
                Log.i("video", "mp4_path: " + mp4_path);
                if (!TextUtils.isEmpty(mp4_path)) {
                    uploadFile(mp4_path);
                    ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, mp4_path, ivVideo);
                }
                break;
            case 3:
                // PhotoUtil's capture is stored in pathFujian as the local path and shown; no
                // upload is made in this branch.
                pathFujian = PhotoUtil.getPath();
                PhotoUtil.showPhoto(ivFujian);
                break;
            case 4:
                // Only the first entry of the returned "data" list is shown and uploaded.
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    ImageViewUtil.loadCover(UrineActivity.this, list.get(0), ivFujian);
                    uploadFile(list.get(0));
                }
                break;
            case 909:
                // PictureSelector camera result: for video, the first non-empty path among real
                // path, path, Android Q path and original path is used; for the extra image, the
                // original is shown while the compressed copy is uploaded.
                List<LocalMedia> localMedia909 = PictureSelector.obtainMultipleResult(data);
                if (localMedia909 != null) {
                    for (LocalMedia media : localMedia909) {
                        if (mediaType == 1) {
                            if (!TextUtils.isEmpty(media.getRealPath())) {
                                uploadFile(media.getRealPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getRealPath(), ivVideo);
                            } else if (!TextUtils.isEmpty(media.getPath())) {
                                uploadFile(media.getPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getPath(), ivVideo);
                            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                uploadFile(media.getAndroidQToPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getAndroidQToPath(), ivVideo);
                            } else if (!TextUtils.isEmpty(media.getOriginalPath())) {
                                uploadFile(media.getOriginalPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getOriginalPath(), ivVideo);
                            }
                        } else if (mediaType == 2) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getPath(), ivFujian);
                            uploadFile(media.getCompressPath());
                        }
                    }
                }
                break;
            case 188:
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null) {
                    for (LocalMedia media : localMedia) {
                        // keepSource must be set before uploadFile runs: an uncompressed gallery
                        // pick is the user's own file and is kept, while a compressed copy is
                        // uploaded and may be deleted.
                        keepSource = !media.isCompressed();
                        if (media.isCompressed()) {
                            uploadFile(media.getCompressPath());
                            ImageViewUtil.loadCover(UrineActivity.this, media.getCompressPath(), ivFujian);
                        } else if (!TextUtils.isEmpty(media.getRealPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getRealPath(), ivFujian);
                            uploadFile(media.getRealPath());
                        } else if (!TextUtils.isEmpty(media.getPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getPath(), ivFujian);
                            uploadFile(media.getPath());
                        } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getAndroidQToPath(), ivFujian);
                            uploadFile(media.getAndroidQToPath());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Routes by the mediaType set on click: 0 opens CameraActivity with type 2 (request 1), 1
        // opens VideoRecordActivity (request 2), and any other value opens PhotoUtil's capture
        // intent (request 3).
        if (mediaType == 0) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1);
        } else if (mediaType == 1) {
            startActivityForResult(new Intent(this, VideoRecordActivity.class), 2);
        } else {
            startActivityForResult(PhotoUtil.addPhoto(this), 3);
        }
    }

    @Override
    protected void onDenied(List<String> denied) {
        super.onDenied(denied);
        String str = getPermissionToast(denied);
        // The settings prompt appears only when getPermissionToast returns names; an empty string
        // shows nothing.
        if (str.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + str + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location permission is checked again for each permission in the result, and requested
        // through XPermissionUtil once more for this screen while it is still denied.
        for (int i = 0; i < permissions.length; i++) {
            int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            // The location check is the same on every pass of the loop, so at most one re-request
            // happens however many permissions were in the result.
            if (!permissionRequestRepeated && hasPermission != PackageManager.PERMISSION_GRANTED) {
                permissionRequestRepeated = true;
                //申请权限
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
        }
    }

    /**
     * 上传文件
     *
     * @param file 文件
     */
    private void uploadFile(final String file) {
        // The flag is copied and cleared at once, so it applies only to this file; it is cleared
        // even when the network check below stops the upload.
        final boolean keep = keepSource;
        keepSource = false;
        //手机网络可用性判定
        if (!XNetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.shortToast(this, "当前网络不可用,请检查网络");
            return;
        }
        // Sent as a multipart form with the file itself, the user's area id and the fixed code
        // "urinean".
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.addBodyParameter("file", new File(file));
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "urinean");
        // The dialog is non-cancellable and shown only while the activity is alive; any error
        // while showing it is ignored so the upload still runs.
        Dialog mDialog = DialogUtils.showLoadDialog(UrineActivity.this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception e) {
        }
        HttpsUtil.postFile(params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        String code = resultObject.optString("code");
                        String data = resultObject.optString("data");
                        if (code.equals("0000")) {
                            // mediaType is read when the response arrives, not when the upload
                            // started, to pick which path field receives the server's "data".
                            switch (mediaType) {
                                case 0: //照片
                                    pathPhoto = data;
                                    break;
                                case 1: //视频
                                    pathVideo = data;
                                    break;
                                case 2:
                                    pathFujian = data;
                                    break;
                                default:
                                    break;
                            }
                            showToast("上传成功");
                            // After a successful upload, the local copy is deleted unless it is
                            // the user's own gallery file, and the media database entry is
                            // updated. Errors here are ignored, so the upload still counts.
                            try {
                                File deleteFile = new File(file);
                                if (!keep && deleteFile.exists()) {
                                    deleteFile.delete();
                                }
                                StringUtil.updateFileFromDatabase(UrineActivity.this, file);
                            } catch (Exception e) {
                            }
                        } else {
                            // On a rejected upload the message comes from "remark" and the slot's
                            // preview is reset to add_img, so the user can tell no path was
                            // stored.
                            showToast(resultObject.optString("remark"));
                            if (mediaType == 0) {
                                ivPhoto.setImageResource(R.drawable.add_img);
                            } else if (mediaType == 1) {
                                ivVideo.setImageResource(R.drawable.add_img);
                            } else if (mediaType == 2) {
                                ivFujian.setImageResource(R.drawable.add_img);
                            }
                            if (activity != null && !activity.isFinishing()) {
                                mDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("上传文件失败");
                    if (mediaType == 0) {
                        ivPhoto.setImageResource(R.drawable.add_img);
                    } else if (mediaType == 1) {
                        ivVideo.setImageResource(R.drawable.add_img);
                    } else if (mediaType == 2) {
                        ivFujian.setImageResource(R.drawable.add_img);
                    }
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }

            }

            @Override
            public void onError() {

            }

            // The success branch of onCallback does not dismiss the dialog, so this callback
            // closes it once the request finishes, provided it is still showing and the activity
            // is alive.
            @Override
            public void onFinish() {
                if (mDialog != null && mDialog.isShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }
        });
    }

}
