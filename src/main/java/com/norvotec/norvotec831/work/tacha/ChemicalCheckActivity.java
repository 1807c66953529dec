/*
 * A form for recording a chemical-use inspection of one company. It has three modes. With a "bean"
 * extra it only shows that record. Without one it offers a submit action. The "net" extra then
 * decides where the submit goes: online it posts to the server, offline it saves the form to the
 * local database. Offline records come back through an EventBus ChemicalBean event, which refills
 * the form and keeps the row id, and a later successful upload deletes that row. Photos, the video
 * and the address come from child activities and arrive in onActivityResult, keyed by request
 * codes 0 to 4.
 */
package com.norvotec.norvotec831.work.tacha;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.QiYeNoNetActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.activity.VideoRecordActivity;
import com.norvotec.norvotec831.adapter.ConfigChaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.ConfigEntity;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.database.DbManger;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.FocusNoLayoutManager;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.view.TCMarkLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 易制毒化学品使用企业踏查
 */
public class ChemicalCheckActivity extends BaseActivity {
    private ImageView ivVideo,ivLiXianData;
    private ChemicalBean bean;
    private EditText etName, etPeople, etfzname, etfzsfz, etfztell,mEditText;
    private ImageAddUtil imageAddUtil;
    private TextView tvState, tvAddress;
    private TCMarkLayout tcm_yichang,tck_bz;
    private RecyclerView recyclerConfig;
    private TCMarkLayout tc_name, tc_address, tc_fz, tc_fz_tell, tc_fz_id;
    /**
     * Path of the current site video. Upload refuses to run while this is null. Request code 2
     * passes the old value to delete() before replacing it.
     */
    private String pathVideo;
    /**
     * -1 means nothing has been chosen yet. Otherwise it is an index into states (0 or 1), and
     * upload sends it as the "state" parameter.
     */
    private int state = -1;
    private String[] states = new String[]{"否", "是"};
    /**
     * id is the company id sent as companyId. sqlID is set only by onMessageEvent. A non-empty net
     * switches upload to local saving.
     */
    private String id,sqlID,net;
    /**
     * Checklist rows loaded by getConfig. Upload reads their choice flags to build
     * inspectionAnswer.
     */
    private List<ConfigEntity.DataBean.RowsBean> listMap;
    /**
     * These stay "0" until the map picker returns coordinates with request code 4.
     */
    private String latitude = "0", longitude = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        XPermissionUtil.initPermission(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        // If a bean is passed, the screen is read-only: there is no submit option and no checklist
        // is fetched.
        bean = (ChemicalBean) getIntent().getSerializableExtra("bean");
        id = getIntent().getStringExtra("id");
        net = getIntent().getStringExtra("net");
        setTitle("易制毒化学品使用企业踏查");
        initView();
        if (bean == null) {
            setRightOption("提交", view -> {
                upload();
            });
            // The checklist is fetched here only in online mode. In offline mode it is fetched
            // only after a record arrives through onMessageEvent.
            if (TextUtils.isEmpty(net)) {
                getConfig();
            }
        } else {
            initDate(bean, false);
        }
        // Unregistered in onDestroy, before super.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        etName = findViewById(R.id.check1_name);
        etPeople = findViewById(R.id.check1_people);
        etfzname = findViewById(R.id.check1_fz_name);
        etfzsfz = findViewById(R.id.check1_fz_idcard);
        etfztell = findViewById(R.id.check1_fz_people);
        recyclerConfig = findViewById(R.id.mRecycle);
        ivLiXianData = findViewById(R.id.iv_lixian_data);
        tc_name = findViewById(R.id.tc_name);
        tc_address = findViewById(R.id.tc_address);
        tc_fz = findViewById(R.id.tc_fz);
        tc_fz_tell = findViewById(R.id.tc_fz_tell);
        tc_fz_id = findViewById(R.id.tc_fz_id);
        tcm_yichang = findViewById(R.id.tcm_yichang);
        tck_bz = findViewById(R.id.tck_bz);
        mEditText = findViewById(R.id.mEditText);
        recyclerConfig.setLayoutManager(new FocusNoLayoutManager(this));
        recyclerConfig.setFocusableInTouchMode(false);
        recyclerConfig.setFocusable(false);
        recyclerConfig.setHasFixedSize(true);

        tvAddress = findViewById(R.id.check1_address);
        // Request code 4. The result sets the address text and the latitude and longitude fields.
        tvAddress.setOnClickListener(v->{
            Intent intent = new Intent(this, MapPickerActivity.class);
            startActivityForResult(intent, 4);
        });

        tvState = findViewById(R.id.check1_state);
        tvState.setOnClickListener(v -> {
            // Picking an answer clears the red outline that upload sets when no answer was chosen.
            new AlertDialog.Builder(this).setItems(states, (dialogInterface, i) -> {
                state = i;
                tvState.setText(states[i]);
                tcm_yichang.setBackgroundResource(R.drawable.bg_white);
            }).create().show();
        });

        GridView gridView = findViewById(R.id.check1_photo);
        imageAddUtil = new ImageAddUtil(this, gridView);
        // Request code 0. The camera returns a single "path", which is appended to the grid.
        imageAddUtil.setOnImageAddListener(() -> {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 0);
        });
        ivVideo = findViewById(R.id.check1_video);
        // Request code 2. initDate later replaces this listener with playback.
        ivVideo.setOnClickListener(v -> {
            Intent intent = new Intent(this, VideoRecordActivity.class);
            startActivityForResult(intent, 2);
        });

