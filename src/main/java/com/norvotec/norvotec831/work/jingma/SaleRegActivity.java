/*
 * Runs a sale registration screen: a list of drug rows, each a SaleRegBean shown through
 * SaleRegAdapter, which is posted to the server when the title's save text is tapped. Row actions
 * arrive as SaleRegBean events whose from value picks one of four actions: scan a barcode, capture
 * an ID card, capture a face, or insert a blank row. The event's bean is kept in thisEditData, and
 * the later network callbacks write their results into that row and refresh it by its position. A
 * String event is looked up as a drug barcode. ID-card photos go through OCR, then an upload, then
 * a server check; face photos go through face detection, then an upload. Saving requires every row
 * to have a drug id, and requires face and ID-card URLs when some row has isKong "1"; it then
 * posts all rows with the store id fetched at startup.
 */
package com.norvotec.norvotec831.work.jingma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.photo.CameraQrActivity;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.QrCodeActivity;
import com.norvotec.norvotec831.adapter.SaleRegAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.IdCardEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SaleRegBean;
import com.norvotec.norvotec831.beans.SaleRegPostEntity;
import com.norvotec.norvotec831.beans.YaoInfoEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 销售登记页面
 */
public class SaleRegActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used to check isFinishing before showing or dismissing loading dialogs from callbacks; it is
     * assigned after initViews, at the end of onCreate.
     */
    private Activity activity;
    private RecyclerView mMrecycle;
    /**
     * Handed to the adapter at start; addItem inserts into this list and only notifies the
     * adapter, so a new row appears only if the adapter keeps this same list.
     */
    private List<SaleRegBean> list = new ArrayList<>();
    private SaleRegAdapter saleRegAdapter;
    private TextView mTitleTextadd, mBtAdd;
    /**
     * Row targeted by the most recent SaleRegBean event. The barcode, OCR and upload callbacks
     * fill this object and refresh getPos(), so an event arriving before a reply sends that
     * reply's data to the newer row.
     */
    private SaleRegBean thisEditData;
    /**
     * faceUrl and idCardIrl collect picture URLs found across rows in sendData; storeId stays null
     * until getStoreId gets a "0000" reply.
     */
    private String faceUrl, idCardIrl, storeId;
    /**
     * 1 after an ID-card capture is requested, 2 after a face capture; uploadFile reads it to
     * decide whether an uploaded file is checked as an ID card or stored as the row's face
     * picture.
     */
    private int fromTYpe = 1;
    private boolean isUpload;
    /**
     * Set to 1 in sendData when any row has isKong "1", which makes both picture URLs required
     * before posting.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_reg);
        setTitle("销售登记");
        initViews();
        // Needed for the two onEvent handlers to receive row actions and barcodes; undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        activity = this;
    }

    private void initViews() {
        mMrecycle = findViewById(R.id.mRecycle);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        mTitleTextadd = findViewById(R.id.title_textadd);
        mTitleTextadd.setText("保存");
        mTitleTextadd.setOnClickListener(this);
        mBtAdd = findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        saleRegAdapter = new SaleRegAdapter(this);
        mMrecycle.setAdapter(saleRegAdapter);
        // The screen starts with one blank row. Empty strings feed the TextUtils checks in
        // sendData, and isKong "2" means this row does not require the face and ID-card photos.
        SaleRegBean saleRegBean = new SaleRegBean();
        saleRegBean.setCode("");
        saleRegBean.setId("");
        saleRegBean.setMecChang("");
        saleRegBean.setIdCardPic("");
        saleRegBean.setFacePic("");
        saleRegBean.setIdCard("");
        saleRegBean.setName("");
        saleRegBean.setMecName("");
        saleRegBean.setIsKong("2");
        list.add(saleRegBean);
        saleRegAdapter.setList(list);
        // The lookup is asynchronous, so a save before its reply arrives posts a null drugstore
        // id.
        getStoreId();
    }

    /**
     * Builds one post item per row, picks up picture URLs and the photo requirement along the way,
     * validates, and only then sends the JSON. On a "0000" reply it closes the screen.
     */
    private void sendData() {
        SaleRegPostEntity postEntity = new SaleRegPostEntity();
        postEntity.setDrugstoreId(storeId);
        // With an empty list all checks are skipped, and the post carries only the drugstore id.
        if (saleRegAdapter != null && saleRegAdapter.getList() != null && saleRegAdapter.getList().size() > 0) {
            Log.i("kkk", "sendData: " + new Gson().toJson(saleRegAdapter.getList()));
            List<SaleRegPostEntity.ItemsBean> itemsBeans = new ArrayList<>();
            int filledCount = 0;
            for (int i = 0; i < saleRegAdapter.getList().size(); i++) {
                SaleRegBean saleRegBean = saleRegAdapter.getList().get(i);
                SaleRegPostEntity.ItemsBean itemsBean = new SaleRegPostEntity.ItemsBean();
                // Any isKong other than "1", such as the blank-row "2" or an empty value, is sent
                // as bejg "0".
                String is_kong = "0";
                if (!TextUtils.isEmpty(saleRegBean.getIsKong()) && saleRegBean.getIsKong().equals("1")) {
                    is_kong = "1";
                }
                itemsBean.setBejg(is_kong);
                itemsBean.setMId(saleRegBean.getId());
                itemsBean.setMecName(saleRegBean.getMecName());
                itemsBean.setNum(saleRegBean.getNum() + "");
                // Later rows overwrite earlier ones, so with several rows the last non-empty face
                // and ID-card URLs are the ones posted.
                if (!TextUtils.isEmpty(saleRegBean.getFacePic())) {
                    faceUrl = saleRegBean.getFacePic();
                }
                if (!TextUtils.isEmpty(saleRegBean.getIdCardPic())) {
                    idCardIrl = saleRegBean.getIdCardPic();
                }
                // This flag is never cleared inside the loop, so a single row with isKong "1"
                // makes the photos required for the whole submission.
                if (!TextUtils.isEmpty(saleRegBean.getIsKong()) && saleRegBean.getIsKong().equals("1")) {
                    num = 1;
                }
                // A row counts as filled only after a barcode lookup has set its drug id.
                if (!TextUtils.isEmpty(saleRegBean.getId())) {
                    filledCount++;
                }
                itemsBeans.add(itemsBean);
            }
            // Example: with three rows where one still has an empty id, filledCount is 2, not 3,
            // so a toast is shown and nothing is posted.
            if (filledCount != saleRegAdapter.getList().size()) {
                showToast("请填写完整购药信息");
                return;
            }
            // Example: two rows where row 1 has isKong "1" and only a face URL was uploaded gives
            // num 1 and an empty idCardIrl, so the post is refused.
            if (num == 1) {
                if (TextUtils.isEmpty(faceUrl) || TextUtils.isEmpty(idCardIrl)) {
                    showToast("请上传人脸或身份证照片");
                    return;
                }
            }
            postEntity.setItems(itemsBeans);
            postEntity.setFacePic(faceUrl);
            postEntity.setIdCardPic(idCardIrl);
        }
        // The reply is only acted on when its code is "0000"; other codes keep the screen open
        // with no message, and a JSON parse error is only logged.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.addRecodes, new Gson().toJson(postEntity), ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0000")) {
                        showToast("提交成功");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("网络错误");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save text in the title starts a submit.
        switch (v.getId()) {
            case R.id.title_textadd:
                sendData();
                break;
        }
    }

    /**
     * Receives row actions on the main thread. from selects the action and getPos() identifies the
     * row, so the sender must set both. The bean is stored before branching so that the camera,
     * scan and upload results for this action land in that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaleRegBean onEventBean) {
        thisEditData = onEventBean;
        if (onEventBean != null) {
            if (!onEventBean.getFrom().equals("addItem")) {
                Log.i("kkk", "onEvent: " + onEventBean.getPos());
            }
            if (onEventBean.getFrom().equals("qrCode")) {
                startActivity(new Intent(this, QrCodeActivity.class));
            } else if (onEventBean.getFrom().equals("cardImg")) {
                // Marks the capture as an ID card; the photo comes back through onActivityResult
                // and then goes to qrImg.
                fromTYpe = 1;
                CameraQrActivity.openCertificateCamera(this, 1);
            } else if (onEventBean.getFrom().equals("faceImg")) {
                // The face photo is taken with request code 909 and compressed; onActivityResult
                // passes the compressed file to faceCheck.
                fromTYpe = 2;
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .cutOutQuality(90)
                        .forResult(909);
            } else if (onEventBean.getFrom().equals("addItem")) {
                SaleRegBean saleRegBean = new SaleRegBean();
                saleRegBean.setCode("");
                saleRegBean.setId("");
                saleRegBean.setMecChang("");
                saleRegBean.setIdCardPic("");
                saleRegBean.setFacePic("");
                saleRegBean.setIdCard("");
                saleRegBean.setName("");
                saleRegBean.setMecName("");
                saleRegBean.setIsKong("2");
                // Inserts the blank row right after the row that sent the event. Example: adding
                // from row 0 inserts at 1 and scrolls there, while adding from row 3 inserts at 4
                // without scrolling.
                list.add(thisEditData.getPos() + 1, saleRegBean);
                saleRegAdapter.notifyItemInserted(thisEditData.getPos() + 1);
                if (thisEditData.getPos() == 0) {
                    mMrecycle.scrollToPosition(thisEditData.getPos() + 1);
                }
            }
        }

    }

    /**
     * Any non-empty String posted on the bus is treated as a drug barcode for the row in
     * thisEditData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String createCode) {
        if (!TextUtils.isEmpty(createCode)) {
            getYaoInfo(createCode);
        }
    }

    /**
     * Looks up the barcode through the codabar endpoint. On "0000" it copies barcode, drug name,
     * maker and id into the current row, and sets isKong from isBeJg; "1" is the value that later
     * makes photos required.
     */
    private void getYaoInfo(String codabar) {
        Map<String, String> map = new HashMap<>();
        map.put("codabar", codabar);
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.codabar, map, s -> {
            if (s != null) {
                Gson gson = new Gson();
                ResultData<YaoInfoEntity> resultData = gson.fromJson(s, new TypeToken<ResultData<YaoInfoEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    thisEditData.setCode(resultData.getData().getTxm());
                    thisEditData.setMecName(resultData.getData().getYpmc());
                    thisEditData.setMecChang(resultData.getData().getSccj());
                    thisEditData.setId(resultData.getData().getId() + "");
                    // isBeJg true gives "1", which sendData sends as bejg "1" and uses to demand
                    // both pictures.
                    thisEditData.setIsKong(resultData.getData().isBeJg() ? "1" : "2");
                    saleRegAdapter.notifyItemChanged(thisEditData.getPos());
                } else {
                    // On a non-"0000" reply the server's remark is shown. A null parse result
                    // shows the no-info message instead.
                    showToast(resultData != null ? resultData.getRemark() : "暂无药品信息");
                }
            } else {
                showToast("暂无药品信息");
            }
        });
    }

    /**
     * Sends the ID-card photo to the OCR endpoint with the configured key pair behind a
     * non-cancelable loading dialog. When the reply holds a card, it copies that card's name and
     * number into the current row and then uploads the same image file.
     */
    private void qrImg(String path) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_key", URLUtil.api_key, new boolean[0]);
        httpParams.put("api_secret", URLUtil.api_secret, new boolean[0]);
        httpParams.put("image_file", new File(path));
        Dialog qrDialog = DialogUtils.showLoadDialog(SaleRegActivity.this, "识别中...");
        try {
            // The dialog is shown only while the activity is alive. Any error from show is
            // swallowed so that the request still goes out.
            if (activity != null && !activity.isFinishing()) {
                qrDialog.setCancelable(false);
                qrDialog.show();
            }
        } catch (Exception e) {
        }
        HttpsUtil.postNew(URLUtil.IDCARD_OCR, httpParams, s -> {
            if (s != null) {
                IdCardEntity idCardEntity = new Gson().fromJson(s, IdCardEntity.class);
                // When OCR returns several cards, only the first is used.
                if (idCardEntity != null && idCardEntity.getCards() != null && idCardEntity.getCards().size() > 0) {
                    thisEditData.setName(idCardEntity.getCards().get(0).getName());
                    thisEditData.setIdCard(idCardEntity.getCards().get(0).getId_card_number());
                    saleRegAdapter.notifyItemChanged(thisEditData.getPos());
                    uploadIDCardFile(path);
                    // Each branch dismisses the dialog itself, because this callback has no
                    // separate finish hook.
                    if (qrDialog != null && qrDialog.isShowing() && activity != null && !activity.isFinishing() && qrDialog != null) {
                        qrDialog.dismiss();
                    }
                } else {
                    showToast("识别失败");
                    if (qrDialog != null && qrDialog.isShowing() && activity != null && !activity.isFinishing() && qrDialog != null) {
                        qrDialog.dismiss();
                    }
                }
            } else {
                showToast("识别失败");
                if (qrDialog != null && qrDialog.isShowing() && activity != null && !activity.isFinishing() && qrDialog != null) {
                    qrDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for the store bound to the saved sales id. storeId changes only on a "0000" reply, and
     * failures leave it unchanged without telling the user.
     */
    private void getStoreId() {
        Map<String, String> map = new HashMap<>();
        map.put("salesId", SPUtil.getId());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.getStoreId, map, s -> {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0000")) {
                        JSONObject dataout = jsonObject.getJSONObject("data");
                        storeId = dataout.optString("storeId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the face photo (909) is read under RESULT_OK; the ID-card capture is recognized by
        // request code 19 with result code 20, which is why it sits in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (LocalMedia localMedia : selectList) {
                        // Only compressed files go to faceCheck, so an uncompressed result is
                        // ignored.
                        if (localMedia.isCompressed()) {
                            faceCheck(localMedia.getCompressPath());
                        }
                    }
                }
            }
        } else if (requestCode == 19 && resultCode == 20) {
            String capturePath = CameraQrActivity.getResult(data);
            Log.d("ppp", "onActivityResult: " + capturePath);
            if (!TextUtils.isEmpty(capturePath)) {
                qrImg(capturePath);
            }
        }
    }

    /**
     * Sends the uploaded ID-card URL to the server's check endpoint. On "0000" it stores the URL
     * as the row's ID-card picture; otherwise it shows the server's remark. The dialog is closed
     * by the reply, error or finish hook, and the isShowing guard stops a second dismiss.
     */
    private void idCardImgCheck(final String path) {
        RequestParams requestParams = new RequestParams(LoginHelper.getHostUrl() + URLUtil.jm_face_check);
        requestParams.addBodyParameter("api_key", "YOUR_API_KEY");
        requestParams.addBodyParameter("api_secret", "YOUR_API_SECRET");
        requestParams.addBodyParameter("url", path);
        final Dialog idCardDialog = DialogUtils.showLoadDialog(SaleRegActivity.this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                idCardDialog.setCancelable(false);
                idCardDialog.show();
            }
        } catch (Exception e) {
        }
        // A reply that fails to parse is only logged, so onError or onFinish is what closes the
        // dialog in that case.
        HttpsUtil.postFile(SaleRegActivity.this, requestParams, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("code").equals("0000")) {
                            thisEditData.setIdCardPic(path);
                            saleRegAdapter.notifyItemChanged(thisEditData.getPos());
                            if (idCardDialog != null && idCardDialog.isShowing() && activity != null && !activity.isFinishing()) {
                                idCardDialog.dismiss();
                            }
                        } else {
                            showToast(jsonObject.optString("remark"));
                            if (idCardDialog != null && idCardDialog.isShowing() && activity != null && !activity.isFinishing()) {
                                idCardDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError() {
                if (idCardDialog != null && idCardDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    idCardDialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                if (idCardDialog != null && idCardDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    idCardDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs face detection on the compressed photo. Exactly one detected face leads to uploadFile,
     * several ask for the buyer to be photographed alone, and none asks for a retry.
     */
    private void faceCheck(final String url) {
        RequestParams params = new RequestParams(URLUtil.facepp_check);
        params.addBodyParameter("api_key", "YOUR_API_KEY");
        params.addBodyParameter("api_secret", "YOUR_API_SECRET");
        params.addBodyParameter("image_file", new File(url));
        HttpsUtil.postFile(SaleRegActivity.this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getJSONArray throws when faces is absent; that lands in the catch, which
                        // only logs.
                        if (json.getJSONArray("faces") != null && json.getJSONArray("faces").length() > 0) {
                            if (json.getJSONArray("faces").length() == 1) {
                                uploadFile(url);
                            } else {
                                showToast("检测到多张人脸,请单独拍摄购买人员");
                            }
                        } else {
                            showToast("未识别到人脸，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // No dialog is opened here, so the error and finish hooks have nothing to clean up.
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uploads a file tagged with the saved id, area id and code "sydj". The data string in a
     * "0000" reply is a file URL that is either passed to the ID-card check or stored as the row's
     * face picture.
     */
    private void uploadFile(final String url) {
        RequestParams uploadParams = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        uploadParams.addBodyParameter("file", new File(url));
        uploadParams.addBodyParameter("drugId", SPUtil.getId());
        uploadParams.addBodyParameter("areaId", SPUtil.getAreaId());
        uploadParams.addBodyParameter("code", "sydj");
        final Dialog uploadFileDialog = DialogUtils.showLoadDialog(SaleRegActivity.this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                uploadFileDialog.setCancelable(false);
                uploadFileDialog.show();
            }
        } catch (Exception e) {
        }
        HttpsUtil.postFile(SaleRegActivity.this, uploadParams, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    Gson gson = new Gson();
                    ResultData<String> resultData = gson.fromJson(result, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        // A value of 1 means the last capture was an ID card; the face flow sets
                        // 2, so its URL goes into the row's face picture.
                        if (fromTYpe == 1) {
                            idCardImgCheck(resultData.getData());
                        } else {
                            thisEditData.setFacePic(resultData.getData());
                            saleRegAdapter.notifyItemChanged(thisEditData.getPos());
                        }
                    } else {
                        showToast("上传失败");
                        if (activity != null && !activity.isFinishing()) {
                            uploadFileDialog.dismiss();
                        }
                    }
                } else {
                    showToast("上传失败");
                }
            }

            @Override
            public void onError() {
                if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    uploadFileDialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                // The success path does not dismiss the dialog, so this finish hook is what closes
                // it after a good upload.
                if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    uploadFileDialog.dismiss();
                }
            }
        });
    }

    /**
     * Does the same upload as uploadFile, but always passes the returned URL to idCardImgCheck
     * whatever fromTYpe holds. It is used by the OCR path, so the ID-card check follows a
     * successful OCR and upload.
     */
    private void uploadIDCardFile(final String url) {
        RequestParams uploadParams = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        uploadParams.addBodyParameter("file", new File(url));
        uploadParams.addBodyParameter("drugId", SPUtil.getId());
        uploadParams.addBodyParameter("areaId", SPUtil.getAreaId());
        uploadParams.addBodyParameter("code", "sydj");
        final Dialog uploadFileDialog = DialogUtils.showLoadDialog(SaleRegActivity.this, "上传中...");
        try {
            if (activity != null && !activity.isFinishing()) {
                uploadFileDialog.setCancelable(false);
                uploadFileDialog.show();
            }
        } catch (Exception e) {
        }
        HttpsUtil.postFile(SaleRegActivity.this, uploadParams, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    Gson gson = new Gson();
                    ResultData<String> resultData = gson.fromJson(result, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        // The check is started before this dialog is dismissed; the check opens
                        // its own loading dialog.
                        idCardImgCheck(resultData.getData());
                        if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                            uploadFileDialog.dismiss();
                        }
                    } else {
                        showToast("上传失败");
                        if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                            if (uploadFileDialog != null) {
                                uploadFileDialog.dismiss();
                            }
                        }
                    }
                } else {
                    showToast("上传失败");
                    if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                        if (uploadFileDialog != null) {
                            uploadFileDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    if (uploadFileDialog != null) {
                        uploadFileDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (uploadFileDialog != null && uploadFileDialog.isShowing() && activity != null && !activity.isFinishing()) {
                    uploadFileDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering row events and
        // barcodes to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * These connection callbacks come from BaseActivity and are left empty, so this screen ignores
     * messages, replies and connection changes.
     */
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
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectionClosed() {

    }

    /**
     * Reports 0 as this screen's dispatch order to BaseActivity.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
