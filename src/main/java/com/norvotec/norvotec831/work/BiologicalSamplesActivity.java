/*
 * Shows a biological-sample notice form in one of two modes, chosen by whether a
 * BiologicalSampleBean arrives in the intent under "data". Without one, the user picks a signing
 * type and takes two photos through the PictureSelector camera, then sends them with the form
 * fields as a file upload; only this mode gets the "upload" option. With one, the stored record is
 * shown read-only and each image opens in PhotoActivity. The photo paths and photoType are shared
 * by the click handlers, onActivityResult and upload, and both paths go to PhotoUtil.delete in
 * onDestroy.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.BiologicalSampleBean;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.JDInputLayout;
import com.norvotec.norvotec831.view.JDMediaView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:
 * 生物样本
 */
public class BiologicalSamplesActivity extends BaseActivity {

    private JDInputLayout jlName;
    private JDInputLayout jlGuarantor;
    private JDInputLayout jlPhone;
    private JDInputLayout jlRemark;
    private JDInputLayout jlType;
    private JDMediaView ivPhoto1;
    private JDMediaView ivPhoto2;
    /**
     * An empty string means no photo yet in that slot; the click handlers and upload test for it,
     * so clearing a slot must reset it to "" rather than null.
     */
    private String path1 = "", path2 = "";
    /**
     * 0 sends the next camera result to the first photo slot and 1 to the second; it is set before
     * the camera opens because onActivityResult reads it afterwards.
     */
    private int photoType;
    private String[] types = {"本人签收", "亲戚邻居代签收", "拒绝签收"};
    /**
     * 0 means no signing type chosen; otherwise it is the dialog index plus one, matching
     * noticeType, which the read-only branch turns back into an index by subtracting 1. Picking
     * the second entry gives which 1 and type 2, the value that makes guarantor fields required.
     */
    private int type = 0;
    private String id = "";
    private String name = "";
    private BiologicalSampleBean bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biological_samples);
        // The id is sent as drugId on upload; the name only prefills the first field.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        bean = getIntent().getParcelableExtra("data");
        setTitle("生物样本通知书");
        initView();
        // Only a new record gets the upload option.
        if (bean == null) {
            setRightOption("上传", v -> upload());
        }
    }

    @Override
    protected void onDestroy() {
        PhotoUtil.delete(path1, path2);
        super.onDestroy();
    }

    private void initView() {
        jlName = findViewById(R.id.drug_name);
        jlName.setText(name);

        jlGuarantor = findViewById(R.id.drug_name2);
        jlPhone = findViewById(R.id.drug_phone);
        jlRemark = findViewById(R.id.drug_remark);
        jlType = findViewById(R.id.drug_type);
        ivPhoto1 = findViewById(R.id.drug_photo_image);
        ivPhoto2 = findViewById(R.id.drug_photo_video);

        if (bean == null) {
            jlType.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(types, (dialog, which) -> {
                type = which + 1;
                jlType.setText(types[which]);
                // Guarantor name and phone are shown only for index 1; switching to another type
                // hides them but keeps their text, which upload still sends.
                jlGuarantor.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
                jlPhone.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
            }).create().show());
            ivPhoto1.setOnClickListener(v -> {
                // The first tap on an empty slot captures a photo, and later taps preview it.
                if (path1.equals("")) takePhoto(0);
                else go2PhotoActivity(path1);
            });
            ivPhoto1.getIvDelete().setOnClickListener(v -> {
                ivPhoto1.delete(path1);
                // Clearing the path after the view's delete makes the next tap open the camera
                // again.
                path1 = "";
            });
            ivPhoto2.setOnClickListener(v -> {
                if (path2.equals("")) takePhoto(1);
                else go2PhotoActivity(path2);
            });
            ivPhoto2.getIvDelete().setOnClickListener(v -> {
                ivPhoto2.delete(path2);
                path2 = "";
            });
        } else {
            // The guard leaves the type label blank when noticeType is 0 or below.
            if (bean.getNoticeType() - 1 >= 0) jlType.setText(types[bean.getNoticeType() - 1]);
            jlGuarantor.setVisibility(bean.getNoticeType() == 2 ? View.VISIBLE : View.GONE);
            jlGuarantor.setText(bean.getGuarantee());
            // Disabling the inputs makes the stored record read-only.
            jlGuarantor.setEnabled(false);
            jlPhone.setVisibility(bean.getNoticeType() == 2 ? View.VISIBLE : View.GONE);
            jlPhone.setText(bean.getGuaranPhone());
            jlPhone.setEnabled(false);

            jlRemark.setText(bean.getRemark());
            jlRemark.setEnabled(false);

            // In this mode the images come from the bean's img and picture values, not from local
            // paths.
            ivPhoto1.setResource(this, bean.getImg());
            ivPhoto1.setOnClickListener(v -> go2PhotoActivity(bean.getImg()));

            ivPhoto2.setResource(this, bean.getPicture());
            ivPhoto2.setOnClickListener(v -> go2PhotoActivity(bean.getPicture()));
        }
    }

    private void go2PhotoActivity(String path) {
        startActivity(new Intent(this, PhotoActivity.class).putExtra("path", path));
    }

    /**
     * The parameter shadows the field type; this sets the photo slot, not the signing type.
     * Request code 909 is matched in onActivityResult.
     */
    private void takePhoto(int type) {
        photoType = type;
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(909);
    }

    @Override
    protected void onDenied(List<String> permissions) {
        super.onDenied(permissions);
        // The settings prompt appears only when there is permission text to show.
        String s = getPermissionToast(permissions);
        if (s.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + s + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Request code 291 is handled by the PhotoUtil.compress branch of onActivityResult.
        startActivityForResult(PhotoUtil.addPhoto(this), 291);
    }

    private void upload() {
        // Checks run in order and the first failure shows a toast and stops: both photos, then the
        // type, then the guarantor fields only when type is 2.
        if (path1.equals("")) {
            showToast("请添加样本通知书照片");
            return;
        }
        if (path2.equals("")) {
            showToast("请添现场照片");
            return;
        }
        if (type == 0) {
            showToast("请选择签收类型");
            return;
        }
        if (type == 2) {
            if (jlGuarantor.getText().equals("")) {
                showToast("请填写担保人姓名");
                return;
            }
            if (jlPhone.getText().equals("")) {
                showToast("请填写担保人联系电话");
                return;
            }
            // The phone must be exactly 11 characters starting with "1": "13800000000" passes and
            // the 10-character "1380000000" fails; digits are not otherwise checked.
            if (!jlPhone.getText().startsWith("1") || jlPhone.getText().length() > 11 || jlPhone.getText().length() < 11) {
                showToast("请填写正确的电话");
                return;
            }
        }
        // The guarantee and guaranPhone values are sent for every type, so they may be empty or
        // hold hidden text.
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("drugId", id);
        params.put("remark", jlRemark.getText());
        params.put("guarantee", jlGuarantor.getText());
        params.put("guaranPhone", jlPhone.getText());
        params.put("noticeType", "" + type);
        Map<String, String> names = new HashMap<>();
        // file1 carries the notice photo and file2 the scene photo, as multipart parts.
        names.put("file1", path1);
        names.put("file2", path2);
        HttpsUtil.uploadFiles(this,
                LoginHelper.getHostUrl() + URLUtil.BIOLOGICAL_SAMPLES_UPLOAD,
                params,
                names,
                ProgressDialogUtil.getProgressDialog3(this),
                json -> {
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            showToast(jsonObject.optString("remark"));
                            // The server's remark is shown whatever the result, but only code
                            // "0000" returns RESULT_OK to the caller and closes the screen.
                            if (jsonObject.optString("code").equals("0000")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged and a null response is ignored, so
                            // the form stays open for another try.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the earlier path unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 291) {
            if (photoType == 0) {
                // The path comes from compressing what the slot's image view holds.
                path1 = PhotoUtil.compress(this, ivPhoto1.getImageView());
                ivPhoto1.setEnableEdit(true);
            } else {
                path2 = PhotoUtil.compress(this, ivPhoto2.getImageView());
                ivPhoto2.setEnableEdit(true);
            }
        }
        if (requestCode == 909) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias == null) return;
            for (LocalMedia media : localMedias) {
                // Only compressed items are used; if several came back, the last one would set the
                // path.
                if (!media.isCompressed()) continue;
                if (photoType == 0) {
                    path1 = media.getCompressPath();
                    ivPhoto1.setEnableEdit(true);
                    ImageViewUtil.displayVideoThumbnail(this, media.getCompressPath(), ivPhoto1.getImageView());
                } else {
                    path2 = media.getCompressPath();
                    ivPhoto2.setEnableEdit(true);
                    ImageViewUtil.displayVideoThumbnail(this, media.getCompressPath(), ivPhoto2.getImageView());
                }
            }
        }
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
