/*
 * Creates a new drug-screening record or shows an existing one, on the same screen. When the
 * Intent carries a DrugScreeningBean under "data", every field shows the stored values as hints on
 * disabled inputs, and the photo and video open full-screen viewers. Without a bean, the screen
 * loads the selectable areas and lets the user take a photo and a video of up to 8 seconds with
 * PictureSelector, then uploads the form. State moves through fields: the area dialog sets areaId,
 * onActivityResult sets pathImg, pathVideo and the capture flags, and submit reads them all. A
 * successful upload returns RESULT_OK to the caller.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.adapter.AreaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaBean;
import com.norvotec.norvotec831.beans.DrugScreeningBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉毒排查
 */
public class DrugScreeningActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTime, tvArea;
    private EditText etAddress, etWorkers, etResult;
    private ImageView ivPhoto, ivVideo;
    /**
     * Decide in submit whether file1 and file2 are attached to the upload; they become true only
     * after a capture result comes back.
     */
    private boolean isTakePhoto, isTakeVideo;
    /**
     * Area options filled by getAreas and read by the area dialog; until the response arrives the
     * list is empty and the dialog shows no rows.
     */
    private List<AreaBean> part = new ArrayList<>();
    /**
     * Which capture is pending: 0 for photo, 1 for video. Both captures use request code 909, so
     * onActivityResult relies on this field to know how to read the result.
     */
    private int type = 0;
    /**
     * Zero means no area has been picked yet, and submit rejects zero.
     */
    private int areaId;
    /**
     * Null in create mode; non-null switches the whole screen to read-only view mode.
     */
    private DrugScreeningBean bean;
    /**
     * Local file paths of the captured media; submit requires both to be non-empty.
     */
    private String pathImg, pathVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_screening);

        bean = (DrugScreeningBean) getIntent().getSerializableExtra("data");

        setTitle("涉毒排查");
        initView();

        // In create mode the time row is hidden, because the record has no date yet, and the area
        // list is fetched for the picker.
        if (bean == null) {
            findViewById(R.id.drug_screening_time_ll).setVisibility(View.GONE);
            getAreas();
        } else {
            iniData();
        }
    }

    private void initView() {
        tvTime = findViewById(R.id.drug_screening_time);
        tvArea = findViewById(R.id.drug_screening_area);
        etAddress = findViewById(R.id.drug_screening_address);
        etWorkers = findViewById(R.id.drug_screening_workers);
        etResult = findViewById(R.id.drug_screening_result);
        ivPhoto = findViewById(R.id.drug_screening_photo);
        ivVideo = findViewById(R.id.drug_screening_video);

        tvArea.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /**
     * Stored values go into hints on disabled inputs, so they show but cannot be edited. getImgUrl
     * and getVideoUrl must be non-null here, because endsWith is called on them.
     */
    private void iniData() {
        tvTime.setEnabled(false);
        tvTime.setHint(bean.getInvestigateDate());
        tvArea.setEnabled(false);
        tvArea.setHint(bean.getAreaName());
        etWorkers.setEnabled(false);
        etWorkers.setHint(bean.getWorkerName());
        etResult.setEnabled(false);
        etResult.setHint(bean.getResult());
        etAddress.setEnabled(false);
        etAddress.setHint(bean.getPlace());
        // Only these image extensions are shown. For example, "a.jpg" is displayed, while "a.gif"
        // disables the view so no click reaches the PhotoActivity branch in onClick.
        if (bean.getImgUrl().endsWith(".jpeg") || bean.getImgUrl().endsWith(".jpg") || bean.getImgUrl().endsWith(".png")) {
            ImageViewUtil.displayImage(this, bean.getImgUrl(), ivPhoto);
        } else {
            ivPhoto.setEnabled(false);
        }
        if (bean.getVideoUrl().endsWith(".mp4")) {
            ImageViewUtil.displayImage(this, bean.getVideoUrl(), ivVideo);
        } else {
            ivVideo.setEnabled(false);
        }
        // View mode has nothing to submit.
        findViewById(R.id.submit).setVisibility(View.GONE);
    }

    /**
     * Sends the user's own stored areaId and parses the response as a JSON array of AreaBean. A
     * null response leaves part unchanged.
     */
    private void getAreas() {
        Map<String, String> params = new HashMap<>();
        params.put("areaId", SPUtil.getAreaId());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.POLICE_PUSH_AREA_LIST, params, response -> {
            if (response != null) {
                List<AreaBean> list = new Gson().fromJson(response, new TypeToken<List<AreaBean>>() {
                }.getType());
                // Clearing before adding keeps repeated calls from duplicating rows; a null parse
                // result leaves the list empty.
                part.clear();
                if (list != null) part.addAll(list);
            }
        });
    }

    /**
     * Checks run in order, and the first failing one shows its toast and returns, so the user sees
     * one missing item at a time.
     */
    private void submit() {
        if (areaId == 0) {
            showToast("请选择管辖范围");
            return;
        }
        if (etWorkers.getText().toString().equals("")) {
            showToast("请填写排查人员名单");
            return;
        }
        if (etAddress.getText().toString().equals("")) {
            showToast("请选择地址");
            return;
        }
        if (etResult.getText().toString().equals("")) {
            showToast("请填写排查结果");
            return;
        }
        // Both paths are set only by the request-909 branch of onActivityResult.
        if (TextUtils.isEmpty(pathImg)) {
            showToast("请添加图片");
            return;
        }
        if (TextUtils.isEmpty(pathVideo)) {
            showToast("请添加视频");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        // The picked area id, sent as a string.
        params.put("areaId", areaId + "");
        params.put("workerName", etWorkers.getText().toString());
        params.put("place", etAddress.getText().toString());
        params.put("result", etResult.getText().toString());
        Map<String, String> files = new HashMap<>();

        // The flags, not the paths, control which files are attached.
        if (isTakePhoto) {
            files.put("file1", pathImg);
        }
        if (isTakeVideo) {
            files.put("file2", pathVideo);
        }
        // Uploads the form fields and files while a progress dialog shows; the callback gets the
        // response text, or null when the request failed.
        HttpsUtil.uploadFiles(this, LoginHelper.getHostUrl() + URLUtil.DRUD_SCREENING_UPLOAD, params, files, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's remark is shown whether or not the upload succeeded.
                    showToast(object.optString("remark"));
                    // Only code "0000" closes the screen with RESULT_OK. Any other code keeps the
                    // form filled so the user can try again.
                    if ("0000".equals(object.optString("code"))) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, with no message to the user.
                    e.printStackTrace();
                }
            } else {
                showToast("连接服务器失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drug_screening_area:
                // The adapter is built from part at click time, so areas that load after an
                // earlier click appear on the next one.
                AreaAdapter areaAdapter = new AreaAdapter(part);
                AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(areaAdapter, (dialogInterface, i) -> {
                    // The same index picks both the shown label and the id that submit sends.
                    tvArea.setText(part.get(i).getArea());
                    areaId = part.get(i).getAreaid();
                }).create();
                dialog.show();
                break;
            case R.id.drug_screening_photo:
                // View mode opens the stored image URL in a viewer; create mode launches the
                // camera instead.
                if (bean != null) {
                    startActivity(new Intent(this, PhotoActivity.class).putExtra("path", bean.getImgUrl()));
                } else {
                    // Set before launching so the shared request code 909 is read as a photo
                    // result.
                    type = 0;
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .forResult(909);
                }
                break;
            case R.id.drug_screening_video:
                if (bean != null) {
                    startActivity(new Intent(this, VideoActivity.class).putExtra("path", bean.getVideoUrl()));
                } else {
                    // Marks the pending 909 result as a video; recordVideoSecond(8) caps the
                    // recording at 8 seconds.
                    type = 1;
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .recordVideoSecond(8)
                            .isCompress(true)
                            .forResult(909);
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier captures stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345) {
                // This branch marks a photo as taken without setting pathImg.
                PhotoUtil.showPhoto(ivPhoto);
                isTakePhoto = true;
            } else if (requestCode == 12346) {
                // Looks for the video at the fixed path URLUtil.MP4_URL and sets the flag only if
                // the file exists.
                File file = new File(URLUtil.MP4_URL);
                if (file.exists()) {
                    ImageViewUtil.displayVideoThumbnail(DrugScreeningActivity.this, file.getPath(), ivVideo);
                    isTakeVideo = true;
                }
            } else if (requestCode == 909) {
                // If several media items come back, each one overwrites the path, so the last item
                // wins.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null) {
                    for (LocalMedia media : localMediaList) {
                        if (type == 1) {
                            // Uses the real path when PictureSelector gives one, and falls back to
                            // getPath otherwise.
                            if (media.getRealPath() != null) {
                                pathVideo = media.getRealPath();
                                ImageViewUtil.displayVideoThumbnail(DrugScreeningActivity.this, media.getRealPath(), ivVideo);
                            } else {
                                pathVideo = media.getPath();
                                ImageViewUtil.displayVideoThumbnail(DrugScreeningActivity.this, media.getPath(), ivVideo);
                            }
                            isTakeVideo = true;
                        } else {
                            // Only a compressed photo is taken; otherwise pathImg stays as it was,
                            // and submit asks for a photo if none was ever set.
                            if (media.isCompressed()) {
                                pathImg = media.getCompressPath();
                                ImageViewUtil.displayVideoThumbnail(DrugScreeningActivity.this, media.getCompressPath(), ivPhoto);
                                isTakePhoto = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The push-connection callbacks that follow are empty; this screen does not react to any of
     * them.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HttpUtil.deleteFile runs every time the screen is destroyed, after the base class
        // teardown.
        HttpUtil.deleteFile();
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
