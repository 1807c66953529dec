/*
 * Collects a talk record for one selected person and posts it to the server as JSON. The person
 * comes back from DrugPersonActivity through request code 5, and the staff member is picked from a
 * list fetched on tap. The question and answer rows live in the adapter's data list, filled from a
 * chosen template or with blank rows. Each camera photo is uploaded as soon as it is taken, and
 * the server path it returns is kept in imgPath or path, depending on typeFrom. upload checks
 * every field in a fixed order, then sends the stored ids, paths and texts together.
 */
package com.norvotec.norvotec831.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MuBanListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.MuBanEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WorkEntity;
import com.norvotec.norvotec831.utils.DateUtil;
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
import org.xutils.http.RequestParams;

/**
 * 谈话记录上传
 **/
public class ConversationRecordUploadActivity extends BaseActivity implements View.OnClickListener {
    private TextView jlName;
    private TextView jlTime;
    private EditText jlAddress, jlDes, jlDrugFrom;
    private ImageView jvPhoto, ivFujian;
    /**
     * Server path of the attachment photo, taken from ivFujian when typeFrom is "2". It stays
     * empty until such an upload succeeds, is sent as file1 and is passed to HttpsUtil.deleteFile
     * in onDestroy.
     */
    private String path = "";
    /**
     * Set by whichever image view opened the camera: "1" for the scene photo, "2" for the
     * attachment. The upload callback reads it when the response arrives to decide which field and
     * view get the result.
     */
    private String typeFrom = "1";
    /**
     * Assigned in onCreate and checked before showing or dismissing the upload dialog, so no
     * dialog is touched once the screen is finishing.
     */
    private Activity activity;
    private TextView bt_import;
    private TextView bt_add;
    private TextView tv_question_type;
    private TextView tv_work_name;
    /**
     * Id of the staff member chosen in showDialog, sent as fkProfessional. It is null until a
     * choice is made.
     */
    private String workId;
    /**
     * Index of the chosen talk type as a string: "0" for the first entry of questionTypeArray, "1"
     * for the second.
     */
    private String questionType = "";

    /**
     * Template options for the import button. The picked position plus one is sent as the template
     * type, so the second entry requests type 2.
     */
    private String[] states = {"第一次（告知遵守条例为主）","第二次（了解基本情况）","中期（帮扶为主）"};

    private String[] questionTypeArray = {"首次谈话", "平时谈话"};

    /**
     * Replaced by every staff list response. showDialog looks up the id by the same index used for
     * the names array, so both must come from one response.
     */
    private List<WorkEntity> workEntities = new ArrayList<>();

    private MuBanListAdapter muBanListAdapter;

    private RecyclerView mRecycle;

