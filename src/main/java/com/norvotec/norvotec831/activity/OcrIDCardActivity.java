/*
 * Lets the user photograph an ID card, sends the compressed photo to an OCR endpoint, and fills
 * the name and number fields from the first card in the reply. On submit, the number and the
 * stored id go to the host's auth-check endpoint, and a "0000" code opens FaceScanningActivity
 * with type 4. The screen registers with EventBus in onCreate and unregisters in onDestroy, and
 * any EventFinishEntity it receives closes it. The connection callbacks inherited from
 * BaseActivity do nothing here.
 */
package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.EventFinishEntity;
import com.norvotec.norvotec831.beans.IdCardEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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

public class OcrIDCardActivity extends BaseActivity {

    private ImageView iconIv;
    private EditText etName, etCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_idcard);
        initView();
        setTitle("身份证识别");
        EventBus.getDefault().register(this);
    }

    private void initView() {
        iconIv = findViewById(R.id.icon_iv);
        etName = findViewById(R.id.et_name);
        etCardNum = findViewById(R.id.et_card_num);

        iconIv.setImageResource(R.drawable.ic_card_z);
        // Tapping the card image is the only way to start recognition; the submit button only
        // reads what recognition put in the fields.
        iconIv.setOnClickListener(v -> openCamera());

        setRightOption("提交", v -> checkMsg());
    }

    /**
     * Sends the image with the OCR key and secret as multipart params. A null response, an
     * unparsable reply with no cards, or an empty card list all end in the same failure toast.
     */
    private void upload(File file) {

        HttpParams params = new HttpParams();
        params.put("api_key", URLUtil.api_key);
        params.put("api_secret", URLUtil.api_secret);
        params.put("image_file", file);

        HttpsUtil.postNew(URLUtil.IDCARD_OCR, params, response -> {
            if (response != null) {
                IdCardEntity data = new Gson().fromJson(response, IdCardEntity.class);
                // Only index 0 is used, so a photo recognized as two cards fills the fields from
                // the first and ignores the second.
                if (data != null && data.getCards() != null && data.getCards().size() > 0) {
                    etName.setText(data.getCards().get(0).getName());
                    etCardNum.setText(data.getCards().get(0).getId_card_number());
                    showToast("识别成功");
                } else {
                    showToast("识别失败");
                }
            } else {
                showToast("识别失败");
            }
        });
    }

    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(909);
    }

    /**
     * Only the number field is checked and sent, so an empty name still passes, while an empty
     * number stops here before any request.
     */
    private void checkMsg() {
        if (TextUtils.isEmpty(etCardNum.getText().toString())) {
            showToast("请上传身份证识别");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("idCard", etCardNum.getText().toString());
        // The record id saved in SPUtil ties this check to the current person.
        map.put("drugId", SPUtil.getId());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.AUTH_CHECK, map, response -> {
            if (response != null) {
                ResultData result = new Gson().fromJson(response, ResultData.class);
                if (result != null) {
                    // The remark toast below runs for every parsed reply, so on "0000" it shows
                    // alongside the navigation and otherwise it is the only feedback.
                    if (result.getCode().equals("0000")) {
                        Intent intent = new Intent(OcrIDCardActivity.this, FaceScanningActivity.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }

                    showToast(result.getRemark());
                }
            } else {
                showToast("网络异常");
            }
        });
    }

    /**
     * Only RESULT_OK with PictureConfig.REQUEST_CAMERA is handled. Only compressed items are used,
     * and each one both starts its own upload and replaces the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.REQUEST_CAMERA:
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        if (list != null) {
                            for (LocalMedia r : list) {
                                if (r.isCompressed()) {
                                    upload(new File(r.getCompressPath()));
                                    ImageViewUtil.loadNo(this, r.getCompressPath(), iconIv);
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventFinishEntity msg) {
        if (msg != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the placeholder back before unregistering from EventBus.
        iconIv.setImageResource(R.drawable.ic_card_z);
        EventBus.getDefault().unregister(this);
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
