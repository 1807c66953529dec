/*
 * Shows one collaboration record and lets the user act on it. The record's id comes from the
 * launching intent, and its details are fetched from the server with the stored token. The
 * record's status picks which of six cards becomes visible, and its check flag decides whether
 * review buttons or the submit form appear. Reject and approve actions post to one of two
 * endpoints. The submit form needs one image, which is picked by camera or gallery and uploaded
 * first; the URL the server returns is kept for the later submit request. Any successful action
 * posts an event on EventBus and closes the screen.
 */
package com.norvotec.norvotec831.work.plan;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XieFileAdapter;
import com.norvotec.norvotec831.adapter.XieUnitAdapter;
import com.norvotec.norvotec831.adapter.XieUnitStringAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.UnitEntity;
import com.norvotec.norvotec831.beans.XieTongInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so that all the action buttons registered in initViews share the
 * single onClick dispatcher, which tells them apart by view id.
 */
public class XieTongInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvNum;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvPeople;
    private TextView mTvDui;
    private TextView mTvJindu;
    private TextView mTvFqTime;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvContent;
    private RecyclerView mRecycler;
    private RoundedImageView mImgDoing;
    /**
     * Server URL of the most recently uploaded attachment. It is set only by a successful upload
     * callback and read by the submit branch of onClick, which refuses to send while it is empty.
     */
    private String imgUrl;


    private TextView mTvDoingShTime;
    private TextView mTvDoingUnit;
    private RecyclerView mRecyclerDoing;
    private LinearLayout mLinDoingFaqi;
    private EditText mEtDoingDec;
    private MaterialButton mBtDoingSubmit;
    private LinearLayout mLinDoingJieshou;
    private CardView mLinDoing;
    private CardView mLinJujue;
    private TextView mTvJjShTime;
    private TextView mTvJjTime;
    private TextView mTvJjUnit;
    private TextView mTvJjLiyou;
    private CardView mLinYuqi;
    private TextView mTvYuqiShTime;
    private RecyclerView mRecyclerYuqi;
    /**
     * Record id taken from the intent extra in onCreate. It is reused by the detail request, the
     * submit request and every approve or reject call.
     */
    private String xieId;
    private CardView mLinFinfsh;
    private TextView tvDuLi;
    private TextView mTvShTime;
    private RecyclerView mRecyclerUnit;
    private TextView mTvJuJue;
    private TextView mBtTongYi;
    private TextView mTvYiSureUnit;
    private TextView mTvDaiSureUnit;
    private TextView mTvDaiSureJuJue;
    private TextView mBtDaiSureTongYi;
    private LinearLayout mLinAuto;
    private LinearLayout mLinDaiSure;
    private LinearLayout mLinDaiSureBottom;
    /**
     * Kept so the upload callbacks can check isFinishing before touching the loading dialog.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_tong_info);
        activity = this;
        // Views must be bound before getData runs, because the response handler writes straight
        // into these fields.
        initViews();
        setTitle("禁毒协同详情");
        xieId = getIntent().getStringExtra("id");
        // Requests the record only once, on creation. An approve, reject or submit closes the
        // screen instead of refreshing it.
        getData();
    }

    /**
     * Posts the id and token as a JSON map to the detail endpoint. The body is parsed only when
     * the callback gets a non-null response.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", xieId);
        map.put("key", SPUtil.getToken());
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.teamWorkItem, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                Gson gson = new Gson();
                ResultData<XieTongInfoEntity> data = gson.fromJson(response, new TypeToken<ResultData<XieTongInfoEntity>>() {
                }.getType());
                // A response code of "0000" is the only outcome that fills the screen. Any other
                // code leaves the views empty and shows no message; the network error toast
                // appears only when the response itself is null.
                if (data != null && data.getCode().equals("0000")) {
                    showData(data.getData());
                }
            } else {
                showToast("网络错误");
            }
        });
    }

    /**
     * Fills the common header fields and then makes exactly one status card visible. Status 1
     * shows the review row, 2 the awaiting-sign-off card, 3 the in-progress card, 4 the overdue
     * card, 5 the finished card and 6 the rejected card. Any other status leaves every card in its
     * layout default.
     */
    private void showData(XieTongInfoEntity xieTongInfo) {
        if (xieTongInfo !=null) {
            mTvNum.setText(xieTongInfo.getCode());
            mTvName.setText(xieTongInfo.getTitle());
            mTvType.setText(StringUtil.getXieTongType(xieTongInfo.getType() + ""));
            mTvDui.setText(StringUtil.getListToString(xieTongInfo.getAccept()));
            mTvPeople.setText(xieTongInfo.getSendName());
            // An isAlone value of 0 selects the first label, and any other value, for example 1,
            // selects the second.
            tvDuLi.setText(xieTongInfo.getIsAlone() == 0 ? "独立 " : "非独立");
            mTvJindu.setText(StringUtil.getXtongStatus(xieTongInfo.getStatus() + ""));
            mTvFqTime.setText(xieTongInfo.getCreateTime());
            mTvStartTime.setText(xieTongInfo.getBeginTime());
            mTvEndTime.setText(xieTongInfo.getEndTime());
            mTvContent.setText(xieTongInfo.getContent());
            mRecycler.setAdapter(new XieFileAdapter(this, xieTongInfo.getLaunchImgs()));

            if (!TextUtils.isEmpty(xieTongInfo.getStatus() + "")) {
                switch (xieTongInfo.getStatus()) {
                    case 1://审核中
                        // The approve and reject row for a record under review is revealed only
                        // when check equals 1. Otherwise the card stays as the layout defines it.
                        if (xieTongInfo.getCheck() == 1)
                            mLinAuto.setVisibility(View.VISIBLE);
                        break;
                    case 2://待签收
                        mLinDaiSure.setVisibility(View.VISIBLE);
                        // Builds a list of unit names from the first sub-list and joins it through
                        // StringUtil. A null or empty sub-list goes straight to the fallback text.
                        if (xieTongInfo.getSubsOne() != null && xieTongInfo.getSubsOne().size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < xieTongInfo.getSubsOne().size(); i++) {
                                list.add(xieTongInfo.getSubsOne().get(i).getName());
                            }
                            mTvYiSureUnit.setText(StringUtil.getDev(StringUtil.getListToString(list), "无"));
                        } else
                            mTvYiSureUnit.setText("无");
                        if (xieTongInfo.getSubsTwo() != null && xieTongInfo.getSubsTwo().size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < xieTongInfo.getSubsTwo().size(); i++) {
                                list.add(xieTongInfo.getSubsTwo().get(i).getName());
                            }
                            mTvDaiSureUnit.setText(StringUtil.getDev(StringUtil.getListToString(list), "无"));
                        } else
                            mTvDaiSureUnit.setText("无");
                        // As in status 1, only check equal to 1 exposes the approve and reject
                        // buttons. Here they go to the claim endpoint instead of the review
                        // endpoint.
                        if (xieTongInfo.getCheck() == 1)
                            mLinDaiSureBottom.setVisibility(View.VISIBLE);
                        break;
                    case 3://待提交
                        mLinDoing.setVisibility(View.VISIBLE);
                        mTvDoingShTime.setText(StringUtil.getDev(xieTongInfo.getExamineTime(), "无"));
                        // A check of 2 shows the submission form along with the unit lists. Every
                        // other value shows the alternative layout instead, so the description box
                        // and submit button only exist for check 2.
                        if (xieTongInfo.getCheck() == 2) {
                            mLinDoingFaqi.setVisibility(View.VISIBLE);
                            if (xieTongInfo.getSubsThree() != null && xieTongInfo.getSubsThree().size() > 0) {
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < xieTongInfo.getSubsThree().size(); i++) {
                                    list.add(xieTongInfo.getSubsThree().get(i).getName());
                                }
                                mTvDoingUnit.setText(StringUtil.getDev(StringUtil.getListToString(list), "无"));
                            } else
                                mTvDoingUnit.setText("无");
                            // The item click looks up the same list that backs the adapter, by
                            // position, so the dialog shows the unit the user tapped.
                            XieUnitAdapter adapter = new XieUnitAdapter(this, xieTongInfo.getSubsFour());
                            mRecyclerDoing.setAdapter(adapter);
                            adapter.setOnItemClickListener(position -> {
                                DialogUtils.showXieTongInfo(this, xieTongInfo.getSubsFour().get(position));
                            });
                        } else
                            mLinDoingJieshou.setVisibility(View.VISIBLE);
                        break;
                    case 4://已超期
                        mLinYuqi.setVisibility(View.VISIBLE);
                        mTvYuqiShTime.setText(StringUtil.getDev(xieTongInfo.getExamineTime(), "无"));
                        // The overdue card lists subsFive directly as strings, with no name
                        // extraction as in the other cases.
                        mRecyclerYuqi.setAdapter(new XieUnitStringAdapter(this, xieTongInfo.getSubsFive()));
                        break;
                    case 5://已完成
                        mLinFinfsh.setVisibility(View.VISIBLE);
                        mTvShTime.setText(StringUtil.getDev(xieTongInfo.getExamineTime(), "无"));
                        // Same unit adapter and click behaviour as the status 3 form, applied to
                        // the finished card's list.
                        XieUnitAdapter adapter = new XieUnitAdapter(this, xieTongInfo.getSubsFour());
                        mRecyclerUnit.setAdapter(adapter);
                        adapter.setOnItemClickListener(position -> {
                            DialogUtils.showXieTongInfo(this, xieTongInfo.getSubsFour().get(position));
                        });

                        break;
                    case 6://已拒绝
                        mLinJujue.setVisibility(View.VISIBLE);
                        mTvJjShTime.setText(StringUtil.getDev(xieTongInfo.getExamineTime(), "无"));
                        // The first rejected entry alone supplies the displayed time and reason,
                        // while all entries contribute names to the unit line. For example, two
                        // entries A and B show A's time and reason and the joined names of A and
                        // B. A null first entry skips the time and reason but still adds its name
                        // in the loop.
                        if (xieTongInfo.getSubSix() != null && xieTongInfo.getSubSix().size() > 0) {
                            List<String> list = new ArrayList<>();
                            if (xieTongInfo.getSubSix().get(0) != null) {
                                mTvJjTime.setText(StringUtil.getDev(xieTongInfo.getSubSix().get(0).getAcceptTime(), "无"));
                                mTvJjLiyou.setText(StringUtil.getDev(xieTongInfo.getSubSix().get(0).getRefuseResonAc(), "无"));
                            }
                            for (int i = 0; i < xieTongInfo.getSubSix().size(); i++) {
                                list.add(xieTongInfo.getSubSix().get(i).getName());
                            }
                            mTvJjUnit.setText(StringUtil.getDev(StringUtil.getListToString(list), "无"));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The submit branch validates the description first and the image second, so an empty form
        // reports the missing description. imgUrl is non-empty only after an upload has succeeded.
        if (v.getId() == R.id.bt_doing_submit) {
            if (TextUtils.isEmpty(mEtDoingDec.getText().toString())) {
                showToast("请输入工作计划描述");
                return;
            }
            if (TextUtils.isEmpty(imgUrl)) {
                showToast("请上传附件图片");
                return;
            }
            // The request body carries id, token, content and an imgs array that always holds
            // exactly one object, built from imgUrl and a file name derived from it.
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", xieId);
                obj.put("key", SPUtil.getToken());
                obj.put("content", mEtDoingDec.getText().toString());
                JSONArray imgs = new JSONArray();
                JSONObject img = new JSONObject();
                img.put("url", imgUrl);
                img.put("fileName", StringUtil.getFileNme(imgUrl));
                imgs.put(img);
                obj.put("imgs", imgs);
                // This overload takes a JSONObject rather than a Map and no context argument,
                // unlike the other postJson calls here.
                HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.uploadTeam, obj, ProgressDialogUtil.getProgressDialog3(this), response -> {
                    if (response != null) {
                        Gson gson = new Gson();
                        ResultData<String> data = gson.fromJson(response, new TypeToken<ResultData>() {
                        }.getType());
                        // On success the empty XieTongInfoEntity event lets subscribers react
                        // before this screen finishes. On a server error the remark is shown when
                        // the body parsed.
                        if (data != null && data.getCode().equals("0000")) {
                            EventBus.getDefault().post(new XieTongInfoEntity());
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(data != null ? data.getRemark() : "网络错误");
                        }
                    } else {
                        showToast("网络错误");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_ju_jue) {
            // Rejection first asks for a reason through the dialog and sends status "1" with that
            // text. Type 1 routes the call to the review endpoint used by the status 1 card.
            DialogUtils.showJuJueHelp(this, reason -> {
                XieTongInfoActivity.this.setclick(reason, "1", xieId, 1);
            });
        } else if (v.getId() == R.id.bt_tong_yi) {
            // Approval skips the dialog and sends status "2" with a fixed reason string.
            XieTongInfoActivity.this.setclick("审核通过", "2", xieId, 1);
        } else if (v.getId() == R.id.tv_dai_sure_ju_jue) {
            // Same as the review rejection above, but type 2 routes it to the claim endpoint used
            // by the status 2 card.
            DialogUtils.showJuJueHelp(this, reason -> {
                XieTongInfoActivity.this.setclick(reason, "1", xieId, 2);
            });
        } else if (v.getId() == R.id.bt_dai_sure_tong_yi) {
            // For example, this call sends id xieId, type "2" and the fixed reason to the claim
            // endpoint.
            XieTongInfoActivity.this.setclick("审核通过", "2", xieId, 2);
        }
    }

    /**
     * Sends one approve or reject decision. The status argument becomes the request's "type"
     * field, and the int type only selects the endpoint: 1 selects checkTeamWork and any other
     * value selects claim. Success and failure are handled the same way as in the submit request.
     */
    private void setclick(String str, String status, String id, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        map.put("type", status);
        map.put("reason", str);
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + (type == 1 ? URLUtil.checkTeamWork : URLUtil.claim), map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response != null) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(response, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.getCode().equals("0000")) {
                    EventBus.getDefault().post(new XieTongInfoEntity());
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(data != null ? data.getRemark() : "网络错误");
                }
            } else {
                showToast("网络错误");
            }
        });
    }


    /**
     * Binds every view and registers the click listener for the four decision buttons and the
     * submit button. All recyclers get their layout managers here, before any adapter is set in
     * showData.
     */
    private void initViews() {
        mImgDoing = findViewById(R.id.img_doing);
        mRecycler = findViewById(R.id.recycler);
        // The attachment grid shows four images per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mTvNum = findViewById(R.id.tv_num);
        mTvName = findViewById(R.id.tv_name);
        mTvType = findViewById(R.id.tv_type);
        mTvPeople = findViewById(R.id.tv_people);
        mTvDui = findViewById(R.id.tv_dui);
        mTvJindu = findViewById(R.id.tv_jindu);
        mTvFqTime = findViewById(R.id.tv_fq_time);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvContent = findViewById(R.id.tv_content);
        tvDuLi = findViewById(R.id.tv_duli);

        mTvShTime = findViewById(R.id.tv_sh_time);
        mRecyclerUnit = findViewById(R.id.recycler_unit);
        mLinFinfsh = findViewById(R.id.lin_finfsh);
        mRecyclerUnit.setLayoutManager(new LinearLayoutManager(this));
        mTvJuJue = findViewById(R.id.tv_ju_jue);
        mBtTongYi = findViewById(R.id.bt_tong_yi);
        mLinAuto = findViewById(R.id.lin_auto);
        mTvJuJue.setOnClickListener(this);
        mBtTongYi.setOnClickListener(this);

        mTvYiSureUnit = findViewById(R.id.tv_yi_sure_unit);
        mTvDaiSureUnit = findViewById(R.id.tv_dai_sure_unit);
        mTvDaiSureJuJue = findViewById(R.id.tv_dai_sure_ju_jue);
        mBtDaiSureTongYi = findViewById(R.id.bt_dai_sure_tong_yi);
        mLinDaiSure = findViewById(R.id.lin_dai_sure);
        mLinDaiSureBottom = findViewById(R.id.lin_dai_sure_bottom);
        mTvDaiSureJuJue.setOnClickListener(this);
        mBtDaiSureTongYi.setOnClickListener(this);

        // Runs after mImgDoing is bound, since it attaches a listener to that view.
        initImgGrid();

        mTvDoingShTime = findViewById(R.id.tv_doing_sh_time);
        mTvDoingUnit = findViewById(R.id.tv_doing_unit);
        mRecyclerDoing = findViewById(R.id.recycler_doing);
        mLinDoingFaqi = findViewById(R.id.lin_doing_faqi);
        mEtDoingDec = findViewById(R.id.et_doing_dec);
        mBtDoingSubmit = findViewById(R.id.bt_doing_submit);
        mBtDoingSubmit.setOnClickListener(this);
        mLinDoingJieshou = findViewById(R.id.lin_doing_jieshou);
        mLinDoing = findViewById(R.id.lin_doing);
        mRecyclerDoing.setLayoutManager(new LinearLayoutManager(this));

        mTvJjShTime = findViewById(R.id.tv_jj_sh_time);
        mTvJjTime = findViewById(R.id.tv_jj_time);
        mTvJjUnit = findViewById(R.id.tv_jj_unit);
        mTvJjLiyou = findViewById(R.id.tv_jj_liyou);
        mLinJujue = findViewById(R.id.lin_jujue);

        mTvYuqiShTime = findViewById(R.id.tv_yuqi_sh_time);
        mRecyclerYuqi = findViewById(R.id.recycler_yuqi);
        mRecyclerYuqi.setLayoutManager(new LinearLayoutManager(this));
        mLinYuqi = findViewById(R.id.lin_yuqi);
    }

    /**
     * Tapping the image offers two choices. Index 0 opens the camera with request code 909, and
     * any other index opens the gallery with code 188. onActivityResult relies on these two codes.
     */
    private void initImgGrid() {
        //上传图片
        mImgDoing.setOnClickListener(v -> {
            // The gallery branch limits selection to exactly one image, so at most one upload
            // starts per pick.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "本地选取"}, (dialog1, which) -> {
                        if (which == 0) {
                            PictureSelector.create(this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine()).isCompress(true)
                                    .minSelectNum(1)
                                    .forResult(909);
                        } else {
                            //打开图库
                            PictureSelector.create(this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCamera(true)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .selectionMode(2)
                                    .imageSpanCount(4)
                                    .isPreviewImage(false)
                                    .isEnableCrop(false)
                                    .isCompress(true)
                                    .videoMaxSecond(60)
                                    .minimumCompressSize(100)
                                    .cutOutQuality(90)
                                    .forResult(188);
                        }
                    })
                    .create();
            dialog.show();
        });
    }

    /**
     * Results are handled only when resultCode is RESULT_OK, so a cancelled picker changes
     * nothing. Each returned item is uploaded, and a later success overwrites imgUrl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909://拍照
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null) {
                            for (LocalMedia media : selectList) {
                                // Camera results are uploaded only when compressed; an
                                // uncompressed camera item is silently dropped.
                                if (media.isCompressed()) {
                                    upload(media.getCompressPath());
                                }
                            }
                        }
                    }
                    break;
                case 188://选图
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null) {
                            for (LocalMedia media : selectList) {
                                // Gallery results fall back to the real path when no compressed
                                // copy exists, so every picked image is uploaded.
                                if (media.isCompressed()) {
                                    upload(media.getCompressPath());
                                } else {
                                    upload(media.getRealPath());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the file as a multipart body together with the user id, area id and a fixed "xie"
     * code. The server's data field becomes imgUrl and is loaded into the tapped image as a
     * preview.
     */
    private void upload(String path) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "xie");
        Dialog mDialog = DialogUtils.showLoadDialog(this, "上传中...");
        try {
            // The loading dialog is shown only while the activity is alive, and any exception from
            // showing it is swallowed so the upload still proceeds.
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception e) {

        }
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String response) {
                // Every branch of this callback dismisses the dialog under the same guard. The
                // isShowing check makes the later dismiss calls in onError and onFinish harmless
                // when an earlier path already closed it.
                if (response != null) {
                    Gson gson = new Gson();
                    ResultData<String> data = gson.fromJson(response, new TypeToken<ResultData<String>>() {
                    }.getType());
                    // Only a "0000" code with data replaces imgUrl. A failed upload keeps any
                    // previous URL, so an earlier successful image can still be submitted.
                    if (data != null && data.getCode().equals("0000")) {
                        imgUrl = data.getData();
                        ImageViewUtil.loadCover(activity, data.getData(), mImgDoing);
                        showToast("上传成功");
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
                // No toast is shown on error; only the dialog is dismissed.
                if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog if no earlier callback path did.
                if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * The base class's connection and message callbacks are implemented with empty bodies from
     * here to the end. This screen takes no action on connection, network, reply or message
     * events.
     */
    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
