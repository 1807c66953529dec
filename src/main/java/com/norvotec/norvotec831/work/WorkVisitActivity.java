/*
 * Home-visit form screen. It collects a photo, a video, written content, a date and a located
 * address. When the stored area id starts with a fixed prefix, it also needs questionnaire answers
 * and a signature. Child screens are started for result (1 photo, 2 video, 3 signature, 4
 * questionnaire), and onActivityResult sets the flags that the submit button checks. Then the text
 * fields and local file paths go to HttpsUtil.uploadFiles. Location starts in onStart until a fix
 * succeeds, stops in onStop and is released in onDestroy.
 */
package com.norvotec.norvotec831.work;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.VideoRecordActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.SignatureActivity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.OtherUtil;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 工作-家访的界面
 */

@SuppressWarnings("all")
public class WorkVisitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivPhoto;
    private ImageView ivVideo;
    private ImageView ivSign;
    private EditText etContent;

    private TextView tvVisitDate;
    private TextView tvAnswer;
    private TextView tvDrugUserName;
    private TextView tvAddress;

    private PersonBean personBean;

    /**
     * Each flag is set only when its child screen returns RESULT_OK; submit refuses to send until
     * the required ones are true.
     */
    private boolean isImage=false;
    private boolean isVideo=false;
    /**
     * True for areas whose id starts with the fixed prefix; it turns on the questionnaire and
     * signature sections.
     */
    private boolean isPengZhou=false;
    /**
     * Set once a fix succeeds, so later onStart calls stop requesting location.
     */
    private boolean isLocation=false;
    private boolean isSign;

    /**
     * Filled by the location listener and handed to the photo step and the upload.
     */
    private String longitude;
    private String latitude;
    private String address;
    /**
     * Question and option ids returned by the questionnaire screen and sent with the upload.
     */
    private String question;
    private String answer;

    /**
     * The server's remark is always shown; code "0000" returns RESULT_OK and closes the screen,
     * and a null response means the request failed.
     */
    private HttpsUtil.HttpsCallback callback = response -> {
        if (response!=null){
            try {
                JSONObject jsonObject=new JSONObject(response);
                String code=jsonObject.getString("code");
                String msg = jsonObject.getString("remark");
                showToast(msg);
                if (code.equals("0000")){
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            showToast("网络错误");
        }
    };
    /**
     * Remembers whether photo (0) or video (1) asked for permissions, so onGranted knows what to
     * launch.
     */
    private int mediaType = 0;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workvisit);
        // Computed before initView and initData because initData hides sections based on it.
        isPengZhou=SPUtil.getAreaId().startsWith("510182");
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps requesting on each start until the first successful fix.
        if (!isLocation){
            location();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates while hidden; location() restarts the same client on the next
        // start.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            // Cleared so a later location() call builds a new client instead of reusing a
            // destroyed one.
            locationClient = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // If no personBean is passed, the upload simply omits fkDrugInfo.
        personBean = getIntent().getParcelableExtra("personBean");
        if (personBean != null){
            tvDrugUserName.setText(personBean.getName());
        }
        // Defaults to today in the same yyyy-MM-dd pattern that submit validates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        tvVisitDate.setText(sdf.format(new Date()));

        // Other areas hide the questionnaire and signature, which submit also skips for them.
        if (!isPengZhou){
            findViewById(R.id.workvisit_question_ll).setVisibility(View.GONE);
            findViewById(R.id.workvisit_sign_ll).setVisibility(View.GONE);
            ivSign.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化根View
     */
    private void initView() {
        setTitle("家访");
        ivPhoto=findViewById(R.id.workvisit_photo);
        ivVideo= findViewById(R.id.workvisit_video);
        ivSign=findViewById(R.id.workvisit_sign);
        etContent=findViewById(R.id.workvisit_content);
        tvVisitDate =findViewById(R.id.workvisit_visittime);
        tvVisitDate.setOnClickListener(this);
        tvAnswer=findViewById(R.id.workvisit_question);
        tvAnswer.setOnClickListener(this);
        tvDrugUserName=findViewById(R.id.workvisit_person);
        tvAddress=findViewById(R.id.workvisit_place);

        ivPhoto.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivSign.setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.workvisit_photo:
                mediaType = 0;
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.workvisit_video:
                mediaType = 1;
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.workvisit_sign:
                // Signature screen opened with type 2; its result arrives under request code 3.
                startActivityForResult(new Intent(this, SignatureActivity.class).putExtra("type",2), 3);
                break;
            case R.id.workvisit_visittime:
                DateUtil.selectDate(this, tvVisitDate);
                break;
            case R.id.workvisit_question:
                startActivityForResult(new Intent(this,WorkVisitQuestionActivity.class),4);
                break;
            case R.id.button_ok:
                // text holds form fields; files maps upload field names to local file paths.
                Map<String, String> text = new HashMap<>();
                Map<String, String> files = new HashMap<>();

                if (personBean != null) {
                    text.put("fkDrugInfo", personBean.getId());
                }
                text.put("key", SPUtil.getToken());
                // Checks run in order: photo, video, content, date format, date validity, place,
                // then questionnaire and signature; the first failure shows a toast and returns
                // without uploading.
                if (!isImage) {
                    showToast("请先拍照");
                    return;
                }else{
                    files.put("file1", URLUtil.IMAGE_URL);
                }
                if (!isVideo){
                    showToast("请先录像");
                    return;
                }else{
                    files.put("file2", URLUtil.MP4_URL);
                }
                String date =String.valueOf(tvVisitDate.getText());
                String content = String.valueOf(etContent.getText());
                if (content.equals("")) {
                    showToast("请填写家访内容");
                    return;
                }else{
                    text.put("visitsContext",content);
                }

                // Two separate date checks with their own messages: pattern first, then whether
                // the value is a valid date.
                if (!OtherUtil.checkDate(date, "yyyy-MM-dd")) {
                    showToast("时间格式不对");
                    return;
                }
                if (!OtherUtil.isDate(date, "yyyy-MM-dd")) {
                    showToast("请填写检测时间");
                    return;
                }else{
                    text.put("visitsTime",date);
                }

                String place = String.valueOf(tvAddress.getText());
                if (place.equals("")) {
                    showToast("请填写家访地址");
                    return;
                }else{
                    text.put("visitsPlace",place);
                    // The "latitude" field carries both values joined by a comma, e.g.
                    // "104.06,30.67".
                    text.put("latitude",longitude+","+latitude);
                }
                if (isPengZhou){
                    String que = tvAnswer.getText().toString();
                    // tvAnswer gets text only after the questionnaire returns, so empty means not
                    // yet answered.
                    if (que.equals("")){
                        showToast("请先填写问卷调查");
                        return;
                    }else{
                        text.put("questionIds",question);
                        text.put("optionIds",answer);
                    }

                    if (!isSign){
                        showToast("请添加签名");
                        return;
                    }else{
                        files.put("file3",URLUtil.SIGN_URL);
                    }
                }
                HttpsUtil.uploadFiles(this, "https://api.example/app/appUploadVisits.do",text,files,callback);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave every flag unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Current coordinates and address are passed along with the captured photo.
                PhotoUtil.compressAndDisplayImage(this, ivPhoto, new String[]{longitude, latitude, address});
                isImage=true;
                break;
            case 2:
                File videoFile = new File(URLUtil.MP4_URL);
                // The video only counts if the recorder actually left a file at MP4_URL.
                if (videoFile.exists()) {
                    ImageViewUtil.displayVideoThumbnail(this, videoFile.getPath(), ivVideo);
                    isVideo=true;
                }
                break;
            case 3:
                // Shows the saved signature file on a light grey background.
                ivSign.setBackgroundColor(0xffebebeb);
                Bitmap bitmap = BitmapFactory.decodeFile(URLUtil.SIGN_URL);
                ivSign.setImageBitmap(bitmap);
                isSign=true;
                break;
            case 4:
                tvAnswer.setText("已作答");
                // Stored for submit, which sends them as questionIds and optionIds.
                question = data.getStringExtra("question");
                answer = data.getStringExtra("answer");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Runs after permissions are granted; mediaType picks the camera photo intent or the video
        // recorder.
        if (mediaType == 0)
            startActivityForResult(PhotoUtil.addPhoto(this), 1);
        else
            startActivityForResult(new Intent(this, VideoRecordActivity.class), 2);
    }

    @Override
    protected void onDenied(List<String> permissionDenied) {
        super.onDenied(permissionDenied);
        String tip = getPermissionToast(permissionDenied);
        // The settings prompt appears only when getPermissionToast names at least one denied
        // permission.
        if (tip.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + tip + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    /**
     * 高德地图定位
     */
    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // An existing client (stopped in onStop) is restarted instead of being rebuilt.
        if (locationClient != null) {
            locationClient.startLocation();
            return;
        }
        try {
            // If construction throws, locationClient stays null and the next onStart tries again.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            android.util.Log.e("定位", "定位初始化失败", e);
            return;
        }
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            if (location != null) {
                // Error code 0 is success: it fills the address text and coordinates; otherwise
                // the hint shows the error code.
                if (location.getErrorCode() == 0) {
                    isLocation=true;
                    address = location.getAddress();
                    tvAddress.setText(address);
                    longitude = location.getLongitude() + "";
                    latitude = location.getLatitude() + "";
                } else {
                    tvAddress.setHint("定位失败,错误代码-" + location.getErrorCode());
                }
            } else {
                tvAddress.setHint("定位失败");
            }
        });
        // Stop and then start begins a fresh request on the newly configured client.
        locationClient.stopLocation();
        locationClient.startLocation();
    }
}
