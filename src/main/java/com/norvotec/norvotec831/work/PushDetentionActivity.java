/*
 * Form screen for a detention push record, with two modes chosen by the "data" extra. With a
 * record, it shows the fields read-only and offers deletion with a reason. Without one, it loads
 * the detention-centre list and lets the user fill the form, take a photo and submit. The sex,
 * marriage and unit pickers store their chosen indices and ids in fields that upload later sends,
 * and the photo path set in onActivityResult is the file upload attaches. Both submit and delete
 * finish with RESULT_OK on a "0000" reply so the caller can reload.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AreaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaBean;
import com.norvotec.norvotec831.beans.PushDetentionBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拘留推送
 */
public class PushDetentionActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName, etNick, etNation, etHight, etIdCard, etPhone, etDuration, etHome, etAddress;
    private TextView tvSex, tvMarriage, tvUnit;
    private ImageView imageView;
    /**
     * Dialog choices; the chosen index, not the text, is sent to the server, so sex 0 means 男 and
     * 1 means 女, and marriage 0/1/2 means 未婚/已婚/离异, the same codes initData maps back to labels.
     */
    private String[] sex = {"男", "女"}, marriage = {"未婚", "已婚", "离异"};
    /**
     * Detention-centre options filled by getUnits and shown by the unit dialog; it starts empty,
     * so the dialog has no entries until that request has answered.
     */
    private List<AreaBean> list = new ArrayList<>();
    /**
     * Selected detention-centre id sent as detentionId; it stays 0 until a unit is picked from the
     * dialog.
     */
    private int id = 0;
    /**
     * Selected indices of the sex and marriage dialogs, written by select; both start at 0, which
     * matches the first entry of each array.
     */
    private int id2 = 0, id3 = 0;
    /**
     * Record passed in as the "data" extra; non-null means a read-only view with delete, null
     * means a new entry.
     */
    private PushDetentionBean bean;
    /**
     * Path of the compressed photo from the picture selector, which upload turns into the attached
     * File.
     */
    private String imgPath;
    /**
     * Set once a photo has come back; upload refuses to send while it is false.
     */
    private boolean isImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detention);
        setTitle("拘留推送");
        initView();
        initData();
    }

    private void initView() {
        etName = findViewById(R.id.detention_name);
        etNick = findViewById(R.id.detention_nick);
        etNation = findViewById(R.id.detention_nation);
        tvSex = findViewById(R.id.detention_sex);
        tvSex.setOnClickListener(this);
        tvMarriage = findViewById(R.id.detention_marriage);
        tvMarriage.setOnClickListener(this);
        tvUnit = findViewById(R.id.detention_unit);
        tvUnit.setOnClickListener(this);
        etHight = findViewById(R.id.detention_height);
        etIdCard = findViewById(R.id.detention_idCard);
        etPhone = findViewById(R.id.detention_phone);
        etDuration = findViewById(R.id.detention_duration);
        etHome = findViewById(R.id.detention_household);
        etAddress = findViewById(R.id.detention_address);

        imageView = findViewById(R.id.detention_img);
        imageView.setOnClickListener(this);
        findViewById(R.id.detention_ok).setOnClickListener(this);
    }

    /**
     * Picks the screen mode: a passed record fills every field, locks it and swaps the submit
     * button for a delete action, while no record starts the centre-list request for a new entry.
     */
    private void initData() {
        bean = (PushDetentionBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            TextView textView = findViewById(R.id.title_textadd);
            textView.setText("删除");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
            etName.setFocusable(false);
            etName.setText(bean.getName());
            tvSex.setClickable(false);
            // Server code "1" shows 女 and any other value 男, matching the index order of the sex
            // array.
            switch (bean.getSex()) {
                case "1":
                    tvSex.setText("女");
                    break;
                default:
                    tvSex.setText("男");
                    break;
            }
            etNation.setFocusable(false);
            etNation.setText(bean.getNation());
            tvMarriage.setClickable(false);
            // Marriage code "1" is 已婚, "2" is 离异 and anything else 未婚, matching the index order of
            // the marriage array.
            switch (bean.getMarriage()) {
                case "1":
                    tvMarriage.setText("已婚");
                    break;
                case "2":
                    tvMarriage.setText("离异");
                    break;
                default:
                    tvMarriage.setText("未婚");
                    break;
            }
            etIdCard.setFocusable(false);
            etIdCard.setText(bean.getIdCard());
            etPhone.setFocusable(false);
            etPhone.setText(bean.getPhone());
            etDuration.setFocusable(false);
            etDuration.setText(String.valueOf(bean.getImprisonmentTime()));
            tvUnit.setClickable(false);
            tvUnit.setText(bean.getDetentionName());
            etHome.setFocusable(false);
            etHome.setText(bean.getHouse());
            etAddress.setFocusable(false);
            etAddress.setText(bean.getResidence());
            etHight.setFocusable(false);
            etHight.setText(bean.getHeight());
            etNick.setFocusable(false);
            etNick.setText(bean.getNickName());
            imageView.setFocusable(false);
            ImageViewUtil.displayImage(this, bean.getUploadImg(), imageView);
            // Hiding the submit button means a shown record can only be deleted, not sent again.
            findViewById(R.id.detention_ok).setVisibility(View.GONE);
        } else {
            // Only a new entry needs the detention-centre list, since the unit field is fixed when
            // viewing a record.
            getUnits();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detention_sex:
                select(tvSex, sex, 0);
                break;
            case R.id.detention_marriage:
                select(tvMarriage, marriage, 1);
                break;
            case R.id.detention_unit:
                // Builds the picker from list as it stands when tapped; choosing item which takes
                // both the shown name and the id from the same index.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AreaAdapter adapter = new AreaAdapter(list);
                builder.setAdapter(adapter, (dialog, which) -> {
                    tvUnit.setText(list.get(which).getArea());
                    id = list.get(which).getAreaid();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.title_textadd:
                // Asks for a deletion reason in a free-text field; whatever is typed, even
                // nothing, is passed to delete on confirm.
                final EditText editText = new EditText(PushDetentionActivity.this);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(PushDetentionActivity.this).setTitle("请填写删除此条记录的原因").setView(editText)
                        .setNegativeButton("取消", null);
                builder2.setPositiveButton("确认", (dialogInterface, i) -> delete(editText.getText().toString()));
                builder2.create().show();
                break;
            case R.id.detention_ok:
                upload();
                break;
            case R.id.detention_img:  //人员照片上传
                // Opens the camera through PictureSelector with compression on; the photo comes
                // back in onActivityResult under request code 909.
                PictureSelector.create(PushDetentionActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;
        }
    }

    /**
     * 弹窗选择
     *
     * @param textView
     * @param arr
     */
    private void select(final TextView textView, final String[] arr, final int i) {
        // i says which index field to update: 0 stores which into id2, 1 into id3; e.g. choosing
        // 离异 in the marriage dialog sets id3 to 2 and the label to 离异.
        new AlertDialog.Builder(this).setItems(arr, (dialog, which) -> {
            if (i == 0) {
                id2 = which;
            }
            if (i == 1) {
                id3 = which;
            }
            textView.setText(arr[which]);
        }).create().show();
    }

    /**
     * 获取拘留所列表
     */
    private void getUnits() {
        // Fetches the centre list with the stored token; each element of the "data" array becomes
        // an AreaBean of id and name. A null result or a missing array adds nothing, and a parse
        // error is only printed.
        Map<String, String> parms = new HashMap<>();
        parms.put("key", SPUtil.getToken());
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DETENTION_LIST, parms, result -> {
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optJSONArray("data") != null) {
                        JSONArray array = object.optJSONArray("data");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.opt(i);
                                AreaBean bean = new AreaBean();
                                bean.setAreaid(obj.optInt("id"));
                                bean.setArea(obj.optString("name"));
                                // Entries are appended to list rather than replacing it.
                                list.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void upload() {
        // Checks run in form order and stop at the first empty field, showing its prompt; the
        // photo check comes last.
        if (isEmpty(etName, "请填写姓名")) {
            return;
        }
        if (isEmpty(tvSex, "请选择性别")) {
            return;
        }
        if (isEmpty(etNation, "请填写民族")) {
            return;
        }
        if (isEmpty(tvMarriage, "请选择婚姻状况")) {
            return;
        }
        if (isEmpty(etIdCard, "请填写身份证号码")) {
            return;
        }
        if (isEmpty(etPhone, "请填手机号码")) {
            return;
        }
        if (isEmpty(etDuration, "请填关押天数")) {
            return;
        }
        if (isEmpty(tvUnit, "请选择拘留所")) {
            return;
        }
        if (isEmpty(etHome, "请填写户籍地址")) {
            return;
        }
        if (isEmpty(etAddress, "请填写居住地址")) {
            return;
        }
        if (isEmpty(etHight, "请填写身高")) {
            return;
        }
        if (isEmpty(etNick, "请填写昵称/绰号")) {
            return;
        }
        if (!isImage) {
            showToast("请添加照片");
            return;
        }
        // The progress dialog stays up until the upload handler runs, which cancels it on every
        // outcome, parse errors included.
        final ProgressDialog dialog3 = ProgressDialogUtil.getProgressDialog3(this);
        Map<String, String> parms = new HashMap<>();
        parms.put("key", SPUtil.getToken());
        parms.put("type", "add");
        parms.put("name", etName.getText().toString());
        // Sex and marriage go as dialog indices, not labels; e.g. 女 is sent as "1" and 已婚 as "1".
        parms.put("sex", id2 + "");
        parms.put("nation", etNation.getText().toString());
        parms.put("marriage", id3 + "");
        parms.put("jlstate", "0");
        parms.put("idCard", etIdCard.getText().toString());
        parms.put("phone", etPhone.getText().toString());
        parms.put("imprisonmentTime", etDuration.getText().toString());
        parms.put("detentionId", id + "");
        parms.put("house", etHome.getText().toString());
        parms.put("residence", etAddress.getText().toString());
        parms.put("height", etHight.getText().toString());
        parms.put("nickName", etNick.getText().toString());
        // Sends the fields as a multipart upload with the compressed photo file; the reply arrives
        // through a Handler callback carrying the response string in msg.obj.
        HttpUtil.uploadFiles3(LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION, parms, new File(imgPath), null, new Handler(msg -> {
            Log.e("拘留上传", (String) msg.obj);
            // The string "0001" is treated as a failed request; anything else is parsed as the
            // JSON reply, its remark is shown, and code "0000" returns RESULT_OK to the caller and
            // closes.
            if (msg.obj.equals("0001")) {
                showToast("数据提交失败");
            } else {
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    showToast(object.optString("remark"));
                    if (object.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (dialog3 != null) {
                dialog3.cancel();
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }));
    }

    /**
     * Posts the record id, type "0" and the typed reason; a null result shows the failure toast,
     * otherwise remark is shown and code "0000" closes with RESULT_OK so the caller reloads.
     */
    private void delete(String value) {
        Map<String, String> parms = new HashMap<>();
        parms.put("id", bean.getId() + "");
        parms.put("type", "0");
        parms.put("val", value);
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.PUSH_DETENTION_DELETE, parms, result -> {
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    showToast(object.optString("remark"));
                    if (object.optString("code").equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("数据提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is the camera intent started by onGranted; PhotoUtil puts that
            // picture into imageView.
            if (requestCode == 1) {  //返回摄像机拍摄结果
                PhotoUtil.showPhoto(imageView);
                isImage = true;
            } else if (requestCode == 909) {  //返回图片选择器选择结果
                // Only compressed items are taken; if several come back, the last compressed one
                // sets imgPath and the preview.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null) {
                    for (LocalMedia media : list) {
                        if (media.isCompressed()) {
                            isImage = true;
                            imgPath = media.getCompressPath();
                            ImageViewUtil.displayVideoThumbnail(this, media.getCompressPath(), imageView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Runs once the permission request succeeds; the photo intent's result returns under
        // request code 1.
        startActivityForResult(PhotoUtil.addPhoto(this), 1);
    }

    @Override
    protected void onDenied(List<String> permissions) {
        super.onDenied(permissions);
        String permission = getPermissionToast(permissions);
        // getPermissionToast builds the text of the denied permissions; an empty string means
        // nothing to report, so no settings prompt is shown.
        if (permission.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + permission +
                    "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }
}
