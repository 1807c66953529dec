/*
 * Runs the form where the logged-in person requests an address change: a new address picked from
 * an area list fetched from the server, a reason picked from a fixed list, and one photo from the
 * camera or gallery. Clicks and picker callbacks fill the shared fields path, reason and areaId,
 * and upload() reads them and sends them with the photo as a multipart form. On a success code the
 * screen returns RESULT_OK and finishes, so the list screen that opened it reloads. When the
 * screen closes, onDestroy deletes the photo file unless it is the user's own gallery original.
 */
package com.norvotec.norvotec831.drug;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.picker.AreaPickerDialog;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugChangeActivity extends BaseActivity {

    private TextView jlAddress;
    private TextView jlRemark;
    private ImageView jvPhoto;
    /**
     * Local file path of the photo to upload; it is set in onActivityResult, and while it is empty
     * upload() refuses to send.
     */
    private String path = "";
    /**
     * Path of an uncompressed gallery pick. That file belongs to the user and is never removed.
     */
    private String originalPath = "";
    /**
     * Labels for the reason dialog; upload() sends the index into this array as changeRemark, not
     * the label text.
     */
    private String[] reasons = {"户籍迁移", "现住址变更", "自愿戒毒", "务工，就业", "就学"};
    /**
     * Index of the chosen reason, 0 by default to match the first label shown in initView.
     */
    private int reason = 0;
    /**
     * Raw JSON of the area list from the last successful area request, handed to the picker dialog
     * as a string.
     */
    private String areaData;
    /**
     * Area id from the picker; it stays 0 until a pick is made and is sent as areaid.
     */
    private int areaId;

    /**
     * Shows the value stored under townName, and its text is sent as executePlace.
     */
    private TextView tv_zxd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugchange);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.clear();
        // Removes the file held in path when the screen closes, unless it is the user's original
        // gallery file. It runs whether or not the upload succeeded.
        if (!path.equals(originalPath)) {
            delete(path);
        }
    }

    private void initView() {
        setTitle("地址变更");

        ((TextView) findViewById(R.id.drugchange_person)).setText(SPUtil.getName());
        jlAddress = findViewById(R.id.drugchange_address2);
        tv_zxd = findViewById(R.id.tv_zxd);
        jvPhoto = findViewById(R.id.drugchange_photo);
        jlRemark = findViewById(R.id.drugchange_remark);
        // Starts with the first label so the text matches the default reason index 0.
        jlRemark.setText(reasons[0]);

        //选择原因
        this.jlRemark.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setItems(reasons, (dialog, reason) -> {
                    // The click index shadows the field, so this.reason is needed to store it; the
                    // label and the index are updated together.
                    jlRemark.setText(reasons[reason]);
                    this.reason = reason;
                })
                .create()
                .show());

        //选择地址
        this.jlAddress.setOnClickListener(view -> {
            // Every tap requests the area list again before the picker opens.
            getAreaData();
        });

        //照片
        this.jvPhoto.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "本地选取"}, (dialog, which) -> {
                    // Request code 909 marks camera results and 188 marks gallery results, and
                    // onActivityResult tells them apart by these numbers.
                    if (which == 0) {
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .forResult(909);
                    } else {
                        // Gallery pick of exactly one image, with no preview or crop and with
                        // compression on.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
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
                })
                .create()
                .show());

        //上传按钮
        findViewById(R.id.button_ok).setOnClickListener(view -> upload());
        tv_zxd.setText(SPUtil.getString("townName"));
    }


    //Activity相关
    @Override
    protected void onDenied(List<String> permissions) {
        super.onDenied(permissions);
        String toast = getPermissionToast(permissions);
        // An empty toast means no denied permission had a message, so no settings prompt is shown.
        if (toast.length() > 0) {
            toast = "当前操作需要以下权限:\n" + toast + "请点击“设置”-“权限管理”-打开所需权限。";
            go2setting(toast, false);
        }
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Once permissions are granted, the PhotoUtil intent starts with request code 0x1, whose
        // result is handled in onActivityResult.
        Intent intent = PhotoUtil.addPhoto(this);
        startActivityForResult(intent, 0x1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns here, so path and the preview stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        if (requestCode == 0x1) {
            // For this request the file path comes from PhotoUtil, not from the returned Intent.
            path = PhotoUtil.getPath();
            PhotoUtil.showPhoto(jvPhoto);
        }


        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);        // 图片选择结果回调
            if (selectList != null) {
                // If several items come back, the last compressed one overwrites path;
                // uncompressed camera items leave path unchanged.
                for (LocalMedia media : selectList) {
                    if (media.isCompressed()) {
                        path = media.getCompressPath(); //拍照-压缩
                        ImageViewUtil.displayVideoThumbnail(this, media.getCompressPath(), jvPhoto);
                    }
                }
            }
        } else if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);        // 图片选择结果回调
            if (selectList != null) {
                for (LocalMedia media : selectList) {
                    // A compressed copy is preferred. Otherwise the real path is used, then the
                    // plain path, and originalPath records it so onDestroy keeps that file.
                    if (media.isCompressed()) {
                        path = media.getCompressPath(); //本地图片-压缩
                        ImageViewUtil.displayVideoThumbnail(this, media.getCompressPath(), jvPhoto);
                    } else {
                        if (!TextUtils.isEmpty(media.getRealPath())) { //本地图片-原图
                            path = media.getRealPath();
                            originalPath = path;
                            ImageViewUtil.displayVideoThumbnail(this, media.getRealPath(), jvPhoto);
                        } else if (!TextUtils.isEmpty(media.getPath())) { //拍照-原图
                            path = media.getPath();
                            originalPath = path;
                            ImageViewUtil.displayVideoThumbnail(this, media.getPath(), jvPhoto);
                        }
                    }
                }
            }
        }
    }


    //提交
    private void upload() {
        // Checks run in order (address, reason label, photo), and the first missing one shows a
        // toast and returns before any request is made.
        Map<String, String> map = new HashMap<>();

        String address = String.valueOf(jlAddress.getText());
        if (address.equals("")) {
            showToast("变更后地点不能为空");
            return;
        }
        map.put("receiptPlace", address);

        String remark = jlRemark.getText().toString();
        if (remark.equals("")) {
            showToast("变更原因不能为空");
            return;
        }
        // Sends the index, not the label; for example, choosing the third reason sends "2".
        map.put("changeRemark", reason + "");

        if (path.equals("")) {
            showToast("请添加照片");
            return;
        }


        // The stored login token goes in the key field, next to the area id and the execute place
        // text.
        map.put("key", SPUtil.getToken());
        map.put("areaid", areaId + "");
        map.put("executePlace", tv_zxd.getText().toString());

        Map<String, String> maps = new HashMap<>();
        // The photo goes as the file part file1, while the entries of map go as plain form fields.
        maps.put("file1", path);
        // The dialog is cancelled at the end of the callback on every path, including a JSON parse
        // error.
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.UPLOAD_CHANGE, map, maps, data -> {
            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    String remark1 = object.optString("remark");
                    showToast(remark1);
                    // The server's remark is shown for any parsed reply, but only code 0000 sets
                    // RESULT_OK and closes the screen.
                    if (code.equals("0000")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null reply is treated as a failed request, and the screen stays open so the
                // user can retry.
                showToast("提交数据失败");
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        });
    }

    private void getAreaData() {
        // The progress dialog is passed to HttpsUtil together with the request, and no parameters
        // are sent.
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.AREA_LIST, null, ProgressDialogUtil.getProgressDialog3(this), data -> {
            log("地址", data);
            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    // Only on code 0000 is the area data kept and the picker opened; the pick
                    // callback sets both the shown address and areaId.
                    if (code.equals("0000")) {
                        areaData = object.optString("data");
                        AreaPickerDialog dialog = new AreaPickerDialog(this);
                        dialog.setOnAreaPickListener((address, areaID) -> {
                            jlAddress.setText(address);
                            areaId = areaID;
                        });
                        dialog.getAddress(areaData, "请选择地址：", 5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public int getEventDispatchOrder() {
        // Returns 0 as the dispatch order, and the connection callbacks below are left empty, so
        // this screen ignores connection events.
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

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
}
