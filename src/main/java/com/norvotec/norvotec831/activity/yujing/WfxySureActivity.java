/*
 * Lets the user confirm or reject the violation record whose id arrives in the "id" extra.
 * loadData fetches the record and fills the header views. The radio group sets isShow: "no" hides
 * the input section and makes submit send a rejection after a confirmation dialog. "Yes" requires
 * the fact, the handling text and an uploaded document. Tapping the photo opens the camera or
 * gallery, and onActivityResult passes each chosen image to uploadFile, which stores the server
 * path in filePath for postData. A successful submit posts an EventBus event and closes the
 * screen.
 */
package com.norvotec.norvotec831.activity.yujing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WfxyInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;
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

public class WfxySureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Violation id from the launching intent, sent as violationId by both loadData and postData.
     */
    private String id;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvIdCard;
    private TextView mTvPeopleType;
    private ImageView mIvPhotoImage;
    private Activity activity;
    /**
     * Server path returned by the last successful upload. Each new upload overwrites it, and while
     * it is empty a confirmed submission is refused.
     */
    private String filePath;
    private RadioGroup mRgCj;
    private EditText mEtWfSs;
    private EditText mEtDeal;
    private EditText mEtRemark;
    private LinearLayout mLinData;
    private MaterialButton mBtSubmit;
    private TextView mTvBdTime;
    private TextView mTvNjTime;
    private TextView mTvWfTime;
    private TextView mTvWfType;
    /**
     * True only while the "no" radio button is checked. The default of false treats the form as a
     * confirmation until the user picks otherwise.
     */
    private boolean isShow = false;
    private View mViewSp;
    private TextView mTvTitleTime;
    private LinearLayout mLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wfxy_sure);
        initViews();
        setTitle("违反协议确认");
        id = getIntent().getStringExtra("id");
        loadData();
        // Read only by uploadFile, to avoid showing or dismissing its dialog on a finishing
        // screen.
        activity = this ;
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("violationId", id);
        // The response is parsed twice: once as a JSONObject to read the code, then with Gson into
        // ResultData<WfxyInfoEntity> for the fields.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.warningInfo, param, response -> {
            if (response != null) {
                try {
                    JSONObject jsO = new JSONObject(response);
                    String code = jsO.optString("code");
                    // Any code other than "0000" leaves the views as laid out, without a toast.
                    if (code.equals("0000")) {
                        ResultData<WfxyInfoEntity> resultData = new Gson().fromJson(response, new TypeToken<ResultData<WfxyInfoEntity>>() {
                        }.getType());
                        if (resultData != null) {
                            // Falls back to the ic_head placeholder when the image cannot be
                            // shown.
                            ImageViewUtil.load(this, resultData.getData().getImage(),mIvHead,R.mipmap.ic_head);
                            mTvName.setText(resultData.getData().getName());
                            mTvIdCard.setText(resultData.getData().getIdCard());
                            // Person type and violation degree are raw codes that the StringUtil
                            // helpers turn into display text.
                            mTvPeopleType.setText(StringUtil.getPeopleYType(resultData.getData().getPersonType()));
                            mTvBdTime.setText(resultData.getData().getReportDate());
                            mTvWfTime.setText(resultData.getData().getViolationTime());
                            mTvWfType.setText(StringUtil.getYZXYLX(resultData.getData().getViolationDegree()));
                            mTvNjTime.setText(resultData.getData().getLatestDate());
                            // Degrees "6" and "7" only relabel the latest-time row, and any other
                            // non-empty degree hides that row. An empty degree keeps the row with
                            // its layout label.
                            if(!TextUtils.isEmpty(resultData.getData().getViolationDegree())){
                                if(resultData.getData().getViolationDegree().equals("6")){
                                    //尿检
                                    mTvTitleTime.setText("最近尿检时间：");
                                }else if(resultData.getData().getViolationDegree().equals("7")){
                                    //签到
                                    mTvTitleTime.setText("最近签到时间：");
                                }else {
                                    mLin.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bt_submit){
            //提交
            if(isShow){
                DialogUtils.showError(this,"将不添加该条违反协议记录，是否确定？",result -> {
                    postData();
                });
            }else {
                postData();
            }
        }
    else if(v.getId()==R.id.iv_photo_image){
            //拍照上传
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item index 0 opens the camera and any other index opens the gallery. The request codes
        // 909 and 188 are the ones onActivityResult switches on.
        String[] names = new String[]{"拍照","本地选取"};
        builder.setItems(names, (dialog, which) -> {
            if (which == 0) {
                // The camera path takes a single compressed image with no preview or crop.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCompress(true)
                        .isCamera(true)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)
                        .isPreviewImage(false)
                        .isEnableCrop(false)
                        .forResult(909);
            } else {
                // The gallery path also takes a single image with compression, and passes
                // minimumCompressSize(100) to the picker.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCamera(false)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)
                        .isPreviewImage(false)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .cutOutQuality(90)
                        .forResult(188);
            }
        });
        builder.create().show();
    }
    }

    /**
     * The rejection branch sends only violationId and effective. The confirmation branch checks
     * fact, handling and filePath in that order and stops at the first empty one with a toast,
     * without sending a request.
     */
    private void postData() {
        Map<String, Object> params = new HashMap<>();
        if(isShow){
          params.put("violationId",id);
            params.put("effective","0");
        }else {
            if(TextUtils.isEmpty(mEtWfSs.getText().toString())){
                showToast("请输入违反协议事实");
                return;
            }
            if(TextUtils.isEmpty(mEtDeal.getText().toString())){
                showToast("请输入处理情况");
                return;
            }
            if(TextUtils.isEmpty(filePath)){
                showToast("请上传劝诫书");
                return;
            }
            params.put("effective",1);
            params.put("filePath",filePath);
            params.put("handle",mEtDeal.getText().toString());
            params.put("remark",mEtRemark.getText().toString());
            params.put("violationFact",mEtWfSs.getText().toString());
            params.put("violationId",id);
        }

        // The token is added in both branches, after the branch-specific fields.
        params.put("key", SPUtil.getToken());
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.dealWarningInfo, params, ProgressDialogUtil.getProgressDialog3(this),
                response -> {
                    if (response != null) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String data = json.optString("code");
                            if (data.equals("0000")) {
                                // A new, empty WfxyInfoEntity is posted on the default EventBus as
                                // a signal before finish(), so subscribers to that type are
                                // notified.
                                EventBus.getDefault().post(new WfxyInfoEntity());
                                showToast("提交成功");
                               finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 188:
                        // Every returned item is uploaded; with maxSelectNum(1) that is normally a
                        // single file.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null) {
                            for (LocalMedia localMedia : selectList) {
                                // Compressed files are uploaded from their compressed copy, others
                                // (under the size threshold) from the original file.
                                if (localMedia.isCompressed()) {
                                    uploadFile(localMedia.getCompressPath());
                                } else {
                                    uploadFile(localMedia.getRealPath());
                                }
                            }
                        }
                        break;
                    case 909:
                        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                        if (mSelectList != null) {
                            for (LocalMedia localMedia : mSelectList) {
                                // Camera results are uploaded only when marked compressed, and
                                // then from the compressed copy.
                                if (localMedia.isCompressed()) {
                                    uploadFile(localMedia.getCompressPath());
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sends the image as a multipart upload together with the stored drug and area ids and the
     * code "wfsu". Without a network it only shows a toast.
     */
    private void uploadFile(String compressPath) {
        if (XNetworkUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
            // Turns on xUtils auto-resume for this request.
            params.setAutoResume(true);//断点下载
            File file = new File(compressPath);
            params.addBodyParameter("file", file);
            params.addBodyParameter("drugId", SPUtil.getId());
            params.addBodyParameter("areaId", SPUtil.getAreaId());
            params.addBodyParameter("code", "wfsu");
            // The dialog is always created but shown only while the activity is set and not
            // finishing. Any exception from showing it is swallowed, so the upload still starts.
            Dialog mDialog = DialogUtils.showLoadDialog(this, "上传中...");
            try {
                if (activity != null && !activity.isFinishing()) {
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
            } catch (Exception e) {
            }
            HttpsUtil.postFile(params, new HttpsUtil.HttpsCallbacks() {
                @Override
                public void onCallback(String response) {
                    if (response != null) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            String code = jo.optString("code");
                            String data = jo.optString("data");
                            if (code.equals("0000")) {
                                // filePath and the preview change only on a "0000" response, so a
                                // failed upload keeps the previous document.
                                filePath = data;
                                ImageViewUtil.load(WfxySureActivity.this,data,mIvPhotoImage);
                                showToast("上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null response shows a toast and dismisses the dialog here. onFinish
                        // also dismisses, but only if the dialog is still showing, which avoids a
                        // second dismissal.
                        showToast("上传文件失败");
                        if (activity != null && !activity.isFinishing())
                            mDialog.dismiss();
                    }
                }

                @Override
                public void onError() {
                    if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }

                @Override
                public void onFinish() {
                    // Dismisses the dialog after any outcome, including success, where onCallback
                    // itself does not.
                    if (mDialog != null && mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.shortToast(this, "当前网络不可用,请检查网络");
        }
    }

    private void initViews() {
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdCard = (TextView) findViewById(R.id.tv_id_card);
        mTvPeopleType = (TextView) findViewById(R.id.tv_people_type);
        mRgCj = (RadioGroup) findViewById(R.id.rg_cj);
        mEtWfSs = (EditText) findViewById(R.id.et_wf_ss);
        mEtDeal = (EditText) findViewById(R.id.et_deal);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mIvPhotoImage = (ImageView) findViewById(R.id.iv_photo_image);
        mLinData = (LinearLayout) findViewById(R.id.lin_data);
        mBtSubmit = (MaterialButton) findViewById(R.id.bt_submit);
        // Both the submit button and the photo view route to this activity's onClick, which tells
        // them apart by view id.
        mBtSubmit.setOnClickListener(this);
        mTvBdTime = (TextView) findViewById(R.id.tv_bd_time);
        mTvNjTime = (TextView) findViewById(R.id.tv_nj_time);
        mTvWfTime = (TextView) findViewById(R.id.tv_wf_time);
        mTvWfType = (TextView) findViewById(R.id.tv_wf_type);
        mViewSp = findViewById(R.id.view_sp);
        mIvPhotoImage.setOnClickListener(this);
        // "Yes" shows the input section and clears isShow, while "no" hides it, shows the spacer
        // view and sets isShow.
        mRgCj.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_yes:
                    //是
                    mLinData.setVisibility(View.VISIBLE);
                    mViewSp.setVisibility(View.GONE);
                    isShow= false;
                    break;
                case R.id.rb_no: {
                    //否
                    mLinData.setVisibility(View.GONE);
                    mViewSp.setVisibility(View.VISIBLE);
                    isShow= true;
                    break;
                }
            }
        });
        // Both views are looked up here, before any response can arrive, because loadData's
        // callback writes to them.
        mTvTitleTime = (TextView) findViewById(R.id.tv_title_time);
        mLin = (LinearLayout) findViewById(R.id.lin);
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns a fixed order of 0; the message and connection callbacks around it are left
        // empty.
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