    /**
     * Given to the adapter at creation, and reassigned to each template response before that
     * response is passed to addData.
     */
    private List<MuBanEntity> muBanEntityList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_record);
        setTitle("谈话上传");
        initView();
        // Assigned after initView, which is fine because only click listeners and callbacks read
        // it, and they run later.
        this.activity = this;
    }

    private void initView() {
        jlName = findViewById(R.id.conversation_record_name);
        jlTime = findViewById(R.id.conversation_record_time);
        jlAddress = findViewById(R.id.conversation_record_address);
        jlDes = findViewById(R.id.conversation_record_des);
        jlDrugFrom = findViewById(R.id.conversation_record_from);
        jvPhoto = findViewById(R.id.conversation_record_img);
        ivFujian = findViewById(R.id.iv_fujian);

        bt_import = findViewById(R.id.bt_import);
        bt_add = findViewById(R.id.bt_add);
        tv_question_type = findViewById(R.id.tv_question_type);
        tv_work_name = findViewById(R.id.tv_work_name);

        bt_add.setOnClickListener(this);
        bt_import.setOnClickListener(this);
        tv_work_name.setOnClickListener(this);
        tv_question_type.setOnClickListener(this);


        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));

        // Request code 5 matches the branch in onActivityResult that reads the "name" and "id"
        // extras.
        jlName.setOnClickListener(view -> startActivityForResult(new Intent(ConversationRecordUploadActivity.this, DrugPersonActivity.class).putExtra("name", "conversation_record"), 5));
        // The picked date is written into jlTime, and upload later parses it with the pattern
        // "yyyy-MM-dd".
        jlTime.setOnClickListener(view -> DateUtil.selectDate(this, jlTime));
        // Both image views start the same camera request, 909, so typeFrom is the only thing that
        // tells their results apart.
        jvPhoto.setOnClickListener(view -> {
            typeFrom = "1";
            PictureSelector.create(ConversationRecordUploadActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        });

        ivFujian.setOnClickListener(view -> {
            typeFrom = "2";
            PictureSelector.create(ConversationRecordUploadActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .forResult(909);
        });

        // For area ids starting with "510121" the drug origin input and its row are hidden. upload
        // still sends that field's text, which is then whatever it holds, normally empty.
        if (SPUtil.getAreaId().startsWith("510121")) {
            jlDrugFrom.setVisibility(View.GONE);
            findViewById(R.id.conversation_record_from_jl).setVisibility(View.GONE);
        }
        findViewById(R.id.conversation_record_submit).setOnClickListener(view -> upload());

        muBanListAdapter = new MuBanListAdapter(muBanEntityList);
        mRecycle.setAdapter(muBanListAdapter);
    }

    /**
     * Each check shows its message and stops at the first failure, in this order: person, talk
     * type, staff, date, date not in the future, place, summary, rows, answers, scene photo.
     */
    private void upload() {
        if (isEmpty(jlName, "请选择吸毒人员")) {
            return;
        }
        if (isEmpty(tv_question_type, "请选择谈话类型")) {
            return;
        }
        if (isEmpty(tv_work_name, "请选择工作人员")) {
            return;
        }
        if (isEmpty(jlTime, "请选择谈话时间")) {
            return;
        }
        try {
            // Both values are midnight stamps, so only whole days are compared. If today is the
            // 10th and the 11th is picked, l1 exceeds l and the date is rejected, while the 10th
            // itself passes. A parse failure is only printed and does not block submission.
            long l = DateUtil.dateToStamp(DateUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
            long l1 = DateUtil.dateToStamp(jlTime.getText().toString(), "yyyy-MM-dd");
            if (l < l1) {
                showToast("请选择正确的日期");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEmpty(jlAddress, "请选填写谈话地点")) {
            return;
        }
        if (isEmpty(jlDes, "请选填写谈话概要")) {
            return;
        }

        try {



            JSONObject jsonObject = new JSONObject();

            // Without at least one row there is nothing to put in contextVoList, so submission
            // stops here.
            if (muBanListAdapter.getData()==null || (muBanListAdapter.getData()!=null && muBanListAdapter.getData().size()<=0)){

                showToast("请上传谈话内容");
                return;
            }

            JSONArray jsonArrayQuestion = new JSONArray();

            // Any row with an empty answer aborts the whole upload. The question text prefers
            // textString and falls back to the question field when textString is empty.
            for (int i = 0; i < muBanListAdapter.getData().size(); i++) {

                if (TextUtils.isEmpty(muBanListAdapter.getData().get(i).getEditString())){
                    showToast("请填写完整谈话内容");
                    return;
                }

                JSONObject jsonObjectQuestion = new JSONObject();
                jsonObjectQuestion.put("answer",muBanListAdapter.getData().get(i).getEditString());
                if (!TextUtils.isEmpty(muBanListAdapter.getData().get(i).getTextString()))
                {jsonObjectQuestion.put("question",muBanListAdapter.getData().get(i).getTextString());}
                else {
                    jsonObjectQuestion.put("question",muBanListAdapter.getData().get(i).getQuestion());
                }
                jsonArrayQuestion.put(jsonObjectQuestion);
            }

            if (jsonArrayQuestion.length()<=0){
                showToast("请上传谈话内容");
                return;
            }

            jsonObject.put("contextVoList", jsonArrayQuestion);



            // The scene photo is required, but the attachment is not: file1 is sent even when path
            // is still empty.
            if (TextUtils.isEmpty(imgPath)) {
                showToast("请添加谈话现场图片");
                return;
            }

            // drugId is whatever the last person picker result carried, and SPUtil.getId() is sent
            // as fkAuthManager.
            jsonObject.put("fkDrugInfo",  drugId);
            jsonObject.put("fkAuthManager",  SPUtil.getId());
            jsonObject.put("fkProfessional", workId);
            jsonObject.put("visitsTime", jlTime.getText().toString());
            jsonObject.put("visitsPlace", jlAddress.getText().toString());
            jsonObject.put("visitsOutline", jlDes.getText().toString());
            jsonObject.put("drugOrigin", jlDrugFrom.getText().toString());
            jsonObject.put("key", SPUtil.getToken());
            jsonObject.put("file1", path);
            jsonObject.put("imagePath",imgPath);
            jsonObject.put("questionType", questionType);

            // A "0000" code means success: the screen returns RESULT_OK to its caller and closes.
            // Any other code shows the server's remark, and a null result means the request itself
            // failed.
            HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.CONVERSATION_RECORD_UPLOAD, jsonObject, ProgressDialogUtil.getProgressDialog3(this), result -> {
                log("谈话记录上传", result);
                if (result != null) {
                    try {
                        JSONObject jsonObjectt = new JSONObject(result);
                        if (jsonObjectt.optString("code").equals("0000")) {
                            showToast("上传成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(jsonObjectt.optString("remark"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("数据提交失败");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * drugId comes from the person picker result. imgPath holds the server path of the scene photo
     * once its upload succeeds.
     */
    private String drugId;
    private String imgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored, leaving
        // earlier selections in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5 && data != null) {
                String name = data.getStringExtra("name");
                if (name != null) {
                    jlName.setText(name);
                }
                drugId = data.getStringExtra("id");
            } else if (requestCode == 909) {
                List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);

                if (obtainMultipleResult != null) {

                    for (LocalMedia obtainMultipleResult1 : obtainMultipleResult) {
                        if (obtainMultipleResult1.isCompressed()) {
                            loadImgUrl(obtainMultipleResult1.getCompressPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one local image as multipart form data and stores the returned server path. It does
     * nothing but show a toast when no network is available.
     */
    private void loadImgUrl(final String pathFile) {
        if (!XNetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.shortToast(this, "当前网络不可用,请检查网络");
            return;
        }
        final RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.setAutoResume(true);
        params.addBodyParameter("file", new File(pathFile));
        // Sends SPUtil.getId(), the same value upload sends as fkAuthManager, under the "drugId"
        // key, together with the area id and the fixed code "tanhua".
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "tanhua");
        final Dialog mDialog = DialogUtils.showLoadDialog(this, "上传中...");
        try {
            // The dialog is shown only while the screen is still alive, and any exception while
            // showing it is swallowed so the upload still starts.
            if (activity != null && !activity.isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception ignored) {

        }
        HttpsUtil.postFile(params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        String data = jsonObject.optString("data");
                        // A code other than "0000" shows no message here, and the stored paths
                        // keep their earlier values.
                        if (code.equals("0000")) {

                            // typeFrom is read at response time, not at capture time.
                            if (TextUtils.equals("1", typeFrom)) {
                                imgPath = data;
                                ImageViewUtil.displayImage3(ConversationRecordUploadActivity.this, imgPath, jvPhoto);
                            } else {
                                path = data;
                                ImageViewUtil.displayImage3(ConversationRecordUploadActivity.this, path, ivFujian);
                            }

                            showToast("上传成功");
                            // After a successful upload the compressed local copy is deleted and
                            // removed from the media store. Failures here are ignored, since only
                            // the server path is used afterwards.
                            try {
                                // 删除文件
                                File file = new File(pathFile);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // 从媒体库中删除文件
                                StringUtil.updateFileFromDatabase(ConversationRecordUploadActivity.this, pathFile);
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null result dismisses the dialog here as well as showing a failure toast.
                    showToast("上传文件失败");
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // Dismisses only a dialog that is still showing, and only while the screen is not
                // finishing.
                if (null != mDialog && mDialog.isShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Same guarded dismissal as in onError.
                if (null != mDialog && mDialog.isShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the attachment path is passed to deleteFile here; imgPath is not.
        HttpsUtil.deleteFile(path);
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            // Lists the template options; loadMuData receives the chosen position plus one.
            case R.id.bt_import://导入模板
                new AlertDialog.Builder(ConversationRecordUploadActivity.this)
                        .setItems(states, (dialog, which) -> {

                            loadMuData(which + 1);
                        }).create().show();

                break;

            case R.id.bt_add:
                // Appends a blank row straight into the adapter's data list and refreshes the
                // whole list so the new row appears for typing.
                MuBanEntity mu = new MuBanEntity();
                mu.setEditString("");
                mu.setTextString("");
                mu.setQuestion("");
                muBanListAdapter.getData().add(mu);
                muBanListAdapter.notifyDataSetChanged();
                // Logs muBanEntityList, which after a template load is the last response list
                // rather than the list first given to the adapter.
                Log.i("ppp", "onClick: " + new Gson().toJson(muBanEntityList));
                break;

            case R.id.tv_question_type:

                new AlertDialog.Builder(ConversationRecordUploadActivity.this)
                        .setItems(questionTypeArray, (dialog, which) -> {

                            tv_question_type.setText(questionTypeArray[which]);
                            // Stores the position, not the label, so "平时谈话" becomes "1".
                            questionType = which + "";
                        }).create().show();
                break;

            case R.id.tv_work_name:
                // Fetches the staff list for SPUtil.getId(). Only a non-empty list opens the
                // chooser, so an empty or unparsable response shows nothing.
                Map map = new HashMap();
                map.put("fkId", SPUtil.getId());
                HttpsUtil.get(ConversationRecordUploadActivity.this, LoginHelper.getHostUrl() + URLUtil.JY_WORK_LIST, map, ProgressDialogUtil.getProgressDialog3(ConversationRecordUploadActivity.this), result -> {
                    if (result != null) {
                        Gson gson = new Gson();
                        // The JSON is parsed into ResultData wrapping a list of WorkEntity, using
                        // a TypeToken so the generic types survive.
                        ResultData<List<WorkEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<WorkEntity>>>() {
                        }.getType());
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            workEntities = entity.getData();
                            // The names array is built in the same order as workEntities, so a
                            // dialog position maps straight back to an entity.
                            String[] workStr = new String[entity.getData().size()];
                            for (int i = 0; i < workEntities.size(); i++) {
                                workStr[i] = workEntities.get(i).getName();
                            }
                            showDialog(workStr);
                        }

                    } else {
                        showToast("获取数据失败");
                    }

                });

                break;
        }


    }

    /**
     * 加载通用数据模板
     *
     * @param type 模板类型，为 states 中所选项的序号加一
     */
    private void loadMuData(int type) {
        // Sends the template type in a JSON body. A "0000" code with rows hands those rows to the
        // adapter, and any other outcome shows a toast.
        Map map = new HashMap();
        map.put("type", type);

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.CONVERSATION_RECORD_MUBAN, map,
                result -> {
                    if (result != null) {
                        Gson gson = new Gson();
                        ResultData<List<MuBanEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<MuBanEntity>>>() {
                        }.getType());

                        if (entity != null && entity.getCode().equals("0000")) {

                            if (entity.getData() != null && entity.getData().size() > 0) {
                                muBanEntityList = entity.getData();
                                muBanListAdapter.addData(muBanEntityList);
                            } else {
                                showToast("暂无数据");
                            }
                        } else {
                            // Shows the server's remark when a response was parsed, and a generic
                            // failure otherwise.
                            showToast(entity != null ? entity.getRemark() : "获取数据失败");
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                });
    }

    /**
     * Shows the staff names. The tapped position fills the label and reads the matching id from
     * workEntities.
     */
    private void showDialog(String[] workStr) {
        new AlertDialog.Builder(ConversationRecordUploadActivity.this)
                .setItems(workStr, (dialog, which) -> {

                    tv_work_name.setText(workStr[which]);
                    workId = workEntities.get(which).getId();

                }).create().show();
    }

    /**
     * The push-connection callbacks below are overridden with empty bodies, so this screen reacts
     * to none of them.
     */
    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    /**
     * Returns a fixed order value of 0.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean succeed) {

    }

    @Override
    public void onConnectionClosed() {

    }
}
