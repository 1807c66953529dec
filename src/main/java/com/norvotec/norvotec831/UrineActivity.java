/*
 * Collects one drug test record (test method, date, type, result, address, photo, video and an
 * optional attachment) and posts it to the server. It runs in one of three modes: a new record, an
 * edit of an existing record, or a new record for a person passed in by the caller. onCreate reads
 * the mode and optional bean from the intent, initView hides the rows the mode does not use, and
 * initData fills the fields from the bean. onStart starts an AMap location fix for the address and
 * coordinates. Photo, video and attachment clicks set mediaType before opening a capture screen or
 * picker. Each result is sent through uploadFile, whose reply stores the server path in the slot
 * chosen by mediaType, and uploadUrine then validates the form and submits it.
 */
package com.norvotec.norvotec831;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.application.XutilsApp;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.service.LocationService;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

// 手动填写尿检测
public class UrineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivPhoto;
    private ImageView ivVideo;
    private ImageView ivFujian; // 附件
    private EditText etDetector; // 检测人
    private TextView tvDetectStyle; // 检测方式
    private TextView tvDetectDate; // 检测时间
    private TextView tvDetectType; // 尿检类型-检测类型
    private TextView tvUrineResult; // 尿检结果
    private EditText etRemark; // 备注
    private TextView tvAuditStatus; // 审核状态
    private TextView tvAuditor; // 协助人员
    private TextView tvRecordTime; // 录入时间
    private TextView tvAuditOpinion; // 审核意见
    private TextView tvAddress;
    private MaterialButton materialButton;
    private String drugUserName;
    private String drugUserId;
    /**
     * Filled from the "data" field of a successful upload reply in uploadFile. uploadUrine refuses
     * to submit while this or pathVideo is empty, and onDestroy passes all three paths to
     * HttpsUtil.deleteFile.
     */
    private String pathPhoto;
    private String pathVideo;
    private String pathFujian;
    /**
     * Index into urineResults (0 or 1), sent to the server as that number.
     */
    private int urineResult = 0;
    /**
     * Decides which rows initView shows, and which URL and extra parameters uploadUrine sends.
     */
    private int type; // 不同的修改方式  0=新建 1=编辑 2=吸毒人员新建
    private UrineBean urineBean;
    /**
     * One-based: the picker stores the chosen index plus one, and the label is read back as
     * detectStyles[detectStyle - 1]. For example, picking "唾液检测" at index 1 stores 2.
     */
    private int detectStyle = 1; // 检测方式
    /**
     * Zero-based index into detectTypes, sent as urineStateType.
     */
    private int detectType = 0; // 检测类型
    private String[]detectStyles = { "尿液检测", "唾液检测", "血液检测", "毛发检测", "瞳孔检测" };
    private String[]detectTypes = { "正常检测", "抽查检测" };
    private String[]urineResults = { "阴性", "阳性" }; // 尿检结果
    private String[]auditStatus = { "审核中", "已审核", "审核未通过" }; // 审核状态
    private double longitude; // 经度
    private double latitude; // 纬度
    private Activity activity;
    /**
     * Set to true only when a location fix succeeds, so onStart keeps asking for a fix until one
     * arrives.
     */
    private boolean isLocation = false;
    /**
     * Ensures the location permission is asked for again at most once per screen instance.
     */
    private boolean permissionRequestRepeated;
    /**
     * Holds the value set by the last media click. onGranted, the 909 result and the upload reply
     * all read its current value, so the reply stores its path in whichever slot is selected when
     * it arrives.
     */
    private int mediaType = 0; // 0=照片 1=视频 2=附件
    /**
     * Set from the compression flag of a gallery pick and consumed by the next uploadFile call,
     * which decides from it whether to delete the local file.
     */
    private boolean keepSource = false; // 上传后保留原文件
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine);

        // 申请定位权限
        XPermissionUtil.initPermission(UrineActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // When no extra is present, type defaults to 0 (a new record), and urineBean is null in
        // that case.
        type = getIntent().getIntExtra("type", 0);
        urineBean = getIntent().getParcelableExtra("urineBean");
        if (type == 2) {
            // 吸毒人员新建
            drugUserId = getIntent().getStringExtra("drugUserId");
            drugUserName = getIntent().getStringExtra("drugUserName");
        } else {
            // For types 0 and 1, the person is taken from the values saved by SPUtil instead of
            // from the intent.
            drugUserId = SPUtil.getId();
            drugUserName = SPUtil.getName();
        }
        // initView must run before initData, because initData writes into the views it binds.
        // activity is set afterwards, and uploadFile checks it before showing or dismissing
        // dialogs.
        initView();
        initData();
        activity = UrineActivity.this;
    }

    // 初始化组件
    private void initView() {
        setTitle("尿检");
        ivPhoto = findViewById(R.id.urine_photo_image);
        ivPhoto.setOnClickListener(this);
        ivVideo = findViewById(R.id.urine_photo_video);
        ivVideo.setOnClickListener(this);
        ivFujian = findViewById(R.id.urine_fj);
        ivFujian.setOnClickListener(this);
        TextView tvName = findViewById(R.id.urine_person);
        tvName.setText(drugUserName);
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

        // 非吸毒人员新建时隐藏备注
        if (type != 2) {
            findViewById(R.id.urine_remark_layout).setVisibility(View.GONE);
        } else {
            etRemark = findViewById(R.id.urine_remark);
        }
        // 编辑
        if (type == 1) {
            tvAuditStatus = findViewById(R.id.urine_state);
            tvAuditor = findViewById(R.id.urine_auditor);
            tvRecordTime = findViewById(R.id.urine_record_time);
            tvAuditOpinion = findViewById(R.id.urine_opinion);
        } else {
            findViewById(R.id.urine_state_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_auditor_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_time_layout).setVisibility(View.GONE);
            findViewById(R.id.urine_opinion_layout).setVisibility(View.GONE);
        }
    }

    // 初始化数据
    private void initData() {
        // A new record has no bean, so only the date gets a default, and the other fields keep
        // their layout text until the user picks values.
        if (urineBean == null) {
            // 默认当前日期
            tvDetectDate.setText(DateUtil.getDefaultDate());
            return;
        }
        etDetector.setText(urineBean.getFkProfessionalId()); // 检测人
        detectStyle = urineBean.getTestType(); // 检测方式
        // A stored testType of 0 is mapped to 1 so that the array index stays in range. For
        // example, 0 becomes 1, which shows "尿液检测".
        if (detectStyle == 0) {
            detectStyle = 1;
        }
        tvDetectStyle.setText(detectStyles[detectStyle - 1]);
        tvDetectDate.setText(urineBean.getTestTime());
        // 尿检类型
        detectType = urineBean.getType2();
        // type2 and urineResult are used directly as array indexes, so they are expected to be 0
        // or 1.
        tvDetectType.setText(detectTypes[detectType]);
        // 尿检结果
        urineResult = urineBean.getUrineResult();
        tvUrineResult.setText(urineResults[urineResult]);
        // 审核状态
        tvAuditStatus.setText(auditStatus[Integer.parseInt(urineBean.getState())]);
        tvRecordTime.setText(urineBean.getUrineTime());
        tvAuditor.setText(urineBean.getHelpProfessionalName());
        tvAuditOpinion.setText(urineBean.getUrineCause());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 定位
        if (!isLocation) {
            location();
        }
    }

    // 获取定位信息
    private void location() {
        // The first call builds the client and later calls reuse it. stopLocation before
        // startLocation restarts a request that is already running.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.startLocation();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Uses the AMap sign-in location scenario, which asks the library for a single accurate
        // fix.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // AMap reports success as error code 0. On an error only the hint changes. A
                    // hint shows only while the text is empty, and uploadUrine rejects an empty
                    // address.
                    if (aMapLocation.getErrorCode() == 0) {
                        // 定位成功
                        isLocation = true;
                        tvAddress.setText(aMapLocation.getAddress());
                        // The coordinates stay 0.0 until the first successful fix. If no fix
                        // arrives, they are submitted as zeros.
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                    } else {
                        tvAddress.setHint("定位失败," + "错误代码" + aMapLocation.getErrorCode());
                    }
                } else {
                    tvAddress.setHint("定位失败，请检查应用的定位权限或者设备的位置信息是否开启。");
                }
            }
        });
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.urine_address: // 点击地址
                location();
                break;
            case R.id.urine_detect: // 检测方式
                showDialog(0, detectStyles);
                break;
            case R.id.urine_detect_date: // 检测时间
                DateUtil.selectDate(UrineActivity.this, tvDetectDate);
                break;
            case R.id.urine_fj: // 附件
                // The attachment goes straight to PictureSelector without a permission request.
                // The camera result returns as 909 and the gallery result as CHOOSE_REQUEST, and
                // onActivityResult handles both.
                mediaType = 2;
                new AlertDialog.Builder(this).setItems(
                        new String[]{"拍照", "本地选取"},
                        (dialogInterface, i) -> {
                            if (i == 0) {
                                PictureSelector.create(UrineActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .isCompress(true)
                                        .forResult(909);
                            } else {
                                PictureSelector.create(UrineActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .isCamera(true)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .imageSpanCount(4)
                                        .isPreviewImage(false)
                                        .isEnableCrop(false)
                                        .isCompress(true)
                                        .minimumCompressSize(100)
                                        .cutOutQuality(90)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        })
                        .create().show();
                break;
            case R.id.urine_photo_image: // 拍照检测
                mediaType = 0;
                // Photo and video go through requestPermission. onGranted then opens the capture
                // screen that matches the mediaType set here.
                requestPermission(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.urine_photo_video: // 拍摄视频
                mediaType = 1;
                requestPermission(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.urine_result: // 尿检结果
                showDialog(2, urineResults);
                break;
            case R.id.urine_submit: // 提交信息
                uploadUrine();
                break;
            case R.id.urine_type: // 检测类型
                showDialog(1, detectTypes);
                break;
        }
    }

    /**
     * index selects which field the choice updates. Method choices are stored one-based, while
     * type and result choices are stored as the plain index.
     */
    private void showDialog(final int index, final String[] array) {
        new AlertDialog.Builder(UrineActivity.this).setItems(array,
                (dialog, which) -> {
                    switch (index) {
                        case 0: // 检测方式
                            tvDetectStyle.setText(array[which]);
                            detectStyle = which + 1;
                            break;
                        case 1: // 检测类型
                            tvDetectType.setText(array[which]);
                            detectType = which;
                            break;
                        case 2: // 检测结果
                            tvUrineResult.setText(array[which]);
                            urineResult = which;
                            break;
                    }
                })
                .create().show();
    }

    private void uploadUrine() {
        // The checks run in order and stop at the first failure, which shows its own toast. The
        // attachment is the only optional upload.
        if (!XNetworkUtil.isNetworkAvailable(XutilsApp.instance())) {
            ToastUtil.shortToast(XutilsApp.instance(), "当前网络不可用,请检查网络");
            return;
        }
        if (isEmpty(etDetector, "请填写检测人")) return;
        if (isEmpty(tvDetectStyle, "请选择检测方式")) return;
        if (isEmpty(tvDetectDate, "请选择检测日期")) return;
        try {
            // Compares midnight today with the picked day, so today passes and tomorrow is
            // rejected. If parsing throws, the exception is only printed and the remaining checks
            // continue.
            String current = DateUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
            long current1 = DateUtil.dateToStamp(current, "yyyy-MM-dd");
            long date = DateUtil.dateToStamp(tvDetectDate.getText().toString(), "yyyy-MM-dd");
            if (current1 < date) {
                showToast("请选择正确的日期,择检测日期不能大于当前时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEmpty(tvDetectType, "请选择检测类型")) return;
        if (isEmpty(tvUrineResult, "请选择尿检结果")) return;
        if (isEmpty(tvAddress, "地址信息不全")) return;
        // These paths become non-empty only after the matching upload reply succeeds.
        if (TextUtils.isEmpty(pathPhoto)) {
            showToast("请拍摄照片");
            return;
        }
        if (TextUtils.isEmpty(pathVideo)) {
            showToast("请拍摄视频");
            return;
        }

        // The remark is required only when the stored user type is "1" and the remark row is
        // shown. etRemark is bound only for type 2, when the remark row is shown.
        if (type == 2 && SPUtil.getType().equals("1") && isEmpty(etRemark, "请填写备注")) return;
        // When isRunning reports false, stopService is called first. startService is then called
        // in either case.
        if(!LocationService.isRunning(this)) {
            Intent intent1 = new Intent(UrineActivity.this, LocationService.class);
            stopService(intent1);
        }
        // 开启定位服务
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
        // The URL stays empty for any type other than 0, 1 or 2.
        String url = "";
        Map<String, String> params = new HashMap<>();
        if (type == 0) {
            url = URLUtil.UPLOAD_URINE;
        } else if (type == 1) {
            url = URLUtil.UPDATE_URINE;
            // An edit also sends the record id taken from the bean it loaded.
            params.put("id", urineBean.getUrineid());
        } else if (type == 2) {
            url = URLUtil.UPLOAD_URINE;
            params.put("fkDrugInfoId", drugUserId);
            params.put("urineCause", etRemark.getText().toString()); // 备注
        }
        params.put("file4", pathPhoto); // 照片路径
        params.put("file5", pathVideo); // 录像路径
        // pathFujian is still null if no attachment was chosen, and it is put into the map as is.
        params.put("file6", pathFujian); // 附件
        params.put("testType", detectStyle + ""); // 检测方式
        params.put("urineResult", urineResult + "");
        params.put("fkProfessionalId", etDetector.getText().toString()); // 检测人
        params.put("testTime", tvDetectDate.getText().toString()); // 检测日期
        params.put("urinePlace", tvAddress.getText().toString()); // 地址
        // The "latitude" key carries both values, longitude first. For example, 116.4 and 39.9 are
        // sent as "116.4,39.9".
        params.put("latitude", longitude + "," + latitude); // 经纬度
        params.put("urineStateType", detectType + ""); // 检测类型
        params.put("key", SPUtil.getToken());
        // The button is disabled to block repeat submits. This code re-enables it only for a reply
        // that is not "0000" or for a null result, and a success finishes the screen.
        materialButton.setEnabled(false);

        HttpsUtil.postView(UrineActivity.this, url, params, ProgressDialogUtil.getProgressDialog3(UrineActivity.this), materialButton, result -> {
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.optString("code").equals("0000")) {
                        // A normal test with a negative result shows DialogUtils.showNiaoJian and
                        // finishes only from its callback. Every other combination shows a toast
                        // and finishes at once. Both paths return RESULT_OK to the caller.
                        if (detectType == 0 && urineResult == 0) {
                            DialogUtils.showNiaoJian(UrineActivity.this, jsonObj.optString("remark"), value -> {
                                setResult(RESULT_OK);
                                finish();
                            });
                        } else {
                            showToast(jsonObj.optString("remark"));
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        showToast(jsonObj.optString("remark"));
                        materialButton.setEnabled(true);
                    }
                } catch (JSONException e) {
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
        // 删除 图片 + 视频 + 附件
        HttpsUtil.deleteFile(pathPhoto, pathVideo, pathFujian);
        if (locationClient != null) {
            // Stops and destroys the location client, then clears the field so that location()
            // would build a new one.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or picker returns without changing any path or thumbnail.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request codes 1, 2 and 3 come from onGranted. 909 and CHOOSE_REQUEST come from
            // PictureSelector.
            case 1: // 拍照检测
                if (data != null) {
                    ImageViewUtil.displayImage3(UrineActivity.this, data.getStringExtra("path"), ivPhoto);
                    uploadFile(data.getStringExtra("path"));
                }
                break;
            case 2: // 视频录制
                String mp4_path = data.getStringExtra("path");
                Log.i("video", "mp4_path: " + mp4_path);
                if (!TextUtils.isEmpty(mp4_path)) {
                    uploadFile(mp4_path); // 上传
                    ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, mp4_path, ivVideo);
                }
                break;
            case 3: // 附件图片
                // The attachment path comes straight from PhotoUtil.getPath(), with no upload
                // step.
                pathFujian = PhotoUtil.getPath();
                PhotoUtil.showPhoto(ivFujian);
                break;
            case 4: // 从文件中选取
                List<String> list = data.getStringArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    ImageViewUtil.loadCover(UrineActivity.this, list.get(0), ivFujian);
                    uploadFile(list.get(0));
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:  // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia media : selectList) {
                        // An image that was not compressed is the user's own file, so keepSource
                        // tells uploadFile to keep it. The path sources are tried in order:
                        // compressed, real, path, then the Android Q copy.
                        keepSource = !media.isCompressed();
                        if (media.isCompressed()) {
                            uploadFile(media.getCompressPath());
                            ImageViewUtil.loadCover(UrineActivity.this, media.getCompressPath(), ivFujian);
                        } else if (!TextUtils.isEmpty(media.getRealPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getRealPath(), ivFujian);
                            uploadFile(media.getRealPath());
                        } else if(!TextUtils.isEmpty(media.getPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getPath(), ivFujian);
                            uploadFile(media.getPath());
                        } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                            ImageViewUtil.loadCover(UrineActivity.this, media.getAndroidQToPath(), ivFujian);
                            uploadFile(media.getAndroidQToPath());
                        }
                    }
                }
                break;
            case 909: // 调用相机拍照
                List<LocalMedia> list2 = PictureSelector.obtainMultipleResult(data);
                if (list2 != null) {
                    for (LocalMedia media : list2) {
                        // Only mediaType 1 and 2 are handled. The attachment branch shows
                        // getPath() as the preview but uploads the compressed path.
                        if (mediaType == 1) { // 视频
                            if (!TextUtils.isEmpty(media.getRealPath())) {
                                uploadFile(media.getRealPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getRealPath(), ivVideo);
                            } else if(!TextUtils.isEmpty(media.getPath())) {
                                uploadFile(media.getPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getPath(), ivVideo);
                            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                uploadFile(media.getAndroidQToPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getAndroidQToPath(), ivVideo);
                            } else if (!TextUtils.isEmpty(media.getOriginalPath())) {
                                uploadFile(media.getOriginalPath());
                                ImageViewUtil.displayVideoThumbnailOld(UrineActivity.this, media.getOriginalPath(), ivVideo);
                            }
                        } else if (mediaType == 2) { // 附件
                            ImageViewUtil.loadCover(UrineActivity.this, media.getPath(), ivFujian);
                            uploadFile(media.getCompressPath());
                        }
                    }
                }
                break;
        }
    }

    // 权限允许后按当前媒体类型打开对应页面
    @Override
    protected void onGranted() {
        super.onGranted();
        // mediaType 0 opens CameraActivity with type 2 under request 1, mediaType 1 opens video
        // recording under request 2, and any other value opens PhotoUtil's picker under request 3.
        if (mediaType == 0) { // 拍照检测
            startActivityForResult(new Intent(this, CameraActivity.class).putExtra("type", 2), 1);
        } else if (mediaType == 1) { // 拍摄视频
            startActivityForResult(new Intent(UrineActivity.this, VideoRecordActivity.class), 2);
        } else { // 附件
            startActivityForResult(PhotoUtil.addPhoto(this), 3);
        }
    }

    // 如果拒绝，弹框提示用户到设置界面打开权限
    @Override
    protected void onDenied(List<String> deniedPermissions) {
        super.onDenied(deniedPermissions);
        String permissionToast = getPermissionToast(deniedPermissions);
        // An empty message means no denied permission needs explaining, so no settings dialog is
        // shown.
        if (permissionToast.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + permissionToast + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // checkSelfPermission returning 0 means PERMISSION_GRANTED. While fine location is still
        // denied, initPermission is called once more for this screen.
        for (int i = 0; i < permissions.length; i++) {
            int per = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            // The flag is set before the new request, so later result callbacks and loop turns do
            // not ask again.
            if (!permissionRequestRepeated && per != 0) {
                permissionRequestRepeated = true;
                XPermissionUtil.initPermission(UrineActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
        }
    }

    private void uploadFile(final String path) {
        // keepSource is copied and then reset, so the flag applies to this one file, even when the
        // network check returns early.
        final boolean keep = keepSource;
        keepSource = false;
        if (!XNetworkUtil.isNetworkAvailable(UrineActivity.this)) {
            ToastUtil.shortToast(UrineActivity.this, "当前网络不可用,请检查网络");
            return;
        }

        // The upload is multipart and sends the file, the saved area id and the fixed code
        // "urinean".
        RequestParams params = new RequestParams(URLUtil.FILE_UPLOAD);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "urinean");

        Dialog mDialog = DialogUtils.showLoadDialog(UrineActivity.this, "上传中...");
        // The dialog is shown only while the activity is alive, and any exception from showing it
        // is ignored.
        try {
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception e) {}

        HttpsUtil.postFile(params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String code = jsonObj.optString("code");
                        final String data = jsonObj.optString("data");
                        if (code.equals("0000")) {
                            // The server path is stored in the slot chosen by mediaType at the
                            // time the reply arrives.
                            switch (mediaType) {
                                case 0: // 照片
                                    pathPhoto = data;
                                    break;
                                case 1: // 视频
                                    pathVideo = data;
                                    break;
                                case 2: // 附件
                                    pathFujian = data;
                                    break;
                            }
                            showToast("上传成功");
                            // 删除本地文件（用户相册原图保留）
                            try {
                                File file = new File(path);
                                // After a successful upload, the local file is deleted unless keep
                                // is set. The path is then passed to
                                // StringUtil.updateFileFromDatabase so the system record is
                                // refreshed.
                                if (!keep && file.exists()) {
                                    file.delete();
                                }
                                // 通知系统更新
                                StringUtil.updateFileFromDatabase(UrineActivity.this, path);
                            } catch (Exception e) { }
                        } else {
                            showToast(jsonObj.optString("remark"));
                            // On a failure reply, the thumbnail is reset to the add image, but the
                            // path field keeps any value from an earlier successful upload.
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

            @Override
            public void onFinish() {
                // Dismisses the loading dialog if it is still showing and the activity is not
                // finishing.
                if (mDialog != null && mDialog.isShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }
        });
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
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }
}
