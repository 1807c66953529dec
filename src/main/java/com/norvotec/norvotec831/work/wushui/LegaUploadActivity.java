package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.AddMbwListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.FaJianPostEntity;
import com.norvotec.norvotec831.beans.KuaiJianPostEntity;
import com.norvotec.norvotec831.beans.MBwEntity;
import com.norvotec.norvotec831.beans.NozzleChoiceEntity;
import com.norvotec.norvotec831.beans.NozzleTaskEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.beans.SewageInspectionFilesBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 污水采样上传：某一采集时刻的采样照片和视频。type "1" 整个任务送检（bean 为任务），type "2" 管口现场检测
 * （info 为管口任务，nid 为管口 id）：最后一个时刻（last "1"）或已有照片待传结果（status "1"）时填写各目标物检测值，
 * 结果偏高可添加溯源管口。status "2" 为已上传，只查看
 */
public class LegaUploadActivity extends BaseActivity {

    /**
     * The index plus one is the level sent as testResult: 正常 1, 较高 2, 偏高 3. Text not in the list
     * gives 0.
     */
    private static final String[] RESULTS = {"正常", "较高", "偏高"};

    private SeagweListBean bean;
    private NozzleTaskEntity info;
    private String type, status, nid;
    private int pos;
    private boolean withResult;
    private String photoUrl, videoUrl;
    private List<SewageInspectionFilesBean> files = new ArrayList<>();
    private final List<Integer> traceIds = new ArrayList<>();
    private AddMbwListAdapter resultAdapter;
    private ImageView ivPhoto, ivVideo;
    private TextView tvTrace;
    private int mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lega_upload);
        setTitle("采样上传");
        Bundle extras = getIntent().getExtras();
        // bean is needed in both modes for its name and id. info is needed only when type is "2".
        bean = (SeagweListBean) extras.getSerializable("bean");
        info = (NozzleTaskEntity) extras.getSerializable("info");
        type = extras.getString("type");
        // String.valueOf turns a missing status into the text "null", which is checked for below.
        status = String.valueOf(extras.getSerializable("status"));
        nid = extras.getString("nid");
        pos = extras.getInt("pos");
        List<String> times = "2".equals(type) ? info.getCollectHourTime() : bean.getCollectHourTime();
        List<SewageInspectionFilesBean> old = "2".equals(type) ? info.getSewageInspectionFiles() : bean.getSewageInspectionFiles();
        if (old != null) {
            files.addAll(old);
        }
        // A pos beyond the times list gives an empty time instead of throwing.
        String time = times != null && pos < times.size() ? times.get(pos) : "";
        ((TextView) findViewById(R.id.lega_info)).setText(bean.getName() + ("2".equals(type) ? "\n管口：" + info.getNozzleName() : "")
                + "\n采集时刻：" + time);
        // Pads with empty entries so files.get(pos) is valid. For example, pos 2 with one stored
        // entry adds two entries.
        while (files.size() <= pos) {
            files.add(new SewageInspectionFilesBean());
        }
        // The time is overwritten from the schedule even on an entry that already exists.
        files.get(pos).setTime(time);
        photoUrl = files.get(pos).getPhoto();
        videoUrl = files.get(pos).getVideo();

        ivPhoto = findViewById(R.id.lega_photo);
        ivVideo = findViewById(R.id.lega_video);
        tvTrace = findViewById(R.id.lega_trace);
        // Only a missing or empty status lets the user take new media. Otherwise the existing
        // photo is only shown.
        if (TextUtils.isEmpty(status) || "null".equals(status)) {
            ivPhoto.setOnClickListener(v -> camera(0));
            ivVideo.setOnClickListener(v -> camera(1));
        } else {
            ImageViewUtil.displayImage(this, photoUrl, ivPhoto);
        }
        // Results are entered only for a nozzle check (type "2") on its last time slot or when
        // status is "1".
        withResult = "2".equals(type) && ("1".equals(extras.getString("last")) || "1".equals(status));
        if (withResult) {
            findViewById(R.id.lega_result_ll).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = findViewById(R.id.mRecycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            resultAdapter = new AddMbwListAdapter(this);
            recyclerView.setAdapter(resultAdapter);
            getPurposes();
            findViewById(R.id.lega_add_trace).setOnClickListener(v -> startActivity(new Intent(this, AddNozzleActivity.class).putExtra("id", nid)));
            findViewById(R.id.lega_suyuan).setOnClickListener(v -> startActivity(new Intent(this, SuYuanListActivity.class)
                    .putExtra("tid", bean.getId()).putExtra("nid", nid)));
        }
        // Status "2" is view-only, so there is no submit.
        if ("2".equals(status)) {
            findViewById(R.id.submit).setVisibility(View.GONE);
        } else {
            findViewById(R.id.submit).setOnClickListener(v -> submit());
        }
        // Receives NozzleChoiceEntity on the main thread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 检测的目标物及其定量限、偏高值
     */
    private void getPurposes() {
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.sewagePurpose, new HashMap<String, String>(), response -> {
            ResultData<List<MBwEntity>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<List<MBwEntity>>>() {
                    }.getType());
            if (data != null && data.getData() != null) {
                resultAdapter.setData(data.getData());
            }
        });
    }

    private void camera(int which) {
        mediaType = which;
        // The photo and video share request code 909. isCompress affects photos; the 8-second cap
        // affects video.
        PictureSelector.create(this)
                .openCamera(which == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .recordVideoSecond(8)
                .forResult(909);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 909 || resultCode != RESULT_OK) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            String path = mediaType == 0 && media.isCompressed() ? media.getCompressPath() : media.getPath();
            upload(toFilePath(path), mediaType);
        }
    }

    private String toFilePath(String path) {
        if (path == null || !path.startsWith("content://")) {
            return path;
        }
        // The extension follows mediaType: .jpg for a photo, .mp4 for a video.
        File out = new File(getCacheDir(), "lega_" + System.currentTimeMillis() + (mediaType == 0 ? ".jpg" : ".mp4"));
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(path));
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return path;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }

    /**
     * which is passed in, not read from mediaType, because another capture may change mediaType
     * before this callback runs.
     */
    private void upload(String path, int which) {
        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "wushui");
        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                ResultData<String> data = result == null ? null : new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                // A failed upload keeps the previous URL, so an earlier good upload is still
                // submitted.
                if (data == null || !"0000".equals(data.getCode())) {
                    showToast("上传失败,请重新上传");
                    return;
                }
                if (which == 0) {
                    // The server URL is kept for submit(); the local path is used only for the
                    // preview.
                    photoUrl = data.getData();
                    ImageViewUtil.displayImage(LegaUploadActivity.this, path, ivPhoto);
                } else {
                    videoUrl = data.getData();
                    ImageViewUtil.displayVideoThumbnail(LegaUploadActivity.this, path, ivVideo);
                }
                showToast("上传成功");
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 新增的溯源管口（AddNozzleActivity）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NozzleChoiceEntity entity) {
        traceIds.add(entity.getId());
        tvTrace.append(entity.getNozzleName() + "\n");
    }

    private void submit() {
        // A photo is required; the video is optional.
        if (TextUtils.isEmpty(photoUrl)) {
            showToast("请拍摄采样照片");
            return;
        }
        // A LinkedHashMap keeps the keys in insertion order in the posted JSON.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appKey", SPUtil.getToken());
        map.put("sewageTaskId", bean.getId());
        map.put("id", "2".equals(type) ? info.getInspectionId() : bean.getInspectionId());
        if ("2".equals(type)) {
            map.put("nozzleId", nid);
        }
        // Only the entry for this time slot changes. The other entries are sent back as they were
        // loaded.
        files.get(pos).setPhoto(photoUrl);
        files.get(pos).setVideo(videoUrl);
        files.get(pos).setCreateDate(DateUtil.getDefaultDate());
        map.put("sewageInspectionFiles", files);
        if (withResult) {
            List<Map<String, String>> checks = new ArrayList<>();
            int worst = 0;
            // A null adapter list counts as empty: no checks are sent, and testResult is "0".
            for (MBwEntity entity : resultAdapter.getList() == null ? new ArrayList<MBwEntity>() : resultAdapter.getList()) {
                if (TextUtils.isEmpty(entity.getResult())) {
                    showToast("请填写检测结果");
                    return;
                }
                // For example, results 正常 and 偏高 give levels 1 and 3, so testResult is "3".
                int level = java.util.Arrays.asList(RESULTS).indexOf(entity.getResult()) + 1;
                worst = Math.max(worst, level);
                Map<String, String> check = new HashMap<>();
                // The name and the value are each sent under two keys.
                check.put("purposeName", entity.getName());
                check.put("targetName", entity.getName());
                check.put("viscosityNum", entity.getNum());
                check.put("con", entity.getNum());
                check.put("testResult", level + "");
                checks.add(check);
            }
            map.put("waterChecks", checks);
            map.put("testResult", worst + "");
            // isTrace is "1" when at least one trace nozzle has been added.
            map.put("isTrace", traceIds.isEmpty() ? "0" : "1");
            map.put("traceNozzleIds", traceIds);
        }
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.saveInspection, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("网络错误");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                if ("0000".equals(object.optString("code"))) {
                    showToast("上传成功");
                    // Type "2" posts KuaiJianPostEntity; every other type posts FaJianPostEntity.
                    EventBus.getDefault().post("2".equals(type) ? new KuaiJianPostEntity() : new FaJianPostEntity());
                    finish();
                } else {
                    showToast(object.optString("remark"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
