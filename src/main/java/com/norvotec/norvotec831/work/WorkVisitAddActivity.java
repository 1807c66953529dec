package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.VisitBean;
import com.norvotec.norvotec831.database.DbManger;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家访：走访时间、地点、居住地核实、内容、现场照片和家访问卷。没有网络或点“保存草稿”时存入本地家访表
 * （DbManger），再次为同一人员家访时恢复草稿，提交成功后删除草稿。
 */
public class WorkVisitAddActivity extends BaseActivity implements View.OnClickListener {

    private PersonBean personBean;
    private TextView tvTime;
    private TextView tvQuestion;
    private EditText etAddress;
    private EditText etContent;
    private EditText etReAddress;
    private CheckBox cbCoincident;
    private ImageView ivPhoto;
    /**
     * These strings are sent as "" when no photo, location or questionnaire has been set.
     */
    private String imagePath = "";
    private String latitude = "";
    private String questionIds = "";
    private String optionIds = "";
    /**
     * -1 means no local draft was restored for this person.
     */
    private int draftId = -1;
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_visit_add);
        // The "personBean" extra is required; its id and name are used throughout.
        personBean = getIntent().getParcelableExtra("personBean");
        setTitle(personBean.getName() + "的家访");
        tvTime = findViewById(R.id.visit_time);
        tvQuestion = findViewById(R.id.visit_question);
        etAddress = findViewById(R.id.visit_address);
        etContent = findViewById(R.id.visit_content);
        etReAddress = findViewById(R.id.visit_re_address);
        cbCoincident = findViewById(R.id.visit_coincident);
        ivPhoto = findViewById(R.id.visit_photo);
        tvTime.setText(DateUtil.getDefaultDate());
        tvTime.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.visit_save).setOnClickListener(this);
        findViewById(R.id.visit_submit).setOnClickListener(this);
        // Must run before location(). The location fill only writes an empty address, so a
        // restored draft address is kept.
        loadDraft();
        location();
    }

    /** 定位到的地址填入走访地点（可修改） */
    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix is enough to prefill the address.
        option.setOnceLocation(true);
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Log.e("家访定位", "定位初始化失败", e);
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                // Stored as "longitude,latitude", e.g. "120.15,30.28", and sent as the "latitude"
                // field.
                latitude = location.getLongitude() + "," + location.getLatitude();
                // Skips the fill once the address holds any text, typed or restored.
                if (TextUtils.isEmpty(etAddress.getText())) {
                    etAddress.setText(location.getAddress());
                }
            }
        });
        client.startLocation();
    }

    private SQLiteDatabase db() {
        return DbManger.getIntance(this).getWritableDatabase();
    }

    /** 恢复此人员最近一次保存的草稿 */
    private void loadDraft() {
        // Drafts are matched by person name. The loop runs to the end, so the last matching row is
        // restored.
        for (VisitBean draft : DbManger.queryJiaFangList(db())) {
            if (personBean.getName().equals(draft.getDrugInfoName())) {
                draftId = draft.getSqlId();
                tvTime.setText(draft.getVisitsTime());
                etAddress.setText(draft.getVisitsPlace());
                etContent.setText(draft.getVisitsContext());
                // "0" means the place matches the registered address, so it checks the box. This
                // mirrors saveDraft and submit().
                cbCoincident.setChecked("0".equals(draft.getIsCoincident()));
                etReAddress.setText(draft.getRealResideAddr());
                imagePath = draft.getImagePath();
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageViewUtil.displayVideoThumbnail(this, imagePath, ivPhoto);
                }
            }
        }
        if (draftId != -1) {
            showToast("已恢复本地草稿");
        }
    }

    private void saveDraft() {
        // The old draft row is deleted before the new insert, so one load restores one row for
        // this person.
        if (draftId != -1) {
            DbManger.delData(this, DbManger.TABLE_NAME_JIAFANG, draftId + "");
        }
        // The draft stores the form fields and image path. The questionnaire answers and location
        // are not among them.
        DbManger.insertJiaFang(db(), personBean.getName(), tvTime.getText().toString(), etAddress.getText().toString(),
                etContent.getText().toString(), imagePath, "", cbCoincident.isChecked() ? 0 : 1, etReAddress.getText().toString());
        showToast("已保存为本地草稿");
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.visit_time) {
            DateUtil.selectDate(this, tvTime);
        } else if (id == R.id.visit_photo) {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).isCompress(true).forResult(909);
        } else if (id == R.id.visit_question) {
            startActivityForResult(new Intent(this, WorkVisitQuestionActivity.class), 4);
        } else if (id == R.id.visit_save) {
            saveDraft();
        } else if (id == R.id.visit_submit) {
            submit();
        }
    }

    private void submit() {
        if (isEmpty(etAddress, "请输入走访地点") || isEmpty(etContent, "请输入走访内容")) {
            return;
        }
        // The actual address is required only when the box is unchecked.
        if (!cbCoincident.isChecked() && isEmpty(etReAddress, "请输入实际居住地址")) {
            return;
        }
        // With no network the visit is kept as a local draft and the page closes; nothing is sent.
        if (!XNetworkUtil.isNetworkAvailable(this)) {
            saveDraft();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("fkDrugInfo", personBean.getId());
        params.put("drugInfoName", personBean.getName());
        params.put("fkProfessional", SPUtil.getId());
        params.put("authManagerName", SPUtil.getName());
        params.put("visitsTime", tvTime.getText().toString());
        params.put("visitsPlace", etAddress.getText().toString());
        params.put("visitsContext", etContent.getText().toString());
        params.put("isCoincident", cbCoincident.isChecked() ? "0" : "1");
        // Sent blank when the address matches, even if the field still holds text.
        params.put("realResideAddr", cbCoincident.isChecked() ? "" : etReAddress.getText().toString());
        params.put("imagePath", imagePath);
        params.put("videoPath", "");
        params.put("drugSignUrl", "");
        params.put("latitude", latitude);
        params.put("questionsIds", questionIds);
        params.put("optionIds", optionIds);
        HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.UPLOAD_VISIT, params, ProgressDialogUtil.getProgressDialog3(this), result -> {
            if (result == null) {
                showToast("数据提交失败");
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                showToast(json.optString("remark"));
                if (json.optString("code").equals("0000")) {
                    // The draft is removed only after the server accepts the visit, so a failed
                    // submit keeps it.
                    if (draftId != -1) {
                        DbManger.delData(this, DbManger.TABLE_NAME_JIAFANG, draftId + "");
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                showToast("数据提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled request needs RESULT_OK, because data is read without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            // The questionnaire page returns the ids in the extras "question" and "answer".
            questionIds = data.getStringExtra("question");
            optionIds = data.getStringExtra("answer");
            tvQuestion.setText("家访问卷：已填写");
        } else if (requestCode == 909) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : result) {
                if (media.isCompressed()) {
                    upload(media.getCompressPath());
                }
            }
        }
    }

    /** 现场照片先上传，提交时带上服务器路径 */
    private void upload(String path) {
        ImageViewUtil.displayVideoThumbnail(this, path, ivPhoto);
        Map<String, String> files = new HashMap<>();
        files.put("file", path);
        Map<String, String> params = new HashMap<>();
        params.put("drugId", personBean.getId());
        params.put("areaId", SPUtil.getAreaId());
        // "jiafang" tags the file as a home-visit upload on the server.
        params.put("code", "jiafang");
        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, params, files, result -> {
            ResultData<String> data = result == null ? null : new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
            }.getType());
            if (data != null && data.getCode().equals("0000")) {
                imagePath = data.getData();
                showToast("上传成功");
            } else {
                showToast("上传失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the client could not be created.
        if (client != null) {
            client.onDestroy();
        }
    }
}
