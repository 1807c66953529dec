/*
 * Collects a field inspection of a company that uses chemicals and uploads it with photos and one
 * video. On start, getConfig loads the type-0 question list and shows it through ConfigChaAdapter.
 * The user then picks an address on the map (request code 4), a yes/no result, camera photos and a
 * short video (both request code 909). The imgAndVideo flag, set before the camera opens, tells
 * onActivityResult which kind of capture came back. upload checks the required fields and that
 * every loaded question has a choice. It then posts the answers as JSON together with the media
 * files, and closes with RESULT_OK on code "0000".
 */
package com.norvotec.norvotec831.work.tacha;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.ConfigChaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ConfigEntity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaChaChemicalActivity extends BaseActivity {

    private EditText etName;
    private TextView tvAddress;
    private EditText etPeople;
    private TextView tvState;

    /**
     * Holds the photo paths shown in the grid; upload needs at least one of them.
     */
    private ImageAddUtil imageAddUtil;

    /**
     * Both stay "0" until the map picker returns; upload sends them as one value, longitude first.
     */
    private String longitude = "0";
    private String latitude = "0";
    private String[] states = {"无", "有"};
    /**
     * state is an index into states: -1 until the user chooses, then 0 or 1, which is sent as text
     * in the state parameter.
     */
    private int state = -1;

    private int page = 1;

    private RecyclerView recyclerConfig;
    /**
     * Question rows from getConfig, null until that reply arrives with rows; upload reads each
     * question's options and their chosen flags from it.
     */
    private List<ConfigEntity.DataBean.RowsBean> listMap;
    private EditText etfzname;
    private EditText etfzsfz;
    private EditText etfztell;

    //易制毒化学品使用企业检查
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tacha_check1);

        setTitle("易制毒化学品使用企业踏查");

        initView();

        setRightOption("提交", v -> {
            upload();
        });
    }

    /**
     * Set just before the camera opens, because photo and video captures both return with request
     * code 909, and onActivityResult uses this flag to tell them apart.
     */
    private int imgAndVideo = 0;//0图片，1视频

    private void initView() {
        etName = findViewById(R.id.check1_name);
        etPeople = findViewById(R.id.check1_people);
        tvAddress = findViewById(R.id.check1_address);
        tvAddress.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, MapPickerActivity.class), 4);
        });

        tvState = findViewById(R.id.check1_state);
        tvState.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setItems(states, (dialog, which) -> {
                        state = which;
                        tvState.setText(states[which]);
                    })
                    .create()
                    .show();
        });

        GridView gridView = findViewById(R.id.check1_photo);
        imageAddUtil = new ImageAddUtil(this, gridView);
        // Each tap takes one compressed photo; onActivityResult adds only compressed results to
        // the grid.
        imageAddUtil.setOnImageAddListener(() -> {
            imgAndVideo = 0;
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        });

        ivVideo = findViewById(R.id.check1_video);
        ivVideo.setOnClickListener(v -> {
            imgAndVideo = 1;
            // Recording is limited to 8 seconds, and a new capture replaces the previous video
            // path.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .recordVideoSecond(8)
                    .isCompress(true)
                    .forResult(909);
        });

        recyclerConfig = findViewById(R.id.mRecycle_config);
        recyclerConfig.setLayoutManager(new LinearLayoutManager(this));

        etfzname = findViewById(R.id.check1_fz_name);
        etfzsfz = findViewById(R.id.check1_fz_idcard);
        etfztell = findViewById(R.id.check1_fz_people);
        // The question list loads in the background while the user fills in the form; if its reply
        // has not arrived, upload sends no inspectionAnswer.
        getConfig();

    }

    private void upload() {
        if (isEmpty(etName, "请填写企业名称")) return;
        if (isEmpty(tvAddress, "请选择地址")) return;
        // Validation follows the form's order and stops at the first gap with a toast, so nothing
        // is sent until every check passes.
        if (state < 0) {
            showToast("请选择踏查结果是否异常");
            return;
        }
        if (isEmpty(etPeople, "请填写上报人")) return;

        if (imageAddUtil.getPaths().size() == 0) {
            showToast("请添加现场照片");
            return;
        }

        if (pathVideo == null) {
            showToast("请添加现场视频");
            return;
        }

        Map<String, String> params = new HashMap<>();

        // Answers are checked only when question rows were loaded; the map is keyed by question id
        // and holds the names of the chosen options.
        if (listMap != null && listMap.size() > 0) {
            Map<String, List<String>> map = new HashMap<>();
            // This counts the questions that have at least one selected option.
            int numberChoi = 0;
            for (int i = 0; i < listMap.size(); i++) {
                ConfigEntity.DataBean.RowsBean entity = listMap.get(i);
                if (entity != null) {
                    // A question with no options gets no entry and is not counted, so it makes the
                    // completeness check below fail.
                    if (entity.getChoiceNmae() != null && entity.getChoiceNmae().size() > 0) {
                        List<String> value = new ArrayList<>();
                        for (int j = 0; j < entity.getChoiceNmae().size(); j++) {
                            ConfigEntity.DataBean.RowsBean.ChoiceEntity choiceEntity = entity.getChoiceNmae().get(j);
                            if (choiceEntity.isChoice()) {
                                // A chosen "other" option must have its free text filled in; both
                                // full-width and ASCII parentheses are matched in the option name.
                                if (choiceEntity.getName().startsWith("其他（请注明）") || choiceEntity.getName().startsWith("其他(请注明)")) {
                                    if (TextUtils.isEmpty(choiceEntity.getEditString())) {
                                        ToastUtil.shortToast(TaChaChemicalActivity.this, "请补充完整选项信息");
                                        return;
                                    }
                                }
                                value.add(choiceEntity.getName());
                            }
                        }
                        // An entry is stored even when its list is empty; the count below is what
                        // decides whether every question was answered.
                        map.put(entity.getId(), value);
                        if (value.size() > 0) {
                            numberChoi++;
                        }
                    }
                }
            }
            // Example: with 3 questions, 3 selections on the first question and none elsewhere
            // gives 1, which fails this check.
            if (numberChoi < listMap.size()) {
                showToast("请选择配置");
                return;
            }
            // Serialised as a JSON object, e.g. {"7":["无"]} for question id 7 with one chosen
            // option.
            String inspectionAnswer = new Gson().toJson(map);
            Log.i("ppp", "upload: " + inspectionAnswer);
            params.put("inspectionAnswer", inspectionAnswer);

        }

        params.put("comName", etName.getText().toString());
        params.put("address", tvAddress.getText().toString());
        params.put("state", state + "");
        params.put("reportName", etPeople.getText().toString());
        // The value is longitude then latitude, e.g. "120.1,30.2", or "0,0" if no map pick was
        // made.
        params.put("latitude", longitude + "," + latitude);
        params.put("key", SPUtil.getToken());
        params.put("personName", etfzname.getText().toString());
        params.put("idCard", etfzsfz.getText().toString());
        params.put("telephone", etfztell.getText().toString());

        // The video goes in its own named file field, and the photos are sent as a list under the
        // field name image.
        Map<String, String> upload = new HashMap<>();
        upload.put("video", pathVideo);

        // Created before the request and cancelled first thing in the callback, whatever the
        // reply.
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);

        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.CHEMICAL_CHECK_UPLOAD, params, upload, imageAddUtil.getPaths(), "image", s -> {
            log("易制毒化学品排查", s);
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // A null reply shows the failure toast and keeps the form, so the user can submit
            // again.
            if (s == null) {
                showToast("添加失败");
                return;
            }

            try {
                JSONObject json = new JSONObject(s);

                if (json.optString("code").equals("0000")) {
                    showToast("添加成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("添加失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 4 is the map picker and 909 is the camera for both photos and video. Code 1
            // adds a returned image path, and code 2 takes a recorded video from the file at
            // URLUtil.MP4_URL when that file exists.
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        imageAddUtil.addImage(path);
                        imageAddUtil.notifyData();
                    }
                    break;
                case 2:
                    //视频录制回调
                    File file = new File(URLUtil.MP4_URL);
                    if (file.exists()) {
                        pathVideo = file.getPath();
                        ImageViewUtil.displayVideoThumbnail(this, pathVideo, ivVideo);
                    }
                    break;

                case 4:
                    if (data != null) {
                        String address = data.getStringExtra("address");
                        // A null address keeps the text already shown, but the coordinates are
                        // still replaced by whatever the picker returned.
                        if (address != null) {
                            tvAddress.setText(address);
                        }
                        latitude = data.getStringExtra("latitude");
                        longitude = data.getStringExtra("longitude");
                    }
                    break;

                case 909:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null) {
                        for (LocalMedia media : localMedia) {
                            if (imgAndVideo == 1) {
                                // The real path is preferred, falling back to the media path when
                                // it is empty; with several results, the last one wins.
                                if (!TextUtils.isEmpty(media.getRealPath())) {
                                    pathVideo = media.getRealPath();
                                } else {
                                    pathVideo = media.getPath();
                                }
                                ImageViewUtil.displayVideoThumbnail(this, pathVideo, ivVideo);
                            } else {
                                // Uncompressed results are skipped, so only compressed copies end
                                // up in the grid and the upload.
                                if (media.isCompressed()) {
                                    imageAddUtil.addImage(media.getCompressPath());
                                    imageAddUtil.notifyData();
                                }
                            }
                        }
                    }
                    break;

            }
        }
    }

    /**
     * pathVideo stays null until a video is captured, and upload will not proceed without it.
     */
    private ImageView ivVideo;
    private String pathVideo;

    /**
     * Requests the type-0 question list as a single page, with Integer.MAX_VALUE as the row count
     * so that every question arrives at once. A non-empty row list is stored in listMap and shown,
     * an empty or missing one hides the list, and a null reply changes nothing.
     */
    private void getConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("configType", "0"); //配置类型：0 易制毒化学品使用企业检查配置
        params.put("page", page);
        params.put("rows", Integer.MAX_VALUE);
        params.put("token", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.QIYE_CONFIG_GET, params, s -> {
            if (s != null) {
                ConfigEntity entity = new Gson().fromJson(s, ConfigEntity.class);
                if (entity != null && entity.getData() != null && entity.getData().getRows() != null && entity.getData().getRows().size() > 0) {
                    listMap = entity.getData().getRows();
                    recyclerConfig.setAdapter(new ConfigChaAdapter(TaChaChemicalActivity.this, entity.getData().getRows()));
                    recyclerConfig.setVisibility(View.VISIBLE);
                } else {
                    recyclerConfig.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