        // Online mode shows the offline-records icon only when the local table has at least one
        // row. Tapping it opens that list with the "net" extra.
        if (TextUtils.isEmpty(net)) {
            List<ChemicalBean> listPunish6 = DbManger.queryQiYeList(DbManger.getIntance(this).getWritableDatabase());
            if (listPunish6 != null && listPunish6.size() > 0) {
                ivLiXianData.setVisibility(View.VISIBLE);
                ivLiXianData.setOnClickListener(view1->{
                    startActivity(new Intent(this,QiYeNoNetActivity.class)
                            .putExtra("net","net"));
                });
            }
        } else {
            // Offline mode shows the remark box, and upload requires it to be filled.
            tck_bz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form from a saved record. The company fields are filled and revealed only when
     * comName is non-empty. isEdit controls whether name, reporter, address and state can be
     * changed; the responsible-person fields are never disabled here. The checklist is hidden, so
     * a caller that wants it must call getConfig afterwards.
     */
    private void initDate(ChemicalBean bean, boolean isEdit) {
        if (!TextUtils.isEmpty(bean.getComName())) {
            etName.setEnabled(isEdit);
            etName.setText(bean.getComName());
            tc_name.setVisibility(View.VISIBLE);
            etPeople.setEnabled(isEdit);
            etPeople.setText(bean.getReportName());
            etPeople.setVisibility(View.VISIBLE);
            tvAddress.setEnabled(isEdit);
            tvAddress.setText(bean.getAddress());
            tc_address.setVisibility(View.VISIBLE);
            etfzname.setText(bean.getPersonName());
            tc_fz.setVisibility(View.VISIBLE);
            etfzsfz.setText(bean.getIdCard());
            tc_fz_id.setVisibility(View.VISIBLE);
            etfztell.setText(bean.getTelephone());
            tc_fz_tell.setVisibility(View.VISIBLE);
        }
        tvState.setEnabled(isEdit);
        // The stored state is used directly as an index, so it must be 0 or 1.
        tvState.setText(states[bean.getState()]);
        // The image field is a comma-joined path list. For example, "a.jpg,b.jpg" splits into two
        // grid entries.
        String[] paths = bean.getImage().split(",");
        imageAddUtil.setPaths(Arrays.asList(paths));
        // Tapping the thumbnail now plays the saved video instead of recording a new one.
        ivVideo.setOnClickListener(view -> {
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("path", bean.getVideo());
            startActivity(intent);
        });
        ImageViewUtil.displayVideoThumbnail(this, bean.getVideo(), ivVideo);
        recyclerConfig.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChemicalBean bean) {
        if (bean != null) {
            sqlID = bean.getSqlId() + "";
            initDate(bean, true);
            pathVideo = bean.getVideo();
            state = bean.getState();
            getConfig();
        }
    }

    /**
     * Checks the state answer, then photos, then video, stopping at the first one missing with a
     * toast. Next it collects the form fields and checklist answers, and then either uploads them
     * or saves them locally, depending on net.
     */
    private void upload() {
        if (state < 0) {
            tcm_yichang.setBackgroundResource(R.drawable.bg_red_line);
            showToast("请选择踏查结果是否异常");
            return;
        }
        if (imageAddUtil.getPaths().size() == 0) {
            showToast("请添加现场照片");
            return;
        }
        if (pathVideo == null) {
            showToast("请添加现场视频");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("comName", etName.getText().toString());
        params.put("address", tvAddress.getText().toString());
        params.put("state", state + "");
        params.put("reportName", etPeople.getText().toString());
        params.put("personName", etfzname.getText().toString());
        params.put("idCard", etfzsfz.getText().toString());
        params.put("telephone", etfztell.getText().toString());
        params.put("companyId", id);
        params.put("latitude", longitude + "," + latitude);
        params.put("key", SPUtil.getToken());
        // Rows without choices are skipped. A row with choices but none ticked still maps to an
        // empty list.
        if (listMap != null && listMap.size() > 0) {
            Map<String,List<String>> map  = new HashMap<>();
            for (int i = 0; i < listMap.size(); i++) {
                 ConfigEntity.DataBean.RowsBean bean = listMap.get(i);
                if (bean == null || bean.getChoiceNmae() == null || bean.getChoiceNmae().size() <= 0) {
                    continue;
                }
                List<String> stringList = new ArrayList<>();
                for (int j = 0; j < bean.getChoiceNmae().size(); j++) {
                    ConfigEntity.DataBean.RowsBean.ChoiceEntity entity = bean.getChoiceNmae().get(j);
                    if (entity.isChoice()) {
                        // A ticked "other, please specify" choice sends the text the user typed
                        // instead of its label. If that text is empty, the whole upload stops.
                        if (entity.getName().startsWith("其他（请注明）") || entity.getName().startsWith("其他(请注明)")) {
                            if (!TextUtils.isEmpty(entity.getEditString())) {
                                stringList.add(entity.getEditString());
                            } else {
                                showToast("请补充完整选项信息");
                                return;
                            }
                        } else {
                            stringList.add(entity.getName());
                        }
                    }
                }
                // Answers are keyed by row id. For example, row "r1" with choice "A" ticked and an
                // "other" choice holding "x" becomes {"r1":["A","x"]}.
                map.put(bean.getId(),stringList);
            }
            params.put("inspectionAnswer", new Gson().toJson(map));
            Log.i("ppp", "upload: " + new Gson().toJson(map));
        }

        // The video goes as a named file part. The photos are passed separately under the field
        // name "image".
        Map<String, String> paramsFile = new HashMap<>();
        paramsFile.put("video", pathVideo);
        if (TextUtils.isEmpty(net)) {
            ProgressDialog progressDialog = DialogUtils.showLoadDialog(this, "上传中...");
            HttpsUtil.uploadFiles2(LoginHelper.getHostUrl() + URLUtil.CHEMICAL_CHECK_UPLOAD, params, paramsFile, imageAddUtil.getPaths(), "image",
                    progressDialog, response -> {
                        log("易制毒化学品排查",response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // "0000" is success. Any other code shows the server's remark and
                                // keeps the form open for another try.
                                if (object.optString("code").equals("0000")) {
                                    // Posts a SearchEntity and sets RESULT_OK, so whoever opened
                                    // this screen can reload.
                                    EventBus.getDefault().post(new SearchEntity());
                                    imageAddUtil.clean();
                                    showToast("添加成功");
                                    setResult(RESULT_OK);
                                    // sqlID is set only when the form was filled from an offline
                                    // record. That stored copy is removed once the server has
                                    // accepted it.
                                    if (!TextUtils.isEmpty(sqlID)) {
                                        DbManger.delData(this, "qiye_data", sqlID);
                                    }
                                    finish();
                                } else {
                                    showToast(object.optString("remark"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("网络错误");
                        }

                    });
        } else {
            // Offline save. A remark is required, the photo paths are joined into one string and
            // the current date is stored. Nothing is sent to the server.
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                showToast("请输入备注");
                return;
            }
            DbManger.insertQiYE(DbManger.getIntance(context).getWritableDatabase(), etName.getText().toString(),
                    tvAddress.getText().toString(),
                    state,
                    etPeople.getText().toString(),
                    etfzname.getText().toString(),
                    etfzsfz.getText().toString(),
                    etfztell.getText().toString(),
                    pathVideo,
                    StringUtil.listToString(imageAddUtil.getPaths()),
                    DateUtil.getDate(), mEditText.getText().toString());
            showToast("添加成功");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                String path = data.getStringExtra("path");
                imageAddUtil.addImage(path);
                imageAddUtil.notifyData();
                break;
            // Request code 1 returns a list of photo paths under "data". An empty or missing list
            // is ignored.
            case 1:
                List<String> paths = data.getStringArrayListExtra("data");
                if (paths != null && paths.size() > 0) {
                    imageAddUtil.addImages(paths);
                    imageAddUtil.notifyData();
                }
                break;
            case 2:
                delete(pathVideo);
                pathVideo = data.getStringExtra("path");
                ImageViewUtil.displayVideoThumbnail(this, pathVideo, ivVideo);
                break;
            // Request code 3 returns a list under "data", and only its first entry becomes the
            // video.
            case 3:
                List<String> photos = data.getStringArrayListExtra("data");
                if (photos != null && photos.size() > 0) {
                    pathVideo = photos.get(0);
                    ImageViewUtil.displayVideoThumbnail(this, pathVideo, ivVideo);
                }
                break;
            case 4:
                String address = data.getStringExtra("address");
                if (address != null) {
                    tvAddress.setText(address);
                }
                // The coordinates are read from the picker result even when no address text came
                // back.
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                break;
        }
    }

    /**
     * Requests every type-0 checklist row in a single page by asking for Integer.MAX_VALUE rows. A
     * non-empty result is stored in listMap and handed to the adapter, so the adapter and upload
     * work on the same row objects. An empty result hides the list. A null response leaves the
     * current state as it is.
     */
    private void getConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("configType", "0");
        map.put("page", 1);
        map.put("rows", Integer.MAX_VALUE);
        map.put("token", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.QIYE_CONFIG_GET, map, response -> {
            if (response != null) {
                ConfigEntity entity = new Gson().fromJson(response, ConfigEntity.class);
                if (entity != null && entity.getData() != null && entity.getData().getRows() != null && entity.getData().getRows().size() > 0) {
                    listMap = entity.getData().getRows();
                    ConfigChaAdapter adapter = new ConfigChaAdapter(this, entity.getData().getRows());
                    recyclerConfig.setAdapter(adapter);
                    recyclerConfig.setVisibility(View.VISIBLE);
                } else {
                    recyclerConfig.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, camera and storage are checked separately. isPermission is
        // called with its own prompt for each group still missing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            XPermissionUtil.isPermission(context, new String[]{Manifest.permission.CAMERA}, "开启相机权限");
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            XPermissionUtil.isPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "开启文件读取权限");
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus events from reaching the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
