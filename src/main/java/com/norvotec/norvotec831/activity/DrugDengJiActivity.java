/*
 * Collects a drug sale or use registration: the buyer's ID card, a medicine name, an approval
 * number and three photos, then posts them as JSON. Each photo is taken with PictureSelector under
 * request code 909, and imgFrom records which slot the shot belongs to. onActivityResult uploads
 * the compressed file, and the upload reply stores the returned URL in cardUrl, yapUrl or userUrl
 * according to that slot. An ID-card shot is also sent to an OCR endpoint, whose reply fills the
 * name and ID-number fields. The medicine name can also arrive as an EventBus event, so the screen
 * registers in onCreate and unregisters in onDestroy.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.IdCardEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SheDuEntity;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugDengJiActivity extends BaseActivity implements View.OnClickListener {
    private EditText etYpName;
    private ImageView ivChoice;
    private EditText etName;
    private ImageView ivPhotoImage;
    private ImageView ivYaoImage;
    private ImageView ivUserImage;
    private MaterialButton urineSubmit;
    /**
     * Slot for the next camera result: "1" ID card, "2" medicine, "3" buyer. It is set before each
     * camera launch and read again when the upload reply comes back.
     */
    private String imgFrom = "1";
    /**
     * Server paths of the uploaded photos. Each stays null until its upload succeeds, and submit
     * refuses to send while any of them is empty.
     */
    private String cardUrl, yapUrl, userUrl;
    private LinearLayout btCard;
    private TextView tvPeopleName;
    private LinearLayout btIdcard;
    private TextView tvIdcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yao_dengji);
        setTitle("售用药登记");
        initView();
        // Required for onGetMessage to receive events, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        btCard = findViewById(R.id.bt_card);
        tvPeopleName = findViewById(R.id.tv_people_name);
        btIdcard = findViewById(R.id.bt_idcard);
        tvIdcard = findViewById(R.id.tv_idcard);
        etYpName = findViewById(R.id.et_yp_name);
        ivChoice = findViewById(R.id.iv_choice);
        etName = findViewById(R.id.et_name);
        ivPhotoImage = findViewById(R.id.iv_photo_image);
        ivYaoImage = findViewById(R.id.iv_yao_image);
        ivUserImage = findViewById(R.id.iv_user_image);
        urineSubmit = findViewById(R.id.urine_submit);
        btCard.setOnClickListener(this);
        btIdcard.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);
        ivYaoImage.setOnClickListener(this);
        ivUserImage.setOnClickListener(this);
        urineSubmit.setOnClickListener(this);
        ivChoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three different views start the ID-card shot, and all of them file the result under slot
        // "1".
        if (v.getId() == R.id.bt_card || v.getId() == R.id.bt_idcard || v.getId() == R.id.iv_photo_image) {
            imgFrom = "1";
            // 909 is the request code that onActivityResult checks. Compression is turned on so
            // that a compress path exists for the upload and the OCR to read.
            PictureSelector.create(DrugDengJiActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        } else if (v.getId() == R.id.iv_choice) {
            // Started with plain startActivity, so nothing comes back through onActivityResult.
            // The medicine field is filled only by typing or by onGetMessage.
            Intent intent = new Intent(DrugDengJiActivity.this, SearchYaoActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_yao_image) {
            imgFrom = "2";
            PictureSelector.create(DrugDengJiActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        } else if (v.getId() == R.id.iv_user_image) {
            imgFrom = "3";
            PictureSelector.create(DrugDengJiActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        } else if (v.getId() == R.id.urine_submit) {
            // Checks run in field order and stop at the first one that returns true: buyer name,
            // ID number, medicine name, approval number, then the three uploaded photo URLs.
            if (StringUtil.jumpText(tvPeopleName, "请拍摄身份证正面")) {
                return;
            }
            // The ID number uses the same prompt as the name because both are filled from one
            // ID-card photo by OCR.
            if (StringUtil.jumpText(tvIdcard, "请拍摄身份证正面")) {
                return;
            }
            if (StringUtil.jumpEdit(etYpName, "请输入或者选择药品名称")) {
                return;
            }
            if (StringUtil.jumpEdit(etName, "请输入国药准字号")) {
                return;
            }
            if (TextUtils.isEmpty(cardUrl)) {
                showToast("请上传身份证正面");
                return;
            }
            if (TextUtils.isEmpty(yapUrl)) {
                showToast("请上传药品照片");
                return;
            }
            if (TextUtils.isEmpty(userUrl)) {
                showToast("请上传购买者照片");
                return;
            }
            // The body carries the text fields as shown, the three server URLs rather than local
            // paths, and the stored account id as authManagerId.
            Map<String, String> map = new HashMap<>();
            map.put("name", tvPeopleName.getText().toString());
            map.put("idCard", tvIdcard.getText().toString());
            map.put("idCardImage", cardUrl);
            map.put("medicineImage", yapUrl);
            map.put("medicineName", etYpName.getText().toString());
            map.put("zhunZi", etName.getText().toString());
            map.put("authManagerId", SPUtil.getId());
            map.put("peopleImage", userUrl);
            // postJson gets its own progress dialog. On code "0000" the screen closes; otherwise
            // the server's remark is shown and the form stays open for another try.
            HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.YAO_ADD, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
                if (result != null) {
                    ResultData data = new Gson().fromJson(result, ResultData.class);
                    if (data != null) {
                        if (data.getCode().equals("0000")) {
                            ToastUtil.shortToast(this, getString(R.string.sucess));
                            finish();
                        } else {
                            ToastUtil.shortToast(this, data.getRemark());
                        }
                    }
                } else {
                    showToast("网络异常");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful 909 results are handled. A cancelled camera leaves imgFrom set but
        // uploads nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null) {
                    for (LocalMedia media : localMedia) {
                        // Only compressed items are used, since both the upload and the OCR read
                        // getCompressPath.
                        if (media.isCompressed()) {
                            // For an ID-card shot the same file goes to OCR and to upload. The two
                            // requests run independently, and each cancels its own progress
                            // dialog.
                            if (TextUtils.equals("1", imgFrom)) {
                                uploadIDCard(new File(media.getCompressPath()));
                            }
                            upload(media.getCompressPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one local file as the multipart field "file", along with the account id, the area id
     * and a fixed module code. The data field of the reply is the stored URL.
     */
    private void upload(String url) {
        Map<String, String> m = new HashMap<>();
        m.put("file", url);
        Map<String, String> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        map.put("areaId", SPUtil.getAreaId());
        map.put("code", "yao_dengji");
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, map, m, result -> {
            Log.e("相册上传", result != null ? result : "上传失败");
            // Gson returns null for a null reply, which lands in the failure branch below.
            ResultData<String> resultData = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
            }.getType());
            if (resultData != null) {
                if (resultData.getCode().equals("0000")) {
                    // The slot is chosen from imgFrom as it stands when the reply arrives. The
                    // returned URL is kept for submit and also shown in that slot's ImageView.
                    if (TextUtils.equals("1", imgFrom)) {
                        cardUrl = resultData.getData();
                        ImageViewUtil.loadNo(this, resultData.getData(), ivPhotoImage);
                    } else if (TextUtils.equals("2", imgFrom)) {
                        yapUrl = resultData.getData();
                        ImageViewUtil.loadNo(this, resultData.getData(), ivYaoImage);
                    } else if (TextUtils.equals("3", imgFrom)) {
                        userUrl = resultData.getData();
                        ImageViewUtil.loadNo(this, resultData.getData(), ivUserImage);
                    }
                    ToastUtil.shortToast(this, "上传成功");
                } else {
                    ToastUtil.shortToast(this, "上传失败");
                }
            } else {
                ToastUtil.shortToast(this, "上传失败");
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Posts the ID-card photo to the OCR endpoint as form fields together with key and secret
     * parameters. Only the first recognized card in the reply is used.
     */
    private void uploadIDCard(File file) {
        HttpParams params = new HttpParams();
        params.put("api_key", "YOUR_API_KEY", new boolean[0]);
        params.put("api_secret", "YOUR_API_SECRET", new boolean[0]);
        params.put("image_file", file);
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        HttpsUtil.postNew(URLUtil.IDCARD_OCR, params, new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    IdCardEntity entity = new Gson().fromJson(result, IdCardEntity.class);
                    if (entity != null) {
                        // A missing or empty cards list counts as a failed read, and the name and
                        // ID fields keep their previous text.
                        if (entity.getCards() != null && entity.getCards().size() > 0) {
                            tvPeopleName.setText(entity.getCards().get(0).getName());
                            tvIdcard.setText(entity.getCards().get(0).getId_card_number());
                            showToast("识别成功");
                        } else {
                            showToast("识别失败");
                        }
                    } else {
                        showToast("识别失败");
                    }
                } else {
                    showToast("识别失败");
                }
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * Delivered on the main thread because it writes to an EditText. The entity's findTime value
     * becomes the medicine name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SheDuEntity entity) {
        if (entity != null) {
            etYpName.setText(entity.getFindTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The CIM connection, network and message callbacks inherited through BaseActivity are left
     * empty here, so this screen ignores those events. getEventDispatchOrder returns 0.
     */
    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isOnline) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo network) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }
}
