/*
 * Captures and uploads one forensics record, or shows an existing one, depending on whether an
 * AssessmentBean arrives in the "data" extra. In capture mode the user takes one photo and one
 * video (capped at 8 seconds) through PictureSelector, fills in name and ID card, and gets an
 * address from a one-shot AMap location; submit checks these and then posts them with the token as
 * a multipart upload. Both captures share request code 909, so mediaType, set in onClick, tells
 * onActivityResult which one came back. In view mode the fields are locked, media taps open
 * viewers, and the submit button becomes a delete button only for the bean's manager. A successful
 * upload or delete sets RESULT_OK and finishes; onDestroy releases the location client.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AssessmentBean;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.IdCardCheckUtils;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkForensicsActivity extends BaseActivity implements View.OnClickListener {

    private final static int IMAGE_NUMBER = 1;
    private final static int VIDEO_NUMBER = 2;
    private EditText etName;
    private EditText etIdCard;
    private ImageView ivPhoto, ivVideo;
    private TextView tvAddress;
    private String imgPath;
    private String pathVideo;
    private AssessmentBean bean;
    /**
     * Both flags are set only when a capture returns RESULT_OK, and submit requires both; a
     * cancelled capture leaves them unchanged.
     */
    private boolean isImage = false;
    private boolean isVideo = false;
    /**
     * Read from the "type" extra, defaulting to 1; only 1 sets the title, and the value is sent as
     * the "type" upload parameter.
     */
    private int type = 1;//提交类型
    /**
     * Set once the location listener gets any non-null result, even a failed one, so onStart stops
     * auto-locating after the first answer.
     */
    private boolean isLocation = false;
    private int mediaType = 0;// 0：照片，1：视频
    /**
     * Created lazily by location(), reused for later fixes, and stopped, destroyed and nulled in
     * onDestroy.
     */
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forensi);
        type = getIntent().getIntExtra("type", 1);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the camera returns, so without these checks every capture would
        // trigger a new location; view mode never locates.
        if (bean == null && !isLocation) location();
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
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drugsign_photo_image://照片
                // In view mode the tap shows the stored media; in capture mode it opens the
                // camera, and the result arrives in onActivityResult under code 909.
                if (bean != null) {
                    startActivity(new Intent(WorkForensicsActivity.this, PhotoActivity.class)
                            .putExtra("path", bean.getImg()));
                } else {
                    mediaType = 0;
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .isCompress(true)// 是否压缩
                            .forResult(909);
                }
                break;
            case R.id.drugsign_photo_video://视频
                if (bean != null) {
                    startActivity(new Intent(WorkForensicsActivity.this, VideoActivity.class)
                            .putExtra("path", bean.getVideo()));
                } else {
                    mediaType = 1;
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                            .recordVideoSecond(8)
                            .isCompress(true)// 是否压缩
                            .forResult(909);
                }
                break;
            case R.id.drugsign_address://位置
                // Clearing the text means submit's address check fails until a new successful fix
                // writes it; only the hint shows progress.
                tvAddress.setText("");
                tvAddress.setHint("正在获取地址信息，请稍后...");
                location();
                break;
            case R.id.drugsign_submit://提交
                // Checks run in this order and the first failure shows its toast: photo, video,
                // name, empty ID, ID format, address. This branch only runs in capture mode,
                // because initData replaces the submit listener when a bean is present.
                if (!isImage) {
                    showToast("请先拍照");
                } else if (!isVideo) {
                    showToast("请先录像");
                } else if (etName.getText().toString().equals("")) {
                    showToast("请填写姓名");
                } else if (etIdCard.getText().toString().equals("")) {
                    showToast("请填写身份证");
                } else if (!IdCardCheckUtils.check(etIdCard.getText().toString())) {
                    showToast("请填写正确的身份证");
                } else if (tvAddress.getText().toString().equals("")) {
                    showToast("请选择地址");
                } else {
                    upload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture returns here, so the previous path and flags stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 909://相机
                List<LocalMedia> selectListCanmera = PictureSelector.obtainMultipleResult(data);
                if (selectListCanmera != null) {
                    // If several items come back, the last one wins, because each pass overwrites
                    // the path.
                    for (LocalMedia localMedia : selectListCanmera) {
                        if (mediaType == 1) {
                            // The real path is preferred, and getPath is the fallback when it is
                            // null.
                            if (localMedia.getRealPath() != null) {
                                pathVideo = localMedia.getRealPath();
                                ImageViewUtil.displayVideoThumbnail(this, localMedia.getRealPath(), ivVideo);
                            } else {
                                pathVideo = localMedia.getPath();
                                ImageViewUtil.displayVideoThumbnail(this, localMedia.getPath(), ivVideo);
                            }
                            isVideo = true;
                        } else {
                            isImage = true;
                            // The compressed path is stored because the camera was opened with
                            // isCompress(true); this path is the file that upload sends.
                            imgPath = localMedia.getCompressPath();
                            ImageViewUtil.displayVideoThumbnail(this, localMedia.getCompressPath(), ivPhoto);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        if (type == 1) {
            setTitle("取证上传");
        }
        ivPhoto = (ImageView) findViewById(R.id.drugsign_photo_image);
        ivVideo = (ImageView) findViewById(R.id.drugsign_photo_video);
        etName = (EditText) findViewById(R.id.drugsign_drugname);
        etIdCard = (EditText) findViewById(R.id.drugsign_signtime);
        tvAddress = (TextView) findViewById(R.id.drugsign_address);
        ivPhoto.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        findViewById(R.id.drugsign_submit).setOnClickListener(this);
    }

    private void initData() {
        // Whether this extra is present decides the mode; it runs after initView, so it can
        // override the listeners set there.
        bean = (AssessmentBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            etName.setEnabled(false);
            etIdCard.setEnabled(false);
            tvAddress.setEnabled(false);
            findViewById(R.id.drugsign_photo_video1).setVisibility(View.GONE);
            findViewById(R.id.drugsign_photo_image1).setVisibility(View.GONE);
            Button button = (Button) findViewById(R.id.drugsign_submit);
            // Delete is offered only when the record's manager id equals the stored user id; for
            // anyone else the button is hidden.
            if (bean.getManagerId().equals(SPUtil.getId())) {
                button.setText("删  除");
                // This replaces the listener from initView, so in view mode the button deletes
                // instead of running the submit checks.
                button.setOnClickListener(view -> showDialogs());
            } else {
                button.setVisibility(View.GONE);
            }

            etName.setText(bean.getName());
            etIdCard.setText(bean.getIdCard());
            tvAddress.setText(bean.getAddress());
            ImageViewUtil.displayImage(this, bean.getImg(), ivPhoto);
            ImageViewUtil.displayVideoThumbnail(this, bean.getVideo(), ivVideo);
        }
    }

    /**
     * Both hold the last successful fix as strings and are sent together as the "location"
     * parameter.
     */
    private String longitude;// 经度
    private String latitude;// 纬度

    /**
     * 定位
     */
    private void location() {
        // A one-shot client stops after each fix, so a later call restarts the existing client
        // instead of building a second one.
        if (client != null) {
            client.stopLocation();
            client.startLocation();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        // One fix per call; the first call makes the client and later calls restart it.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setMockEnable(true);
        try {
            // If construction throws, no location is taken and the address text stays empty, which
            // blocks submit.
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Error code 0 means success. A failure writes only the hint, so the address text stays
        // empty and submit is still blocked.
        client.setLocationListener(amapLocation -> {
            if (amapLocation != null) {
                isLocation = true;
                if (amapLocation.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
                    tvAddress.setText(amapLocation.getAddress());
                    // The doubles become strings by concatenation, for example 116.397 gives
                    // "116.397".
                    longitude = amapLocation.getLongitude() + "";
                    latitude = amapLocation.getLatitude() + "";
                } else {
                    tvAddress.setHint("定位失败,错误代码-" + amapLocation.getErrorCode());
                }
            } else {
                tvAddress.setHint("定位失败");
            }
        });
        client.setLocationOption(option);
        client.startLocation();
    }

    /**
     * 上传数据
     */
    private void upload() {
        // These checks repeat the ones in onClick, so the ID is validated again just before
        // sending.
        if (TextUtils.isEmpty(etIdCard.getText().toString())) {
            showToast("请上传身份证号");
            return;
        }
        if (!IdCardCheckUtils.check(etIdCard.getText().toString())) {
            showToast("请填写正确的身份证");
            return;
        }
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("name", etName.getText().toString());
        params.put("idCard", etIdCard.getText().toString());
        params.put("type", type + "");
        params.put("address", tvAddress.getText().toString());
        // The coordinates are joined with a comma, for example "116.397,39.909".
        params.put("location", longitude + "," + latitude);
        // The Handler is created on the UI thread from onClick, so the callback can touch views.
        // Its message obj is either "0001" for a connection failure or the response JSON, where
        // code "0000" means success.
        HttpUtil.uploadFiles3(LoginHelper.getHostUrl() + URLUtil.FORENSICS_UPLOAD, params,
                new File(imgPath), new File(pathVideo), new Handler(msg -> {
                    if (!msg.obj.equals("0001")) {
                        try {
                            JSONObject object = new JSONObject((String) msg.obj);
                            if (object.optString("code").equals("0000")) {
                                showToast("上传成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast("上传失败");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and no toast is
                            // shown.
                            e.printStackTrace();
                        }
                    } else {
                        showToast("连接服务器失败");
                    }
                    // The dialog is cancelled on every path, including a parse error, so it cannot
                    // stay on screen.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    return false;
                }));
    }

    /**
     * 删除
     */
    private void showDialogs() {
        // The neutral button only closes the dialog; only the positive button calls delete().
        new AlertDialog.Builder(this).setMessage("确定要删除这条内容吗？").setPositiveButton("确定", (dialog, which) -> delete()).setNeutralButton("取消", null).create().show();
    }

    private void delete() {
        Map<String, String> params = new HashMap<>();
        // The record id and token identify what to delete. The server's "remark" is shown whatever
        // the code is, and only "0000" returns RESULT_OK and closes the screen.
        params.put("id", bean.getId() + "");
        params.put("key", SPUtil.getToken());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.FORENSICS_DELETE_LIST, params, s -> {
            // A null response is ignored without any message.
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    showToast(object.optString("remark"));
                    if (object.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.deleteFile();
        // The client is stopped before it is destroyed and then nulled, so location() can no
        // longer reuse it.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
