/*
 * Provides one form screen for a training record, used both to create a new record and to view or
 * edit an existing one. initView wires the click handlers. When the launching intent carries an
 * id, it fetches that record and fills the form in read-only mode. The title action then toggles
 * edit mode, and leaving edit mode submits. The work field is filled from a server list picked in
 * a dialog, which also sets workId, and a camera photo is compressed and uploaded so that the
 * server's returned value becomes the img that submit posts.
 */
package com.norvotec.norvotec831.activity;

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

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JiuYeEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.WorkEntity;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is kept in fields shared across asynchronous callbacks. workId and pathPhoto are
 * filled by network answers and read later by submit, and isEdit tracks the title toggle. The
 * connection callbacks at the end have empty bodies, so the screen does nothing on those events.
 */
public class AddJiuYeTrainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btTime;
    private TextView tvTime;
    private LinearLayout btWork;
    private TextView tvWork;
    private EditText etPeople;
    private EditText etAddress;
    private EditText etZhaiyao;
    private EditText etInfo;
    private MaterialButton btSumint;
    private TextView titleTextadd;
    private ImageView ivPhotoImage;
    private ImageView ivOne;
    private ImageView ivTwo;
    /**
     * Holds the last list fetched for the work dialog. Its order matches the names shown, so a
     * dialog position indexes straight into it.
     */
    private List<WorkEntity> workEntities = new ArrayList<>();
    /**
     * Server id of the chosen work entry, which is what gets sent as workId. tvWork only shows its
     * name.
     */
    private String workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiuye_train);
        initView();
        setTitle("就业培训");
    }

    private void initView() {
        titleTextadd = findViewById(R.id.title_textadd);
        btTime = findViewById(R.id.bt_time);
        tvTime = findViewById(R.id.tv_time);
        btWork = findViewById(R.id.bt_work);
        tvWork = findViewById(R.id.tv_work);
        etPeople = findViewById(R.id.et_people);
        etAddress = findViewById(R.id.et_address);
        etZhaiyao = findViewById(R.id.et_zhaiyao);
        etInfo = findViewById(R.id.et_info);
        btSumint = findViewById(R.id.urine_submit);
        ivPhotoImage = findViewById(R.id.iv_photo_image);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);

        btTime.setOnClickListener(this);
        btWork.setOnClickListener(this);
        ivPhotoImage.setOnClickListener(this);
        btSumint.setOnClickListener(this);
        titleTextadd.setOnClickListener(this);


        // An id means an existing record is shown read-only with an edit toggle
        id = getIntent().getStringExtra("id");
        // An empty string counts the same as a missing extra, so the visibility changes and the
        // fetch are skipped and the screen works as a create form.
        if (!TextUtils.isEmpty(id)) {
            titleTextadd.setVisibility(View.VISIBLE);
            btSumint.setVisibility(View.GONE);
            // The request is asynchronous, so the fields stay blank until the answer arrives and
            // editData fills them.
            getDetail();
        }
    }

    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // A null body is treated as a failed request and shown as a toast. A body whose code is
        // not "0000" is ignored silently and leaves the form blank.
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.JY_DETIAL, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                Gson gson = new Gson();
                ResultData<JiuYeEntity> resultData = gson.fromJson(s, new TypeToken<ResultData<JiuYeEntity>>() {
                }.getType());
                if (resultData != null && resultData.getCode().equals("0000")) {
                    editData(resultData.getData());
                }
            } else {
                showToast("获取数据失败");
            }
        });
    }

    /**
     * Copies the record into the form, then locks every input, hides ivOne and ivTwo, and disables
     * the photo view. The edit toggle later re-enables the text inputs and both pickers, but not
     * the photo view, so the stored image stays in place.
     */
    private void editData(JiuYeEntity data) {
        tvTime.setText(data.getTrainTime());
        tvWork.setText(data.getWorkId());
        tvWork.setText(data.getWorkname());
        // Taking workId from the record lets a later submit send the saved entry without reopening
        // the work dialog.
        workId = data.getWorkId();
        etPeople.setText(data.getTrainObj());
        etAddress.setText(data.getTrainSpace());
        etZhaiyao.setText(data.getTrainSummary());
        etInfo.setText(data.getContent());
        // Holding the stored image value lets submit pass its photo check without a new upload.
        pathPhoto = data.getImg();
        ImageViewUtil.displayImage3(this, data.getImg(), ivPhotoImage);
        tvTime.setEnabled(false);
        tvWork.setEnabled(false);
        etPeople.setEnabled(false);
        etAddress.setEnabled(false);
        etZhaiyao.setEnabled(false);
        etInfo.setEnabled(false);
        btTime.setEnabled(false);
        btWork.setEnabled(false);
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);
        ivPhotoImage.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        AppUtils.closeSoftInput(this);
        switch (v.getId()) {
            case R.id.bt_time:
                // tvTime is handed to the date helper, and submit later reads whatever text tvTime
                // holds as trainTime.
                DateUtil.selectDate(this, tvTime);
                break;
            case R.id.bt_work:
                Map<String, String> map = new HashMap<>();
                // The list is requested with the current user's id from SPUtil, the same value
                // that submit sends as fkId.
                map.put("fkId", SPUtil.getId());
                HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.JY_WORK_LIST, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
                    if (s != null) {
                        Gson gson = new Gson();
                        ResultData<List<WorkEntity>> resultData = gson.fromJson(s, new TypeToken<ResultData<List<WorkEntity>>>() {
                        }.getType());
                        // A missing or empty list shows neither a dialog nor a toast. Only a null
                        // body gives the failure toast. For example, a reply with an empty data
                        // list leaves workEntities and the current pick unchanged.
                        if (resultData != null && resultData.getData() != null && resultData.getData().size() > 0) {
                            workEntities = resultData.getData();
                            // Names are copied in list order, so dialog entry i is
                            // workEntities.get(i). With entries A and B, tapping position 1 picks
                            // B's id.
                            String[] data = new String[resultData.getData().size()];
                            for (int i = 0; i < workEntities.size(); i++) {
                                data[i] = workEntities.get(i).getName();
                            }
                            showDialog(data);
                        }

                    } else {
                        showToast("获取数据失败");
                    }
                });
                break;
            case R.id.iv_photo_image:
                // Opens the camera for one compressed image. The result returns to
                // onActivityResult under request code 909, which must match the check there.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;
            case R.id.title_textadd:
                // Toggles between editing and saving the existing record
                if (isEdit) {
                    tvTime.setEnabled(true);
                    tvWork.setEnabled(true);
                    etPeople.setEnabled(true);
                    etAddress.setEnabled(true);
                    etZhaiyao.setEnabled(true);
                    etInfo.setEnabled(true);
                    btTime.setEnabled(true);
                    btWork.setEnabled(true);
                    titleTextadd.setText("完成");
                } else {
                    tvTime.setEnabled(false);
                    tvWork.setEnabled(false);
                    etPeople.setEnabled(false);
                    etAddress.setEnabled(false);
                    etZhaiyao.setEnabled(false);
                    etInfo.setEnabled(false);
                    btTime.setEnabled(false);
                    btWork.setEnabled(false);
                    titleTextadd.setText("编辑");
                    submit();
                }
                isEdit = !isEdit;
                break;
            case R.id.urine_submit:
                // This button is visible only for a new record, so this path normally posts
                // without an id.
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast naming it,
     * so only one problem is reported per tap. Only emptiness is checked, so text made only of
     * spaces passes.
     */
    private void submit() {
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtil.shortToast(this, "请选择培训时间");
            return;
        }
        if (TextUtils.isEmpty(tvWork.getText().toString())) {
            ToastUtil.shortToast(this, "请选择工作人员");
            return;
        }
        if (TextUtils.isEmpty(etPeople.getText().toString())) {
            ToastUtil.shortToast(this, "请输入被培训人员");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训地址");
            return;
        }
        if (TextUtils.isEmpty(etZhaiyao.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训摘要");
            return;
        }
        if (TextUtils.isEmpty(etInfo.getText().toString())) {
            ToastUtil.shortToast(this, "请输入培训内容");
            return;
        }
        // pathPhoto is empty before any photo is taken, while an upload is pending, and after a
        // failed upload. Each of these blocks submission.
        if (TextUtils.isEmpty(pathPhoto)) {
            ToastUtil.shortToast(this, "请上传图片");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("img", pathPhoto);
        map.put("trainObj", etPeople.getText().toString());
        map.put("trainSpace", etAddress.getText().toString());
        map.put("trainSummary", etZhaiyao.getText().toString());
        map.put("trainTime", tvTime.getText().toString());
        // workId is set from the loaded record or when a row is picked in the work dialog, so it
        // may be null if neither happened in this screen.
        map.put("workId", workId);
        map.put("content", etInfo.getText().toString());
        map.put("fkId", SPUtil.getId());
        // The id is included only when one was passed in, so a new record posts the same fields
        // without it.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        // Posted as JSON. The response is read as a raw JSONObject rather than through ResultData,
        // and its remark text is shown on success and on failure alike.
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.JY_ADD, map, ProgressDialogUtil.getProgressDialog3(this), s -> {
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optString("code").equals("0000")) {
                        showToast(object.optString("remark"));
                        // An empty WorkEntity is posted on the default EventBus as a signal to any
                        // subscribers, and the screen closes right after.
                        EventBus.getDefault().post(new WorkEntity());
                        finish();
                    } else {
                        showToast(object.optString("remark"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("数据提交失败");
            }
        });
    }

    /**
     * Builds a plain list dialog. A tap sets both the shown name and workId from the same
     * position, and a list dialog dismisses itself once an item is chosen.
     */
    private void showDialog(String[] listStr) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setItems(listStr, (dialog, postion) -> {
            tvWork.setText(listStr[postion]);
            workId = workEntities.get(postion).getId();
        });
        listDialog.create().show();
    }

    /**
     * Image value sent as img. It holds the server's upload result or the loaded record's image,
     * and is null while neither is ready.
     */
    private String pathPhoto;
    private String id;
    /**
     * Starts true, meaning the next title tap enters edit mode rather than saving.
     */
    private boolean isEdit = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns a code other than RESULT_OK and changes nothing, so an
        // earlier uploaded photo is kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 909) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null) {
                for (LocalMedia media : localMedias) {
                    // Only compressed entries are handled. An uncompressed result is skipped, and
                    // the previous pathPhoto is kept.
                    if (media.isCompressed()) {
                        // pathPhoto is cleared first, so the photo check in submit fails until the
                        // upload answers. On a successful upload it is set to the value the server
                        // returns. On failure it stays empty.
                        pathPhoto = null;
                        ImageViewUtil.displayVideoThumbnail(this, media.getPath(), ivPhotoImage);
                        Map<String, String> files = new HashMap<>();
                        // The compressed copy is sent as the file.
                        files.put("file", media.getCompressPath());
                        Map<String, String> params = new HashMap<>();
                        // The upload carries the user id, the area id and a fixed code alongside
                        // the file.
                        params.put("drugId", SPUtil.getId());
                        params.put("areaId", SPUtil.getAreaId());
                        params.put("code", "jiuye");
                        // Each compressed item starts its own upload, so if several came back, the
                        // last answer to arrive sets pathPhoto.
                        HttpsUtil.uploadFiles(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD, params, files, s -> {
                            Log.e("相册上传", s != null ? s : "上传失败");
                            Gson gson = new Gson();
                            // For a null body the failure is logged first. Gson then returns null,
                            // so the branch below shows the failure toast.
                            ResultData<String> resultData = gson.fromJson(s, new TypeToken<ResultData<String>>() {
                            }.getType());
                            if (resultData != null && resultData.getCode().equals("0000")) {
                                pathPhoto = resultData.getData();
                                ToastUtil.shortToast(this, "上传成功");
                            } else {
                                ToastUtil.shortToast(this, "上传失败");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns a fixed order of 0 for the connection event callbacks that follow.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
