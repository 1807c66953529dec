/*
 * Runs a field-inspection form in one of two modes, chosen by the "net" intent extra. When that
 * extra is empty the screen is online: it fetches a checklist, uploads each photo and video to the
 * server as soon as it is picked, and posts the finished form. When the extra is set the screen is
 * offline: it keeps local media paths and saves the form to a local SQLite table instead. Captured
 * media returns through onActivityResult, and a WorksItem received over EventBus in onMessageEvent
 * refills the form, re-uploads its media and keeps its row id so upload can delete that row once
 * the server accepts the form. These steps share the fields type, state, pathVideo, listMap and
 * sqlID, and the path list inside imageAddUtil.
 */
package com.norvotec.norvotec831.work.tacha;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.QiYeNoNetActivity;
import com.norvotec.norvotec831.activity.VideoRecordActivity;
import com.norvotec.norvotec831.adapter.ConfigChaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.application.XutilsApp;
import com.norvotec.norvotec831.beans.ConfigEntity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.SearchEntity;
import com.norvotec.norvotec831.beans.WorksItem;
import com.norvotec.norvotec831.database.DbManger;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageAddUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XNetworkUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.view.RoundImageView;
import com.norvotec.norvotec831.view.TCMarkLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WorkItemUploadActivity extends BaseActivity {

    private TextView tvAddress, tvType, tvTime, tvState;
    private EditText etFaRen, etfzname, etfzsfz, etfztell;
    private ImageAddUtil imageAddUtil;
    private RoundImageView ivVideo;
    /**
     * Null until a video is picked. In online mode it is set only by a successful upload and then
     * holds the server's path, so upload refuses the form until that upload has finished.
     */
    private String pathVideo;
    /**
     * Kept as strings and sent joined as "longitude,latitude". They are filled from the "lng"
     * extra, from a bean's latitude field, or from the map picker result.
     */
    private String longitude, latitude;
    /**
     * Checklist rows from getConfig. This stays null until that request succeeds, and while it is
     * null upload sends no inspectionAnswer.
     */
    private List<ConfigEntity.DataBean.RowsBean> listMap;
    private RecyclerView recyclerConfig;
    private TCMarkLayout mTcChangsuo, mTcZrr, mTcCslx, mTcIsYc;
    private TCMarkLayout tckBz;
    private EditText mEditText;
    private ImageView ivLiXianData;
    private String id;
    /**
     * Any non-empty value puts the screen in offline mode; every branch here tests only whether it
     * is empty.
     */
    private String net;
    private String zrr;
    /**
     * Record passed in the intent; when present it prefills the owner fields and location and
     * triggers a config fetch.
     */
    private WorksItem bean;
    private String address, lng;
    /**
     * Site-type labels: typeState 1 picks types1 and any other value picks types2. The chosen
     * index is stored in type and sent as is, so reordering either array changes what stored
     * indexes mean.
     */
    private String[] types1 = new String[]{"偏僻山林", "涉毒违法犯罪前科人员住宅", "宾馆民宿", "在使用的林地果园", "非涉毒违法犯罪前科人员住宅", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = new String[]{"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    /**
     * -1 means no site type has been chosen yet, and upload blocks while it is negative. state
     * below works the same way, indexing the two-entry states array.
     */
    private int type = -1;
    /**
     * Local database row id of a record loaded through onMessageEvent, and 0 otherwise. upload
     * deletes the local row only when this is above 0.
     */
    private int sqlID;
    /**
     * Sent as dangertype, used as the checklist configType and as the key for local records.
     * onCreate overwrites it with the "type" extra, which may be null.
     */
    private String configType = "1";
    private String[] states = new String[]{"否", "是"};
    private int state = -1;
    /**
     * Chooses the label set for tvType. onCreate parses it from configType (for example "2" gives
     * 2, and so types2), and onMessageEvent replaces it with the received record's tag.
     */
    private int typeState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        // Asks for camera and storage access up front; the answers arrive in
        // onRequestPermissionsResult.
        XPermissionUtil.initPermission(context,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
        bean = (WorksItem) getIntent().getSerializableExtra("bean");
        configType = getIntent().getStringExtra("type");
        net = getIntent().getStringExtra("net");
        id = getIntent().getStringExtra("id");
        zrr = getIntent().getStringExtra("zrr");
        zrr = getIntent().getStringExtra("zrr");
        address = getIntent().getStringExtra("address");
        lng = getIntent().getStringExtra("lng");
        setTitle("踏查");
        // The toolbar submit action; all validation and both submit paths live in upload.
        setRightOption("提交", clickedView -> upload());
        initView();
        initDate();

        // The checklist is only fetched online. In offline mode recyclerConfig is never filled and
        // upload skips the answers.
        if (TextUtils.isEmpty(net)){
            getConfig();
        }
        // Registered after initView and initDate, so any event delivered from here on finds the
        // views that onMessageEvent writes to already set up. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // This runs after initView, which works because the type dialog reads typeState only when
        // clicked. A non-numeric extra makes parseInt throw NumberFormatException here.
        if (!TextUtils.isEmpty(configType)){
            typeState=Integer.parseInt(configType);
        }
    }

    private void initView() {
        tvType = findViewById(R.id.check2_type);
        // The list shown depends on typeState at click time. Choosing an item stores its index and
        // clears the red frame that upload sets when the type is missing.
        tvType.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(typeState==1? types1:types2, (dialogInterface, i) -> {
                    tvType.setText(typeState==1? types1[i]:types2[i]);
                    type = i;
                    mTcCslx.setBackgroundResource(R.drawable.bg_white);
                })
                .create().show());
        tvAddress = findViewById(R.id.check2_address);
        // Request code 4 is handled in onActivityResult, which writes the picked address and
        // coordinates.
        tvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, MapPickerActivity.class), 4));
        tvState = findViewById(R.id.check2_state);
        tvState.setOnClickListener(v -> new android.app.AlertDialog.Builder(this).setItems(states, (dialogInterface, i) -> {
            state = i;
            tvState.setText(states[i]);
            mTcIsYc.setBackgroundResource(R.drawable.bg_white);
        }).create().show());
        tvTime = findViewById(R.id.check2_time);
        tvTime.setText(DateUtil.getDefaultDate());
        tvTime.setOnClickListener(v -> DateUtil.selectDate(WorkItemUploadActivity.this, tvTime));

        etFaRen = findViewById(R.id.check2_people2);
        etfzname = findViewById(R.id.check1_fz_name);
        etfzsfz = findViewById(R.id.check1_fz_idcard);
        etfztell = findViewById(R.id.check1_fz_people);
        mTcChangsuo = findViewById(R.id.tc_changsuo);
        mTcZrr = findViewById(R.id.tc_zrr);
        mTcCslx = findViewById(R.id.tc_cslx);
        mTcIsYc = findViewById(R.id.tc_is_yc);
        tckBz = findViewById(R.id.tck_bz);
        mEditText = findViewById(R.id.mEditText);
        GridView myGridView = findViewById(R.id.check2_photo);
        imageAddUtil = new ImageAddUtil(this, myGridView);
        // Each tap on the add cell opens the camera for a photo, and the result comes back under
        // REQUEST_IMAGE.
        imageAddUtil.setOnImageAddListener(() -> {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_IMAGE);
            tupianFrom = 0;
        });

        ivVideo = findViewById(R.id.check2_video);
        ivVideo.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, VideoRecordActivity.class), REQUEST_VIDEO);
            tupianFrom = 1;
        });

        recyclerConfig = findViewById(R.id.mRecycle);
        recyclerConfig.setLayoutManager(new LinearLayoutManager(this));
        ivLiXianData = findViewById(R.id.iv_lixian_data);
        // Online, this offers an entry to stored offline records of this configType when the local
        // table has any. Offline, it puts placeholder text in the address and responsible-person
        // fields and shows the remark panel, whose text upload requires.
        if (TextUtils.isEmpty(net)){
            List<WorksItem> mapList = DbManger.queryYZDorYLYList(DbManger.getIntance(WorkItemUploadActivity.this).getWritableDatabase(), configType);
            Log.i("ppp", "net: "+configType+"---"+mapList.size());
            if (mapList!=null && mapList.size()>0){
                //显示离线数据
                ivLiXianData.setVisibility(View.VISIBLE);
                ivLiXianData.setOnClickListener(v -> startActivity(new Intent(WorkItemUploadActivity.this, QiYeNoNetActivity.class).putExtra("type", configType)));
            }
        }else{
            tvAddress.setText("接入网络后自动填写");
            etFaRen.setText("接入网络后自动填写");
            tvAddress.setEnabled(false);
            etFaRen.setEnabled(false);
            tckBz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the address, responsible person and coordinates from the intent extras. The address
     * field is disabled here in both modes.
     */
    private void initDate() {
        tvAddress.setEnabled(false);

        if (!TextUtils.isEmpty(net)){
            tvAddress.setText("接入网络后自动填写");
            etFaRen.setText("接入网络后自动填写");
        }else{
            tvAddress.setText(address);
            etFaRen.setText(zrr);
        }
        etFaRen.setEnabled(false);

        // The "lng" extra is expected as "longitude,latitude"; for example "113.2,23.1" gives
        // longitude "113.2" and latitude "23.1". Without a comma they are left unset here.
        if (!TextUtils.isEmpty(lng) && lng.contains(",")){
            String[] strings = lng.split(",");
            if (strings!=null && strings.length>1){
                longitude = strings[0];
                latitude = strings[1];
            }
        }

        // A bean's values override the extras: its address replaces the text, and its latitude
        // field, in the same "longitude,latitude" form, replaces the coordinates.
        if (bean != null) {
            etfzname.setText(bean.getPersonName());
            etfzsfz.setText(bean.getIdCard());
            etfztell.setText(bean.getTelephone());
            if (!TextUtils.isEmpty(bean.getAddress())) {
                tvAddress.setEnabled(false);
                tvAddress.setText(bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getLatitude()) && bean.getLatitude().contains(",")) {
                String[] strings = bean.getLatitude().split(",");
                if (strings!=null && strings.length>1){
                    longitude = strings[0];
                    latitude = strings[1];
                }
            }

            getConfig();
        }
    }

    /**
     * Receives a WorksItem posted to the default EventBus, on the main thread, and loads it as the
     * form's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorksItem bean) {
        if (bean != null) {
            etfzname.setText(bean.getPersonName());
            etfzsfz.setText(bean.getIdCard());
            etfztell.setText(bean.getPhone());

            // The record's tag picks the label set, and its type and state are indexes into the
            // label arrays; for example tag 2 with type 1 shows types2[1]. An index outside the
            // array throws.
            typeState = bean.getTag();
            type = bean.getType();
            state = bean.getState();
            if (bean.getTag() == 1) {
                tvType.setText(types1[type]);
            } else {
                tvType.setText(types2[type]);
            }
            tvState.setText(states[state]);
            // The record stores its photos as one comma-joined string of paths. Each one is
            // uploaded again, and uploadImgFile adds the server's path to the grid only when that
            // upload succeeds.
            String img = bean.getImg();
            String[] split = img.split(",");
            if (split != null && split.length > 0) {
                imageAddUtil.setPaths(Arrays.asList(split));
                tupianFrom = 0;
                imageAddUtil.getPaths().clear();
                for (int i = 0; i < split.length; i++) {
                    uploadImgFile(split[i]);
                }
            }

            // The video is re-uploaded too, so pathVideo becomes the server path and upload's
            // video check passes only after that upload succeeds.
            if (!TextUtils.isEmpty(bean.getVideo())){
                ImageViewUtil.displayVideoThumbnail(this, bean.getVideo(), ivVideo);
                tupianFrom = 1;
                uploadVideoFile(bean.getVideo());
            }
            // Kept so that a successful online upload can delete this record from the local table.
            sqlID = bean.getSqlId();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: address and
     * responsible person (online only), site type, result state, at least one photo, then a video.
     * It then either posts the form to the server (online) or writes it to the local table
     * (offline, where a remark is required).
     */
    private void upload() {
        if (TextUtils.isEmpty(net)){
            if (isEmpty(tvAddress, "请选择地址")) { return; }
            if (isEmpty(etFaRen, "请填责任人")) { return; }
        }
        // A missing type or state also turns that row's frame red; the selection dialogs set it
        // back to white.
        if (type < 0) {
            mTcCslx.setBackgroundResource(R.drawable.bg_input_red);
            showToast("请选择场所类型");
            return;
        }
        if (state < 0) {
            mTcIsYc.setBackgroundResource(R.drawable.bg_input_red);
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

        Map<String, Object> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        map.put("address", tvAddress.getText().toString());
        // The key is "latitude" but the value puts longitude first, for example "113.2,23.1". If
        // neither was set, string concatenation makes it "null,null".
        map.put("latitude",longitude+","+latitude);
        map.put("state",state+"");
        map.put("type",type+"");
        map.put("dangerId",id);
        map.put("dangertype", configType);
        map.put("personName", etfzname.getText().toString());
        map.put("idCard", etfzsfz.getText().toString());
        map.put("telephone", etfztell.getText().toString());
        if (TextUtils.isEmpty(net)){
            if (listMap!=null && listMap.size()>0){
                //每个配置项的id对应其选中答案的列表
                Map<Object, Object> mName=new HashMap<>();
                // Builds a map from each checklist row id to the list of its selected answers,
                // sent as JSON. For example, row 7 with option "A" chosen and an "other, please
                // specify" option chosen with text "x" gives {"7":["A","x"]}. A row that has
                // options but none selected maps to an empty list, and a row with no options is
                // left out.
                for (int i = 0; i < listMap.size(); i++) {
                    ConfigEntity.DataBean.RowsBean choiceNmae = listMap.get(i);
                    if (choiceNmae!=null && choiceNmae.getChoiceNmae()!=null && choiceNmae.getChoiceNmae().size()>0){
                        List<String> list=new ArrayList<>();
                        for (int j = 0; j < choiceNmae.getChoiceNmae().size(); j++) {
                            ConfigEntity.DataBean.RowsBean.ChoiceEntity choiceEntity = choiceNmae.getChoiceNmae().get(j);
                            if (choiceEntity.isChoice()){  //已选中
                                // The "other" option is matched with both full-width and ASCII
                                // parentheses. For it the user's text is sent instead of the
                                // label, and an empty text aborts the whole submission.
                                if (choiceEntity.getName().startsWith("其他（请注明）") || choiceEntity.getName().startsWith("其他(请注明)")){ //其他的
                                    if (TextUtils.isEmpty(choiceEntity.getEditString())){
                                        showToast("请补充完整选项信息");
                                        return;
                                    }
                                    list.add(choiceEntity.getEditString());
                                }else{   //其余
                                    list.add(choiceEntity.getName());
                                }
                            }
                        }
                        mName.put(choiceNmae.getId(),list);
                    }
                }
                map.put("inspectionAnswer", new Gson().toJson(mName));
            }

            //视频
            map.put("videoUrl", pathVideo);
            //图片
            map.put("imgUrl", StringUtil.listToString(imageAddUtil.getPaths()));

            HttpsUtil.post(this, LoginHelper.getHostUrl() + URLUtil.WORKS_UPLOAD, map, ProgressDialogUtil.getProgressDialog3(this), new HttpsUtil.HttpsCallback() {
                @Override
                public void onCallback(String result) {
                    log("易制毒场所排查上传", result);
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // "0000" is the success code. The SearchEntity post tells subscribers
                            // to refresh, and RESULT_OK goes back to the caller before finish.
                            if (jsonObject.optString("code").equals("0000")) {
                                EventBus.getDefault().post(new SearchEntity());
                                imageAddUtil.clean();
                                showToast("添加成功");
                                setResult(RESULT_OK);
                                // Only a record loaded from local storage has a positive sqlID, so
                                // its stored copy is removed once the server has it.
                                if (sqlID > 0) {
                                    DbManger.delYZDorYLYData(WorkItemUploadActivity.this, sqlID + "", configType);
                                }
                                finish();
                            } else {
                                showToast("添加失败");
                            }
                        } catch (Exception e) {
                            // A response that is not valid JSON is only logged; the user gets no
                            // toast and the screen stays open.
                            e.printStackTrace();
                        }
                    } else {
                        showToast("网络错误");
                    }
                }
            });
        }else{
            if (TextUtils.isEmpty(mEditText.getText().toString())){
                showToast("请输入备注");
                return;
            }

            // Offline submission stores the media as local paths (photos comma-joined) together
            // with configType, the remark and the current date. Nothing is sent to the server
            // here, and no result code is set.
            SQLiteDatabase db = DbManger.getIntance(context).getWritableDatabase();
            DbManger.insertYLYorYZD(db, tvAddress.getText().toString(), state, type,
                    etfzname.getText().toString(), etfzsfz.getText().toString(), etfztell.getText().toString(),
                    pathVideo, StringUtil.listToString(imageAddUtil.getPaths()), configType, mEditText.getText().toString(), DateUtil.getDefaultDate() );
            showToast("添加成功");
            finish();
        }
    }

    /**
     * Request codes; 1, 3 and 4 are handled in onActivityResult as literals.
     */
    private static final int REQUEST_IMAGE = 0;
    private static final int REQUEST_VIDEO = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                String path = data.getStringExtra("path");
                // Offline, this keeps the local file path. Online, it uploads the file first, and
                // the path enters the grid only if that upload succeeds.
                if (!TextUtils.isEmpty(net)){
                    imageAddUtil.addImage(path);
                    imageAddUtil.notifyData();
                }else{
                    uploadImgFile(data.getStringExtra("path"));
                }
                break;
            case REQUEST_VIDEO:  //相机视频
                // The thumbnail is shown before any upload, while online pathVideo is set only
                // when the upload succeeds.
                ImageViewUtil.displayVideoThumbnail(this, data.getStringExtra("path"), ivVideo);
                if (!TextUtils.isEmpty(net)){
                    pathVideo = data.getStringExtra("path");
                }else{
                    uploadVideoFile(data.getStringExtra("path"));
                }
                break;
           case 3:    //兼容视频界面选择视频
               List<String> videoList = data.getStringArrayListExtra("data");
               if (videoList != null && videoList.size() > 0) {
                   ImageViewUtil.displayVideoThumbnail(this, videoList.get(0), ivVideo);
                   if (!TextUtils.isEmpty(net)){
                       pathVideo = videoList.get(0);
                   }else{
                       uploadVideoFile(videoList.get(0));
                   }
               }
               break;
            // With several photos, online mode uploads each one with its own request and dialog,
            // and offline mode adds all the local paths at once.
            case 1:    //兼容视频界面选择照片
                List<String> photoList = data.getStringArrayListExtra("data");
                if (photoList != null && photoList.size() > 0) {
                    if (TextUtils.isEmpty(net)){
                        for (int i = 0; i < photoList.size(); i++) {
                            uploadImgFile(photoList.get(i));
                        }
                    }else{
                        imageAddUtil.addImages(photoList);
                        imageAddUtil.notifyData();
                    }
                    }
                break;
            case 4:    //地址选择
                String addressIntent = data.getStringExtra("address");
                if (addressIntent != null) {
                    tvAddress.setText(addressIntent);
                }
                // Both coordinates are replaced from the result even when its extras are missing,
                // which leaves them null.
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                break;
        }
    }

    private int num = 0;
    private int tupianFrom = 0;  //0 图片，1 视频

    /***
     * 上传图片
     * @param filePath
     */
    private void uploadImgFile(String filePath) {
        // Posts one local file as a multipart form to the file endpoint and, on a "0000" reply,
        // adds the returned server path to the photo grid. Without a network it only shows a toast
        // and adds nothing.
        if (!XNetworkUtil.isNetworkAvailable(XutilsApp.instance())) {
            showToast("当前网络不可用");
            return;
        }

        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(filePath));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "work");
        // A non-cancelable loading dialog blocks the screen while the request runs. It is
        // dismissed in onCallback, onError and onFinish, so whichever runs first closes it.
        final Dialog dialog = DialogUtils.showLoadDialog(this, "上传中...");
        if (dialog != null) {
            dialog.show();
            dialog.setCancelable(false);
        }

        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String s) {
                Log.e("相册上传", (s != null ? s : "上传失败"));
                if (s != null) {
                    // The reply is read as ResultData<String>, whose data is the stored file's
                    // path; a reply Gson cannot parse throws here.
                    ResultData<String> resultData = new Gson().fromJson(s, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {

                        imageAddUtil.addImage(resultData.getData());

                        imageAddUtil.notifyData();
                        showToast("上传成功");
                    } else {
                        showToast("上传失败,请重新上传");
                    }
                } else {
                    showToast("网络错误");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the same request as uploadImgFile, but a successful reply sets pathVideo instead of
     * touching the photo grid, replacing any earlier video.
     */
    private void uploadVideoFile(String filePath) {
        if (!XNetworkUtil.isNetworkAvailable(XutilsApp.instance())) {
            showToast("当前网络不可用");
            return;
        }

        RequestParams params = new RequestParams(LoginHelper.getHostUrl() + URLUtil.FILE_UPLOAD);
        params.addBodyParameter("file", new File(filePath));
        params.addBodyParameter("drugId", SPUtil.getId());
        params.addBodyParameter("areaId", SPUtil.getAreaId());
        params.addBodyParameter("code", "work");
        final Dialog dialog = DialogUtils.showLoadDialog(this, "上传中...");
        if (dialog != null) {
            dialog.show();
            dialog.setCancelable(false);
        }

        HttpsUtil.postFile(this, params, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String s) {
                Log.e("相册上传", (s != null ? s : "上传失败"));
                if (s != null) {
                    ResultData<String> resultData = new Gson().fromJson(s, new TypeToken<ResultData<String>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode().equals("0000")) {
                        pathVideo = resultData.getData();
                        showToast("上传成功");
                    } else {
                        showToast("上传失败,请重新上传");
                    }
                } else {
                    showToast("网络错误");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the checklist for configType and shows it in recyclerConfig. rows is
     * Integer.MAX_VALUE, so every row comes back in page 1.
     */
    private void getConfig() {
        final Map<String, Object> map = new HashMap<>();
        map.put("configType", configType);
        map.put("page", 1);
        map.put("rows", Integer.MAX_VALUE);
        map.put("token", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.QIYE_CONFIG_GET, map, new HttpsUtil.HttpsCallback() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    ConfigEntity configEntity = new Gson().fromJson(result, ConfigEntity.class);
                    if (configEntity != null && configEntity.getData() != null && configEntity.getData().getRows() != null && configEntity.getData().getRows().size() > 0) {

                        // listMap and the adapter share one row list, so the selections upload
                        // reads come from the objects the adapter was built on. An empty result
                        // hides the list but leaves listMap as it was, and a null result changes
                        // nothing.
                        listMap = configEntity.getData().getRows();
                        ConfigChaAdapter mAdapter = new ConfigChaAdapter(WorkItemUploadActivity.this, configEntity.getData().getRows());
                        recyclerConfig.setAdapter(mAdapter);
                        recyclerConfig.setVisibility(View.VISIBLE);
                    } else {
                        recyclerConfig.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * 相机和文件读写权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults ){
        // Re-checks camera and storage access after every result, whatever the requestCode, and
        // calls XPermissionUtil.isPermission with a prompt for each group still denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED){
            XPermissionUtil.isPermission(context, new String[]{Manifest.permission.CAMERA}, "开启相机权限");
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED  ||  ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            XPermissionUtil.isPermission(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, "开启文件读取权限");
        }
    }

    /**
     * Push-connection callbacks required by the base class; this screen leaves all of them empty.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnect) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    /**
     * Balances the register in onCreate, so the bus stops delivering events to this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

}
