/*
 * Shows one work plan passed in through the intent and, for type "1" with check "1", lets the user
 * attach up to four photos and a completion description and submit them. getData fills the
 * read-only fields and uses the "type" extra to choose which widgets show. initImgGrid wires the
 * photo grid, and onActivityResult hands each picked image to upload, which sends it to the file
 * endpoint and stores the returned value in imageAddUtil. onClick reads those stored values back
 * into the JSON posted to the plan-handling endpoint, so images must finish uploading before
 * submission passes validation.
 */
package com.norvotec.norvotec831.work.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XieFileAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PlanEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.XieMagInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.CustomGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PlanInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvNum;
    private TextView mTvPlan;
    private TextView mTvContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private EditText mEtDec;
    private CustomGridView mGridImages;
    /**
     * Holds this instance; upload checks its isFinishing state before showing or dismissing the
     * loading dialog.
     */
    private Activity activity;
    private RecyclerView mRecycler;
    private MaterialButton mUrineSubmit;
    /**
     * Created only by initImgGrid; holds the values returned by upload, which onClick later sends
     * as file urls.
     */
    private ImageAddUtil imageAddUtil;
    /**
     * Read from the "info" extra; its id identifies the plan in the submit request.
     */
    private PlanEntity planEntity;
    private LinearLayout mLin;
    private TextView mTvTextNum;
    private TextView mTv1;
    private TextView mTv2;
    private LinearLayout mLinview;
    private TextView mTvOneInfo;
    private TextView mTvs1;
    private TextView mTvs2;
    private RecyclerView mRecyclerFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_info);
        activity = PlanInfoActivity.this;
        // Must run before getData, which writes to these view fields and would otherwise find them
        // null.
        initViews();
        setTitle("禁毒工作计划详情");
        getData();
    }

    private void getData() {
        // Set by PlanNoFragment from its listType, so the screen layout follows the list the entry
        // was opened from.
        String type = getIntent().getStringExtra("type");
        planEntity = (PlanEntity) getIntent().getSerializableExtra("info");
        // Without an "info" extra, every view keeps its layout defaults and the photo grid is
        // never set up.
        if (planEntity != null) {
            mTvNum.setText(planEntity.getPlanCode());
            mTvPlan.setText(planEntity.getPlanName());
            mTvContent.setText(planEntity.getContent());
            mTvStartTime.setText(planEntity.getBeginTime());
            mTvEndTime.setText(planEntity.getEndTime());
            mTvOneInfo.setText(planEntity.getDescribe());

            // Plan attachments from getCreateFile, laid out in the four-column grid set up in
            // initViews.
            mRecycler.setAdapter(new XieFileAdapter(this, planEntity.getCreateFile()));

            // An empty or unrecognised type leaves all visibility as the layout defines it.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "1":
                        // An empty check leaves mLin at its layout visibility and skips
                        // initImgGrid, the same as type "3" aside from the hide.
                        if (!TextUtils.isEmpty(planEntity.getCheck())) {
                            if (planEntity.getCheck().equals("1")) {
                                mLin.setVisibility(View.VISIBLE);
                                initImgGrid();
                            } else {
                                mLin.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "2":
                        // Type "2" reuses the form area read-only: the submitted upFile list shows
                        // in mRecyclerFile and the describe text already set in mTvOneInfo
                        // replaces the input, counter and submit button.
                        mLin.setVisibility(View.VISIBLE);
                        mGridImages.setVisibility(View.GONE);
                        mUrineSubmit.setVisibility(View.GONE);
                        mRecyclerFile.setVisibility(View.VISIBLE);
                        mRecyclerFile.setAdapter(new XieFileAdapter(this, planEntity.getUpFile()));

                        mTvTextNum.setVisibility(View.GONE);
                        mTv1.setVisibility(View.GONE);
                        mTv2.setVisibility(View.GONE);
                        mTvs1.setVisibility(View.GONE);
                        mTvs2.setVisibility(View.GONE);

                        mLinview.setVisibility(View.VISIBLE);
                        mTvOneInfo.setVisibility(View.VISIBLE);
                        mEtDec.setVisibility(View.GONE);
                        break;
                    case "3":
                        mLin.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    private void initImgGrid() {
        imageAddUtil = new ImageAddUtil(this, mGridImages);
        // Four is also the count checked in the add listener and the base for the gallery's
        // remaining slots.
        imageAddUtil.setMax(4);
        //添加图片：拍照或从相册选取
        imageAddUtil.setOnImageAddListener(() -> {
            if (imageAddUtil.getPaths() != null) {
                if (imageAddUtil.getPaths().size() > 0) {
                    // Blocks opening the picker once four values are stored; the camera path has
                    // no other limit.
                    if (imageAddUtil.getPaths().size() >= 4) {
                        showToast("最多上传4张图片");
                        return;
                    }
                }
            }
            AlertDialog builder = new AlertDialog.Builder(PlanInfoActivity.this).setItems(new String[]{"拍照", "本地选取"}, (dialogInterface, i) -> {
                // Item 0 opens the camera with request code 909, item 1 the gallery with 188;
                // onActivityResult matches these codes. The gallery's maxSelectNum is the
                // remaining slots, so with one image stored up to three more can be picked.
                if (i == 0) {
                    //拍照
                    PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).isCompress(true)
                            .minSelectNum(1).forResult(909);
                } else {
                    //选取图片
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine()).isCamera(true).maxSelectNum(4 - imageAddUtil.getPaths().size())
                            .minSelectNum(1).selectionMode(2).imageSpanCount(4).isPreviewImage(false)
                            .isEnableCrop(false).isCompress(true).videoMaxSecond(60).minimumCompressSize(100).cutOutQuality(90)
                            .forResult(188);
                }
            }).create();
            builder.show();
        });

        mEtDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is updated only for non-empty text, so clearing the field leaves the
                // last count shown; typing "abc" shows "3/240".
                if (!TextUtils.isEmpty(editable)) {
                    mTvTextNum.setText(editable.toString().length() + "/240");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.urine_submit) {
            // Checks run in order: description first, then at least one uploaded image.
            if (TextUtils.isEmpty(mEtDec.getText().toString())) {
                showToast("请输入完成描述");
                return;
            }
            // Together these branches require the path list to be non-null and to hold at least
            // one entry.
            if (imageAddUtil.getPaths() == null) {
                showToast("请上传现场图片");
                return;
            } else {
                if (imageAddUtil.getPaths() != null) {
                    if (imageAddUtil.getPaths().size() > 0) {
                    } else {
                        showToast("请上传现场图片");
                        return;
                    }
                } else {
                    showToast("请上传现场图片");
                    return;
                }
            }

            try {
                // The payload carries the plan id, the stored token as "key", the description and
                // an upFile array.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", planEntity.getId());
                jsonObject.put("key", SPUtil.getToken());
                jsonObject.put("describe", mEtDec.getText().toString());

                JSONArray jsonArray = new JSONArray();
                // Each stored value becomes one {fileName, url} entry; the url is the string
                // upload received from the server, and fileName comes from StringUtil.getFileNme
                // on that value.
                for (int i = 0; i < imageAddUtil.getPaths().size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("fileName", StringUtil.getFileNme(imageAddUtil.getPaths().get(i)));
                    jsonObject1.put("url", imageAddUtil.getPaths().get(i).toString());
                    jsonArray.put(jsonObject1);
                }

                jsonObject.put("upFile", jsonArray);

                HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.dealPlan, jsonObject,
                        ProgressDialogUtil.getProgressDialog3(this), result -> {
                            if (result != null) {
                                ResultData resultData =
                                        new Gson().fromJson(result, new TypeToken<ResultData>() {
                                        }.getType());
                                // A non-"0000" code shows the server remark; a body that parses to
                                // null shows the network error.
                                if (resultData != null && resultData.getCode().equals("0000")) {
                                    XieMagInfoEntity infoEntity = new XieMagInfoEntity();
                                    // An empty XieMagInfoEntity is posted as a signal to
                                    // subscribers before this screen finishes.
                                    EventBus.getDefault().post(infoEntity);

                                    showToast("提交成功");
                                    finish();
                                } else {
                                    showToast(resultData != null ? resultData.getRemark() : "网络错误");
                                }
                            } else {
                                showToast("网络错误");
                            }
                        });
            } catch (JSONException e) {
                // A JSON error is only printed; no request is sent and no message is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    private void initViews() {
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvPlan = (TextView) findViewById(R.id.tv_plan);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mEtDec = (EditText) findViewById(R.id.et_dec);
        mGridImages = (CustomGridView) findViewById(R.id.grid_images);
        mUrineSubmit = (MaterialButton) findViewById(R.id.urine_submit);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        mLin = (LinearLayout) findViewById(R.id.lin);
        // The activity itself is the listener, and onClick acts only on the urine_submit id.
        mUrineSubmit.setOnClickListener(this);

        mTvTextNum = (TextView) findViewById(R.id.tv_text_num);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv2 = (TextView) findViewById(R.id.tv2);

        mLinview = (LinearLayout) findViewById(R.id.linView);
        mTvOneInfo = (TextView) findViewById(R.id.tv_one_info);
        mTvs1 = (TextView) findViewById(R.id.tvs1);
        mTvs2 = (TextView) findViewById(R.id.tvs2);

        // Shown only for type "2", where it lists the plan's submitted files.
        mRecyclerFile = (RecyclerView) findViewById(R.id.recycler_file);
        mRecyclerFile.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isAuthenticationPassed) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onConnectionClosed() {

    }

    /**
     * The gallery (188) uploads a compressed image from its compressed copy and any other from its
     * original; the camera (909) uploads only compressed images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns before any upload starts.
        if (RESULT_OK != resultCode) {
            return;
        }
        List<LocalMedia> selectList;
        if (data != null) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        // Every selected image triggers its own upload call, each with its own
                        // request and loading dialog.
                        for (LocalMedia media : selectList) {
                            //这里是已经压缩过的图片
                            if (media.isCompressed()) {
                                upload(media.getCompressPath());
                            } else {
                                upload(media.getRealPath());
                            }
                        }
                    }
                    break;
                case 909:
                    //拍照
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        // Camera results that are not compressed are skipped without a message.
                        for (LocalMedia media : selectList) {
                            //这里是已经压缩过的图片
                            if (media.isCompressed()) {
                                upload(media.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        }
    }

    //上传
    private void upload(String path) {
        // A multipart request carries the image file, the stored drugId and areaId, and the fixed
        // code "plan".
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        File file = new File(path);
        params.addBodyParameter("file", file);
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "plan");

        // The dialog is always created but shown only while the activity is alive; any exception
        // from showing it is swallowed so the upload still goes out.
        Dialog mDialog = DialogUtils.showLoadDialog(this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception e) {
        }

        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    ResultData<String> resultData =
                            new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                            }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        // The server's data string is stored as the image value and redrawn in the
                        // grid; onClick later sends it as the url.
                        imageAddUtil.addImage(resultData.getData());
                        imageAddUtil.notifyData();
                        showToast("上传成功");
                        // Dismissing is guarded by isShowing and a live activity; onCallback and
                        // onFinish both dismiss, and the isShowing check turns the second call
                        // into a no-op.
                        if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                            mDialog.dismiss();
                        }
                    } else {
                        showToast("上传失败");
                        if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                            mDialog.dismiss();
                        }
                    }
                } else {
                    showToast("上传失败");
                    if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // A transport error dismisses the dialog without any message, and no image is
                // added.
                if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
