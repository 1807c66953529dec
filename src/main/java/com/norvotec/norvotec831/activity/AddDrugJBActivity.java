/*
 * Collects a report of a drug-related crime and posts it to the server. The report holds a crime
 * category picked from a fixed list, optional suspect details, an address and image, video and
 * audio attachments. The address comes from a one-shot location fix at startup or from a map
 * picker. Each attachment is uploaded as soon as it is picked, and the value the server returns is
 * stored in the grid helper for that media kind. submit later sends those stored values with the
 * form fields in one JSON post. The shared field type records which picker was opened last, so
 * onActivityResult and the upload callback know which grid to fill. longitude and latitude are
 * written by both the location listener and the map picker, and the later write wins.
 */
package com.norvotec.norvotec831.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SheDuEntity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;
import com.norvotec.norvotec831.view.CustomGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/*
    添加举报
 */
public class AddDrugJBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label for the chosen crime category. It is filled only by showDialog, and submit refuses to
     * send while its text is empty.
     */
    private TextView mTvType;
    private LinearLayout mBtType;
    private EditText mEtJbName;
    private EditText mEtJbHjd;
    private EditText mEtJbWx;
    private EditText mEtJbQq;
    private LinearLayout mBtAddress;
    private EditText mTvTime;
    private MaterialButton mUrineSubmit;
    /**
     * Grids that show the uploaded images, videos and audio clips. Each one is driven by its own
     * ImageAddUtil.
     */
    private CustomGridView gridImages, gridVideo, gridVoice;
    private Activity activity;
    /**
     * One helper per media kind. Each holds the values returned by successful uploads, and
     * getPaths().size() is subtracted from 8 to cap how many more items the pickers allow.
     */
    private ImageAddUtil imageAddUtilImage, imageAddUtilVideo, imageAddUtilVoice;
    /**
     * Coordinates kept as text. They stay null until a location fix succeeds or the map picker
     * returns, and submit posts them as they are, null included.
     */
    private String longitude, latitude;
    //是否定位
    private boolean isLocation = false;
    /**
     * Created in location() and released in onDestroy. It stays null if its constructor throws.
     */
    private AMapLocationClient mLocationClient;
    private SheDuEntity bean;
    private TextView mTvAddress;
    /**
     * The 1-based index of the chosen category, kept as text and sent as reportType. It defaults
     * to "1", but mTvType starts empty, so submit still requires a choice.
     */
    private String reportReason = "1";
    /**
     * The order matters because index + 1 becomes reportType. Inserting or reordering entries
     * changes the codes sent to the server.
     */
    private String[] strings = new String[]{"吸毒", "运毒", "贩毒", "制毒", "非法种植毒品原植物", "非法买卖制毒物品", "制毒场所", "其他犯罪"};
    /**
     * Media kind of the last opened picker: 0 for image, 1 for video, 2 for audio. It is set when
     * a picker option is chosen and read later in onActivityResult and in the upload callback.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jubao);
        activity = this;
        // Views are bound before location() runs because the location listener writes into
        // mTvAddress.
        initViews();
        setTitle("新增涉毒举报");
        location();
    }

    private void initViews() {
        mTvType = findViewById(R.id.tv_type);
        mBtType = findViewById(R.id.bt_type);
        mEtJbName = findViewById(R.id.et_jb_name);
        mEtJbHjd = findViewById(R.id.et_jb_hjd);
        mEtJbWx = findViewById(R.id.et_jb_wx);
        mEtJbQq = findViewById(R.id.et_jb_qq);
        mTvAddress = findViewById(R.id.tv_address);
        mBtAddress = findViewById(R.id.bt_address);
        mTvTime = findViewById(R.id.tv_time);
        gridImages = findViewById(R.id.grid_images);
        gridVideo = findViewById(R.id.grid_video);
        gridVoice = findViewById(R.id.grid_voice);
        mUrineSubmit = findViewById(R.id.urine_submit);
        mBtType.setOnClickListener(this);
        mUrineSubmit.setOnClickListener(this);
        mBtAddress.setOnClickListener(this);
        imageAddUtilImage = new ImageAddUtil(this, gridImages);
        // Adding an image opens a choice between camera and gallery. The camera uses request code
        // 909 and the gallery uses CHOOSE_REQUEST, which onActivityResult handles differently. For
        // example, with 3 images already uploaded, maxSelectNum becomes 5, although SINGLE mode
        // returns one item per pick.
        imageAddUtilImage.setOnImageAddListener(() -> new AlertDialog.Builder(AddDrugJBActivity.this).setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
            type = 0;
            if (which == 0) {
                PictureSelector.create(AddDrugJBActivity.this)
                        .openCamera(PictureMimeType.ofImage()) // 全部.all()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCompress(true)
                        .isCamera(true) //是否显示拍照按钮 ture or false
                        .maxSelectNum(8 - imageAddUtilImage.getPaths().size()) // 最大图片选择数量
                        .minSelectNum(1) // 最小选择数量
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .imageSpanCount(4)// 每行显示个数
                        .isPreviewImage(false)// 是否可预览图片
                        .isEnableCrop(false)// 是否裁剪
                        .forResult(909);
            } else {
                PictureSelector.create(AddDrugJBActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.all()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCamera(false)//是否显示拍照按钮 ture or false
                        .maxSelectNum(8 - imageAddUtilImage.getPaths().size())    // 最大图片选择数量
                        .minSelectNum(1)  // 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)// 每行显示个数
                        .isPreviewImage(false)// 是否可预览图片
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(true)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .cutOutQuality(90)// 裁剪输出质量 默认100
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

        }).create().show());

        imageAddUtilVideo = new ImageAddUtil(this, gridVideo);
        // Same camera/gallery choice for video, with type set to 1. Camera recordings are limited
        // to 6 seconds by recordVideoSecond.
        imageAddUtilVideo.setOnImageAddListener(() -> new AlertDialog.Builder(AddDrugJBActivity.this).setItems(new String[]{"录像", "本地选取"}, (dialog, which) -> {
            type = 1;
            if (which == 0) {
                PictureSelector.create(AddDrugJBActivity.this)
                        .openCamera(PictureMimeType.ofVideo()) // 全部.all()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(8 - imageAddUtilVideo.getPaths().size()) // 最大选择数量
                        .minSelectNum(1) // 最小选择数量
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .imageSpanCount(4)// 每行显示个数
                        .isPreviewImage(false)// 是否可预览图片
                        .recordVideoSecond(6)//录像最大秒数
                        .forResult(909);
            } else {
                PictureSelector.create(AddDrugJBActivity.this)
                        .openGallery(PictureMimeType.ofVideo())// 全部.all()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCamera(false)//是否显示拍照按钮 ture or false
                        .maxSelectNum(8 - imageAddUtilVideo.getPaths().size())    // 最大选择数量
                        .minSelectNum(1)  // 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)// 每行显示个数
                        .isPreviewImage(false)// 是否可预览图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }).create().show());

        imageAddUtilVoice = new ImageAddUtil(this, gridVoice);
        // Audio skips the choice dialog and opens the recorder directly with CHOOSE_REQUEST, so
        // its result is uploaded through the non-image branch using item.getPath().
        imageAddUtilVoice.setOnImageAddListener(() -> {
            type = 2;
            PictureSelector.create(AddDrugJBActivity.this)
                    .openCamera(PictureMimeType.ofAudio()) // 全部.all()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any dialog or picker opens over the form.
        AppUtils.closeSoftInput(this);
        switch (v.getId()) {
            case R.id.bt_type:
                showDialog(strings);
                break;
            case R.id.bt_address:
                // Request code 3 matches the case in onActivityResult, which reads the address,
                // latitude and longitude extras.
                startActivityForResult(new Intent(AddDrugJBActivity.this, MapPickerActivity.class), 3);
                break;
            case R.id.urine_submit:
                submit();
                break;
        }
    }

    //提交
    private void submit() {
        // Only the category and the address are validated here. Name, household place, WeChat, QQ
        // and the description may all be sent empty.
        if (TextUtils.isEmpty(mTvType.getText().toString())) {
            showToast("请选择您要举报的犯罪类型");
            return;
        }
        if (TextUtils.isEmpty(mTvAddress.getText().toString())) {
            showToast("请选择您发现的涉毒地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPUtil.getId());
        // The stored user type is inverted for the server. "0" is sent as userType "1", and any
        // other value is sent as "0".
        if (SPUtil.getType().equals("0")) {
            map.put("userType", "1");
        } else {
            map.put("userType", "0");
        }
        map.put("reportType", reportReason);
        map.put("badManName", mEtJbName.getText().toString());
        map.put("idCardPlace", mEtJbHjd.getText().toString());
        map.put("badManWx", mEtJbWx.getText().toString());
        map.put("badManQq", mEtJbQq.getText().toString());
        map.put("eventAddr", mTvAddress.getText().toString());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("criminalContent", mTvTime.getText().toString());
        // The attachment fields carry the values the upload endpoint returned, not local file
        // paths. StringUtil joins each list into one string.
        map.put("picUrl", StringUtil.getListToString(imageAddUtilImage.getPaths()));
        map.put("videoUrl", StringUtil.getListToString(imageAddUtilVideo.getPaths()));
        map.put("audioUrl", StringUtil.getListToString(imageAddUtilVoice.getPaths()));
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.SHEDU_JUBAO_EDIT, map,
                ProgressDialogUtil.getProgressDialog3(this), response -> {
                    // Only code "0000" counts as success. The empty SheDuEntity posted on EventBus
                    // tells its subscribers to react before this screen closes. If the response
                    // parses to null, nothing is shown.
                    ResultData data = new Gson().fromJson(response, ResultData.class);
                    if (data != null) {
                        if (data.getCode().equals("0000")) {
                            showToast(getString(R.string.sucess));
                            EventBus.getDefault().post(new SheDuEntity());
                            finish();
                        } else {
                            showToast(data.getRemark());
                        }
                    }

            }

        );
    }


    //定位功能
    private void location() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        /**
         * 签到场景，只会获取一次定位结果。
         */
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //初始化定位
        try {
            // If the client cannot be built, location is skipped entirely and the user must pick
            // the address on the map.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationOption(mLocationOption);
        // A successful fix fills the address text and both coordinates. A failure only sets the
        // hint, so the text stays empty and submit blocks until an address is chosen on the map.
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    isLocation = true;
                    mTvAddress.setText(aMapLocation.getAddress());
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                } else {
                    mTvAddress.setHint("定位失败,错误代码-" + aMapLocation.getErrorCode());
                }
            } else {
                mTvAddress.setHint("定位失败");
            }
        });
        //停止
        mLocationClient.stopLocation();
        //启动
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client so that no late callback touches the views of a
        // destroyed activity. The null check covers a constructor that failed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Gallery and audio results. An image uploads its compressed copy when one
                    // exists and otherwise its real path.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        for (LocalMedia item : selectList) {
                            // type says which picker was opened last; images upload their
                            // compressed copy when there is one and otherwise the original file,
                            // while video and audio always upload their original path.
                            if (type == 0) {
                                if (item.isCompressed()) {
                                    uploadFile(item.getCompressPath());
                                } else {
                                    uploadFile(item.getRealPath());
                                }
                            } else
                                uploadFile(item.getPath());
                        }
                    }
                    break;
                case 909:
                    // Camera results. For images only a compressed copy is uploaded, and an item
                    // without one is not sent. Video uses its plain path.
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    if (selectList2 != null) {
                        for (LocalMedia item : selectList2) {
                            if (type == 0) {
                                if (item.isCompressed()) {
                                    uploadFile(item.getCompressPath());
                                }
                            } else
                                uploadFile(item.getPath());
                        }
                    }
                    break;
                case 3:
                    // A null address keeps the current text, but both coordinates are overwritten
                    // regardless, possibly with null.
                    String address = data.getStringExtra("address");
                    if (address != null) {
                        mTvAddress.setText(address);
                    }
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    break;
            }
        }
    }

    private void uploadFile(String path) {
        // Without a network the upload is skipped with a toast, and nothing is added to any grid.
        if (!XNetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.shortToast(this, "当前网络不可用,请检查网络");
            return;
        }

        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        // Lets the HTTP library resume an interrupted upload instead of restarting it.
        params.setAutoResume(true);//自动断点续传
        File file = new File(path);
        params.addBodyParameter("file", file);//添加要上传的文件
        // The multipart request carries the file together with the user id, the area id and the
        // fixed category code "jbao".
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "jbao");
        // The progress dialog is shown only while the activity is not finishing, and any exception
        // from showing it is swallowed so the upload still proceeds.
        Dialog mDialog = DialogUtils.showLoadDialog(AddDrugJBActivity.this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);//不能手动取消上传进度对话框
                mDialog.show();
            }
        } catch (Exception ignored) {

        }
        // The callback picks the target grid from type as it stands when the response arrives.
        HttpsUtil.postFile(params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.optString("code");
                        String remarks = json.optString("data");
                        // On code "0000" the returned "data" string is appended to the matching
                        // helper, which then refreshes its grid.
                        if (code.equals("0000")) {
                            //判断事件类型 进行添加进不同的类
                            if (type == 0) {
                                imageAddUtilImage.addImage(remarks);
                                imageAddUtilImage.notifyData();
                            } else if (type == 1) {
                                imageAddUtilVideo.addImage(remarks);
                                imageAddUtilVideo.notifyData();
                            } else if (type == 2) {
                                imageAddUtilVoice.addImage(remarks);
                                imageAddUtilVoice.notifyData();
                            }
                            showToast("上传成功");
                        } else {
                            // On a server error its remark is shown and the dialog is closed.
                            showToast(json.optString("remark"));
                            if (activity != null && !activity.isFinishing()) {
                                mDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("上传文件失败");
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // The dialog is closed on error and again in onFinish, but only while it is still
                // showing and the activity is alive.
                if (mDialog != null && mDialog.isShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }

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

    private void showDialog(String[] strings) {
        // Picking the item at index which stores which + 1. For example, the fourth entry, index
        // 3, sets reportReason to "4".
        new AlertDialog.Builder(AddDrugJBActivity.this).setItems(strings, (dialog, which) -> {
            mTvType.setText(strings[which]);
            reportReason = (which + 1) + "";
        }).create().show();
    }


    @Override
    public int getEventDispatchOrder() {
        // Returns a fixed dispatch order of 0 for the base class's event handling.
        return 0;
    }

    /**
     * This override and the connection, message and send callbacks after it have empty bodies, so
     * this screen takes no action on any of those events.
     */
    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFinished(boolean isOnline) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
