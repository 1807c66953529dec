/*
 * Collects a portrait and five groups of document images for the record given by the "id" extra,
 * uploads each picked image to the host's file endpoint, and submits the returned server paths as
 * one JSON map. initView uses the DrugInfo extra to choose which sections show and to prefill
 * paths already on file, after initListener has built the grid helpers that prefill writes into.
 * The shared imgType field records which section started a pick: 1 for the portrait, 2 to 6 for
 * the grids. uploadImg reads imgType when the upload reply arrives to decide where the returned
 * path goes. A "0000" submit reply posts an empty DrugInfo on EventBus and closes the screen.
 */
package com.norvotec.norvotec831.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugInfo;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.CustomGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivPhoto;//头像
    private CustomGridView ivJdshu;
    private CustomGridView ivSqKfxy;//社区康复协议
    private CustomGridView ivKfzrs;//康复责任书
    private CustomGridView ivWfbg;
    private CustomGridView ivZzws;
    /**
     * Each helper is bound to one grid and keeps its path list; getPaths() on each one feeds the
     * submit map under file1, file2, file13, file15 and fileImg in this field order.
     */
    private ImageAddUtil imageJDS,imageSqjdSK,imageSqjd,imageWFbg,imageZZws;
    private MaterialButton btLoginLogin;

    /**
     * Server path of the portrait, set by prefill or by a successful upload with imgType 1; it is
     * sent only when non-empty.
     */
    private String image;
    /**
     * Record id from the "id" extra, sent as "id" on every submit.
     */
    private String xiDuId;
    /**
     * 1 = portrait, 2 = ivJdshu, 3 = ivSqKfxy, 4 = ivKfzrs, 5 = ivWfbg, 6 = ivZzws; the add
     * listeners and the portrait click set it right before opening the chooser.
     */
    private int imgType = 1; //标记为图片类型
    private DrugInfo info;
    private LinearLayout linWfbg,lin_zzws,lin_jds,lin_sq_kfxy,lin_kfzrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        setTitle("完善信息");
        initView();
    }

    private void initView() {
        ivPhoto = findViewById(R.id.iv_photo);
        ivJdshu = findViewById(R.id.iv_jdshu);
        ivSqKfxy = findViewById(R.id.iv_sq_kfxy);
        ivKfzrs = findViewById(R.id.iv_kfzrs);
        ivWfbg = findViewById(R.id.iv_wfbg);
        ivZzws = findViewById(R.id.iv_zzws);
        linWfbg = findViewById(R.id.lin_wfbg);
        lin_jds = findViewById(R.id.lin_jds);
        lin_sq_kfxy = findViewById(R.id.lin_sq_kfxy);
        lin_kfzrs = findViewById(R.id.lin_kfzrs);
        lin_zzws = findViewById(R.id.lin_zzws);
        btLoginLogin = findViewById(R.id.bt_login_login);
        ivPhoto.setOnClickListener(this);
        btLoginLogin.setOnClickListener(this);
        xiDuId = getIntent().getStringExtra("id");
        // Must run before the prefill below, because prefill calls addImages on the helpers it
        // creates; without it those fields would still be null.
        initListener();

        info = (DrugInfo) getIntent().getExtras().getSerializable("info");
        // A null DrugInfo skips both the visibility rules and the prefill, leaving the layout's
        // own visibility and empty grids.
        if (info != null) {
            //根据人员类型 确定填写的材料
            if (!TextUtils.isEmpty(info.getPersonType())) {
                // "23" only reveals the ivWfbg section and leaves the rest as laid out; "0" to "6"
                // show every section except ivWfbg; any other non-empty type shows only ivZzws. An
                // empty type skips the switch entirely.
                switch (info.getPersonType()) {
                    case "23":
                        linWfbg.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                        lin_zzws.setVisibility(View.VISIBLE);
                        linWfbg.setVisibility(View.GONE);
                        lin_jds.setVisibility(View.VISIBLE);
                        lin_sq_kfxy.setVisibility(View.VISIBLE);
                        lin_kfzrs.setVisibility(View.VISIBLE);
                        break;

                    default:
                        lin_zzws.setVisibility(View.VISIBLE);
                        lin_jds.setVisibility(View.GONE);
                        lin_sq_kfxy.setVisibility(View.GONE);
                        linWfbg.setVisibility(View.GONE);
                        lin_kfzrs.setVisibility(View.GONE);
                        break;
                }
            }
            if (info.getDrugFile() != null) {
                if (!TextUtils.isEmpty(info.getDrugFile().getImage())) {
                    ImageViewUtil.loadCover(this, info.getImg(), ivPhoto);
                    image = info.getImg();
                }

                // Stored values are comma-separated paths, so "a.jpg,b.jpg" becomes two grid
                // entries; each key maps to the same grid whose paths are sent back under that key
                // on submit.
                if (!TextUtils.isEmpty(info.getDrugFile().getFile1())) {
                    imageJDS.addImages(Arrays.asList(info.getDrugFile().getFile1().split(",")));
                    imageJDS.notifyData();
                }
                if (!TextUtils.isEmpty(info.getDrugFile().getFile2())) {
                    imageSqjdSK.addImages(Arrays.asList(info.getDrugFile().getFile2().split(",")));
                    imageSqjdSK.notifyData();
                }
                if (!TextUtils.isEmpty(info.getDrugFile().getFile13())) {
                    imageSqjd.addImages(Arrays.asList(info.getDrugFile().getFile13().split(",")));
                    imageSqjd.notifyData();
                }
                if (!TextUtils.isEmpty(info.getDrugFile().getFile15())) {
                    imageWFbg.addImages(Arrays.asList(info.getDrugFile().getFile15().split(",")));
                    imageWFbg.notifyData();
                }
                if (!TextUtils.isEmpty(info.getDrugFile().getFileImg())) {
                    imageZZws.addImages(Arrays.asList(info.getDrugFile().getFileImg().split(",")));
                    imageZZws.notifyData();
                }
            }
        }

    }

    /**
     * Each listener only sets imgType and opens the chooser; the path is added to the grid later
     * in uploadImg.
     */
    private void initListener() {
        //图片添加点击监听
        imageJDS = new ImageAddUtil(this, ivJdshu);
        imageJDS.setOnImageAddListener(() -> {
            imgType = 2;
            choiceImgOrPic();
        });
        imageSqjdSK = new ImageAddUtil(this, ivSqKfxy);
        imageSqjdSK.setOnImageAddListener(() -> {
            imgType = 3;
            choiceImgOrPic();
        });
        imageSqjd = new ImageAddUtil(this, ivKfzrs);
        imageSqjd.setOnImageAddListener(() -> {
            imgType = 4;
            choiceImgOrPic();
        });
        imageWFbg = new ImageAddUtil(this, ivWfbg);
        imageWFbg.setOnImageAddListener(() -> {
            imgType = 5;
            choiceImgOrPic();
        });
        imageZZws = new ImageAddUtil(this, ivZzws);
        imageZZws.setOnImageAddListener(() -> {
            imgType = 6;
            choiceImgOrPic();
        });
    }

    /**
     * Item 0 opens the camera and any other item opens the gallery. Both allow a single image,
     * compress it and skip crop and preview, so one pick yields at most one upload.
     */
    private void choiceImgOrPic() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "本地选取"},
                (dialogInterface, i) -> {
                    if (i == 0) {
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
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
                                .forResult(909);
                    } else {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCamera(true)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .selectionMode(PictureConfig.SINGLE)
                                .imageSpanCount(4)//每行显示个数
                                .isPreviewImage(false)//是否可预览
                                .isEnableCrop(false)// 是否裁剪
                                .isCompress(true)//是否压缩
                                .minimumCompressSize(100)///最小压缩大小
                                .cutOutQuality(90)//设置裁剪质量
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        // The portrait uses the same chooser with imgType 1; its preview is set in
        // onActivityResult, not after upload.
        switch (v.getId()) {
            case R.id.iv_photo:
                imgType = 1;
                choiceImgOrPic();
                break;
            case R.id.bt_login_login:
                // The map always holds id, and each other key only if it has content. For example,
                // if only ivJdshu has two paths and no portrait was set, it holds id and file1,
                // with file1 built by StringUtil.getListToString from both paths.
                Map<String, String> map = new HashMap<>();
                map.put("id", xiDuId);
                if (!TextUtils.isEmpty(image)) map.put("image", image);
                if (imageJDS.getPaths().size() > 0) map.put("file1", StringUtil.getListToString(imageJDS.getPaths()));
                if (imageSqjdSK.getPaths().size() > 0) map.put("file2", StringUtil.getListToString(imageSqjdSK.getPaths()));
                if (imageSqjd.getPaths().size() > 0) map.put("file13", StringUtil.getListToString(imageSqjd.getPaths()));
                if (imageWFbg.getPaths().size() > 0) map.put("file15", StringUtil.getListToString(imageWFbg.getPaths()));
                if (imageZZws.getPaths().size() > 0) map.put("fileImg", StringUtil.getListToString(imageZZws.getPaths()));
                // On "0000" it posts a new, empty DrugInfo before finishing; any other code shows
                // the server remark. A null response shows the failure toast, while an unparsable
                // body only prints a stack trace and shows nothing.
                HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.WANSHAN_PERSON_INFO, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("code").equals("0000")) {
                                EventBus.getDefault().post(new DrugInfo());
                                showToast("提交成功");
                                finish();
                            } else {
                                showToast(jsonObject.optString("remark"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("数据提交失败");
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and camera and gallery results go through the same steps. The
        // portrait preview loads from the local path at once, whereas the grids change only when
        // the upload succeeds.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.REQUEST_CAMERA:
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        if (list != null) {
                            for (LocalMedia r : list) {
                                String path = r.isCompressed() ? r.getCompressPath() : r.getRealPath();
                                uploadImg(path);
                                if (imgType == 1)
                                    ImageViewUtil.loadCover(this, path, ivPhoto);
                            }
                        }
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                        if (medias != null) {
                            for (LocalMedia r : medias) {
                                // Uncompressed results are uploaded from their original file.
                                String path = r.isCompressed() ? r.getCompressPath() : r.getRealPath();
                                uploadImg(path);
                                if (imgType == 1)
                                    ImageViewUtil.loadCover(this, path, ivPhoto);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sends the file as multipart with the stored area id and the fixed code "user_info". A
     * loading dialog that cannot be cancelled blocks the screen until the callback runs.
     */
    private void uploadImg(String path) {
        HttpParams params = new HttpParams();
        params.put("file", new File(path));
        params.put("areaId", SPUtil.getAreaId());
        params.put("code", "user_info");

        Dialog dialog = DialogUtils.showLoadDialog(this, "上传中...");
        dialog.setCancelable(false);
        dialog.show();
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, params, response -> {
            Log.e("相册上传", response != null ? response : "上传失败");
            ResultData<String> resultData = new Gson().fromJson(response, new TypeToken<ResultData<String>>() {
            }.getType());

            // Success needs a parsed reply with code "0000"; its data is the server path. For
            // imgType 1 only the path is stored, since the preview is already shown, while grid
            // types add the path and refresh the grid.
            if (resultData != null && resultData.getCode().equals("0000")) {
                switch (imgType) {
                    case 1:
                        image = resultData.getData();
                        break;
                    case 2:
                        imageJDS.addImage(resultData.getData());
                        imageJDS.notifyData();
                        break;
                    case 3:
                        imageSqjdSK.addImage(resultData.getData());
                        imageSqjdSK.notifyData();
                        break;
                    case 4:
                        imageSqjd.addImage(resultData.getData());
                        imageSqjd.notifyData();
                        break;
                    case 5:
                        imageWFbg.addImage(resultData.getData());
                        imageWFbg.notifyData();
                        break;
                    case 6:
                        imageZZws.addImage(resultData.getData());
                        imageZZws.notifyData();
                        break;
                }
                showToast("上传成功");
            } else {
                showToast("上传失败");
            }
            // Runs after either toast, so the dialog closes on both success and failure.
            dialog.dismiss();
        });
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
