/*
 * Collects a new help-outcome record for one person and posts it to the server as JSON. The
 * person's id and name arrive as intent extras. The responsible worker is picked from a list
 * fetched on demand, outcomes are ticked in a multi-choice dialog, and a photo is taken with the
 * camera and uploaded straight away. The upload's returned path is kept in pathPhoto, so submit()
 * refuses to send until an upload has succeeded. A successful submit posts a HelpCXInfoEntity
 * event on EventBus and closes the screen.
 */
package com.norvotec.norvotec831.activity;

import android.app.AlertDialog;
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
import com.norvotec.norvotec831.beans.HelpCXInfoEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WorkEntity;
import com.norvotec.norvotec831.utils.AppUtils;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHelpChengActivity extends BaseActivity implements View.OnClickListener {

    private TextView etPeople, tvWorkPeople, tv_effect;
    private LinearLayout btWork, bt_effect;
    private EditText edUnit, etMoney, etRemark;
    private MaterialButton urineSubmit;
    private ImageView ivPhotoImage;

    /**
     * id is sent as fkDrugInfo and name fills the person field; getStringExtra gives null for
     * either extra when the launching intent lacks it.
     */
    private String id, name;
    /**
     * Server-side path returned by the last successful photo upload; it stays null until then, and
     * submit() checks it.
     */
    private String pathPhoto;

    /**
     * Worker list from the latest fetch, in the same order as the names shown in the picker, so a
     * picked index looks up its worker here.
     */
    private List<WorkEntity> workEntities = new ArrayList<>();
    /**
     * Id of the picked worker, sent as workId; it is null until a worker is picked.
     */
    private String workId;
    /**
     * Ticked outcome codes, each mapped to itself; the dialog's tick listener keeps this in step
     * with effectString, and on submit its keys become the effect array.
     */
    private Map<Integer, Integer> effect = new HashMap<>();
    /**
     * Ticked outcome labels, each mapped to itself; used only to build the summary text.
     */
    private Map<String, String> effectString = new HashMap<>();

    //帮扶成效
    private String[] items = {"成功就业", "成功创业", "领取政府补贴", "医疗保险", "心理矫正检测", "教育指导", "其他帮扶", "子女就业就学"};
    /**
     * items, selected and itemsInt are parallel by index, so row 4 of items has code 5 in
     * itemsInt. selected is reused each time the dialog opens, so earlier ticks show again.
     */
    private boolean[] selected = new boolean[items.length];
    // 帮扶成效对应的编码
    private int[] itemsInt = {0, 1, 2, 3, 5, 6, 7, 10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_help_cheng);
        initView();
        setTitle("新增帮扶成效");
    }

    private void initView() {
        etPeople = (TextView) findViewById(R.id.et_people);
        btWork = (LinearLayout) findViewById(R.id.bt_work);
        bt_effect = (LinearLayout) findViewById(R.id.bt_effect);
        tvWorkPeople = (TextView) findViewById(R.id.tv_work_people);
        edUnit = (EditText) findViewById(R.id.ed_unit);
        etMoney = (EditText) findViewById(R.id.et_money);
        tv_effect = (TextView) findViewById(R.id.tv_effect);
        etRemark = (EditText) findViewById(R.id.et_info);
        ivPhotoImage = (ImageView) findViewById(R.id.iv_photo_image);
        urineSubmit = (MaterialButton) findViewById(R.id.urine_submit);

        btWork.setOnClickListener(this);
        bt_effect.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);
        urineSubmit.setOnClickListener(this);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        etPeople.setText(name);
    }

    @Override
    public void onClick(View v) {
        AppUtils.closeSoftInput(AddHelpChengActivity.this);
        switch (v.getId()) {
            case R.id.bt_effect:
                AlertDialog.Builder builder = new AlertDialog.Builder(AddHelpChengActivity.this);
                builder.setTitle("帮扶成效");
                // Each tick or untick updates selected and both maps at once, so the buttons below
                // only rebuild the text or reset it; e.g. ticking row 4 adds key 5 to effect and
                // that row's label to effectString.
                builder.setMultiChoiceItems(items, selected, (dialog, which, isChecked) -> {
                    // 更新选中的复选框状态
                    selected[which] = isChecked;
                    if (isChecked){
                        effect.put(itemsInt[which],itemsInt[which]);
                        effectString.put(items[which],items[which]);
                    }else{
                        effect.remove(itemsInt[which]);
                        effectString.remove(items[which]);
                    }
                });

                // Confirm rebuilds the summary from effectString. HashMap iteration order is
                // unspecified, so the labels may not follow the dialog's row order.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    tv_effect.setText("");
                    if (effectString!=null && effectString.size()>0){
                        List<String> stringList = new ArrayList<>();
                        for (String s : effectString.keySet()) {
                            stringList.add(effectString.get(s));
                        }
                        tv_effect.setText(StringUtil.getListToString(stringList));
                    }
                });
                // Cancel discards every tick, including ticks kept from earlier openings, and
                // empties the summary.
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    effect.clear();
                    // 更新选中的复选框状态
                    for (int i = 0; i < items.length; i++) {
                        selected[i] = false;
                    }
                    effectString.clear();
                    tv_effect.setText("");
                });
                // Back or an outside tap keeps the ticked rows, so the summary text is rebuilt to match.
                builder.setOnCancelListener(dialog -> {
                    tv_effect.setText("");
                    if (effectString.size()>0){
                        tv_effect.setText(StringUtil.getListToString(new ArrayList<>(effectString.values())));
                    }
                });
                builder.show();
                break;
            // Fetches the worker list for the logged-in id on every press. An empty list shows
            // nothing, and only a null response shows the failure toast.
            case R.id.bt_work:
                Map<String, String> params = new HashMap<>();
                params.put("fkId", SPUtil.getId());
                HttpsUtil.get(AddHelpChengActivity.this, LoginHelper.getHostUrl() + URLUtil.JY_WORK_LIST, params, ProgressDialogUtil.getProgressDialog3(AddHelpChengActivity.this), success -> {
                    if (success != null) {
                        Gson gson = new Gson();
                        ResultData<List<WorkEntity>> data = gson.fromJson(success, new TypeToken<ResultData<List<WorkEntity>>>() {
                        }.getType());
                        if (data != null) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                // Replaces the previous list so that picker indexes line up with
                                // this fetch.
                                workEntities = data.getData();
                                String[] workName = new String[data.getData().size()];
                                for (int i = 0; i < workEntities.size(); i++) {
                                    workName[i] = workEntities.get(i).getName();
                                }
                                showDialog(workName);
                            }
                        }

                    } else {
                        showToast("人员数据获取失败");
                    }
                });
                break;
            case R.id.iv_photo_image:
                // Opens the camera with compression on; the result comes back to onActivityResult
                // under request code 909.
                PictureSelector.create(AddHelpChengActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;
            case R.id.urine_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the form in this order and stops at the first gap with a toast: worker, unit, income,
     * income format, outcomes, photo. It then builds the JSON body and posts it. The progress
     * dialog is cancelled once success handling finishes or an error arrives.
     */
    private void submit() {
        if (TextUtils.isEmpty(tvWorkPeople.getText().toString())) {
            showToast("请选择负责人");
            return;
        }
        if (TextUtils.isEmpty(edUnit.getText().toString())) {
            showToast("请输入部门或单位");
            return;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            showToast("请输入月收入元(RMB)");
            return;
        }
        // A lone dot is rejected here, before judgeMoney sees it.
        if (etMoney.getText().toString().equals(".")) {
            showToast("请输入正确的金额");
            return;
        }

        if (!StringUtil.judgeMoney(etMoney.getText().toString())) {
            showToast("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(tv_effect.getText().toString())) {
            showToast("请选择帮扶成效");
            return;
        }
        // Only a successful upload sets pathPhoto, so a photo that is still uploading, or whose
        // upload failed, blocks submit.
        if (TextUtils.isEmpty(pathPhoto)) {
            showToast("请上传图片");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("img", pathPhoto);
            jsonObject.put("fkDrugInfo", id);
            jsonObject.put("drugers", etPeople.getText().toString());
            jsonObject.put("workId", workId);
            jsonObject.put("workName", tvWorkPeople.getText().toString());
            jsonObject.put("unit", edUnit.getText().toString());
            jsonObject.put("remark", etRemark.getText().toString());
            jsonObject.put("revenue", etMoney.getText().toString());
            // The effect key is left out when no code is ticked. Otherwise it carries the codes in
            // the map's iteration order; e.g. ticking the first and fifth rows sends 0 and 5.
            if (effect!=null && effect.size()>0){
                JSONArray jsonArray = new JSONArray();
                // 遍历 Map 并将其值添加到 JSONArray 中
                for (Integer value : effect.keySet()) {
                    jsonArray.put(effect.get(value));
                }
                jsonObject.put("effect", jsonArray);
            }
            jsonObject.put("fkId", SPUtil.getId());
            Log.i("LLL", "submit: "+jsonObject.toString());
            ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(AddHelpChengActivity.this);
            ((PostRequest) OkGo.<String>post(LoginHelper.getHostUrl() + URLUtil.HELP_CHENG_XIAO_ADD)
                    .upJson(jsonObject))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Only code 0000 counts as success. Any other code shows the
                                    // server's remark and leaves the form open for another try.
                                    if (jsonObject.optString("code").equals("0000")) {
                                        EventBus.getDefault().post(new HelpCXInfoEntity());
                                        showToast("提交成功");
                                        finish();
                                    } else {
                                        showToast(jsonObject.optString("remark"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast("提交错误");
                            }

                            // Runs after every onSuccess path, including a body that fails to
                            // parse as JSON.
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty camera results are ignored, which leaves any earlier photo and
        // pathPhoto in place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 拍照返回
                case 909:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null) {
                        for (LocalMedia media : images) {
                            // Only compressed items are shown and uploaded, using the compressed
                            // file. With several items, each upload overwrites pathPhoto, so the
                            // last one to finish wins.
                            if (media.isCompressed()) {
                                ImageViewUtil.displayVideoThumbnail(AddHelpChengActivity.this, media.getPath(), ivPhotoImage);
                                uploadFile(media.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        }
    }

    // 上传文件
    private void uploadFile(String path) {
        // Sends the file under the form key file, with the user's id, the area id and the fixed
        // code help as extra fields.
        Map<String, String> files = new HashMap<>();
        files.put("file", path);
        Map<String, String> fileKey = new HashMap<>();
        fileKey.put("drugId", SPUtil.getId());
        fileKey.put("areaId", SPUtil.getAreaId());
        fileKey.put("code", "help");
        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, fileKey, files, success -> {
            Log.e("相册上传", success != null ? success : "上传失败");
            Gson gson = new Gson();
            // Gson returns null for a null response, which falls through to the failure toast
            // below.
            ResultData<String> data = gson.fromJson(success, new TypeToken<ResultData<String>>() {
            }.getType());
            if (data != null) {
                if (data.getCode().equals("0000")) {
                    // The returned data is the stored path that submit() later sends as img.
                    pathPhoto = data.getData();
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
            } else {
                showToast("上传失败");
            }

        });
    }

    /**
     * Picker over worker names. The tapped index sets the displayed name and, from workEntities at
     * the same index, the id sent as workId.
     */
    private void showDialog(String[] workName) {
        new androidx.appcompat.app.AlertDialog.Builder(AddHelpChengActivity.this)
                .setItems(workName, (dialog, which) -> {
                    // `which` 是被点击的选项的索引
                    tvWorkPeople.setText(workName[which]);
                    workId = workEntities.get(which).getId();
                })
                .create()
                .show();
    }

    /**
     * Connection and message callbacks from the supertype; this screen leaves all of them empty.
     */
    @Override
    public void onConnectFinished(boolean isSuccess) {}

    @Override
    public void onConnectFailed() {}

    @Override
    public void onConnectionClosed() {}

    @Override
    public void onNetworkChanged(NetworkInfo info) {}

    @Override
    public void onMessageReceived(Message message) {}

    @Override
    public void onReplyReceived(ReplyBody rb) {}

    @Override
    public void onSendFinished(SentBody sentBody) {}

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
