/*
 * Collects an activity report (photo, title, content, organizing unit and people, head count,
 * start date, type and place) and sends it as a multipart upload to the host. The place comes
 * either from a one-shot AMap fix started in onStart or from MapPickerActivity, and isLocated
 * stops a late fix from replacing a picked address. The photo comes from the PictureSelector
 * camera under request code 909, and that result alone fills imgPath. Submit checks the fields in
 * a fixed order, then passes the map and photo file to HttpUtil.uploadFiles3. The reply reaches
 * the handler, which shows the server's remark and closes with RESULT_OK on code 0000.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.GlideEngine;
import com.norvotec.norvotec831.utils.HttpUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.OtherUtil;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动上传
 */
public class WorkActivityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes handled in onActivityResult: 1 for the PhotoUtil capture started from
     * onGranted, 2 for the map picker; the PictureSelector camera uses the literal 909.
     */
    private static final int IMAGE_NUMBER = 1;
    private static final int ADDRESS_NUMBER = 2;
    private ImageView ivPhoto;
    private EditText etTitle, etContent, etUnit, etOrganizer, etPersonNumber;
    private TextView tvStartTime, tvAddress, tvType;
    /**
     * isLocated stops onStart from starting a new location fix once one has succeeded or an address
     * has been picked, for example after returning from the camera or the map picker.
     */
    private boolean isImage = false, isLocated = false;

    private String[] types = {"进家庭", "进社区", "进校园", "进场所", "进农村", "进企业"};
    private int type = 0;/**活动类型:	1:进家庭；2：进社区；3：进校园；4：进场所；5进农村；6进企业*/

    private String areaId = "";
    /**
     * longitude and latitude are set by a successful fix or a map pick, and imgPath by a
     * compressed 909 result; each stays null until then.
     */
    private String longitude, latitude, imgPath;
    /**
     * Created just before the upload starts; the handler cancels it when the reply arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * The upload's reply arrives as message.obj. The string 0001 counts as failure; anything else
     * is parsed as JSON with code and remark. Returning false leaves the message to Handler's own
     * handling as well.
     */
    private Handler handler = new Handler(message -> {
        if (!message.obj.equals("0001")) {
            try {
                JSONObject jsonObject = new JSONObject((String) message.obj);
                String code = jsonObject.getString("code");
                showToast(jsonObject.getString("remark"));
                if (code.equals("0000")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else showToast("数据获取失败");
        // Runs on every reply, after a possible finish, so the dialog is never left showing.
        if (progressDialog != null) progressDialog.cancel();
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workactivity);
        // Read before initView because both initView and submit branch on whether it starts with
        // 450204.
        areaId = SPUtil.getAreaId();

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen comes back, for example from the date picker or
        // camera, so a failed fix is retried until one succeeds or an address is picked.
        if (!isLocated) location();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any reply still queued so it is not handled after the screen is gone; the null
            // check covers a second call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        HttpUtil.deleteFile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workactivity_image:
                // A compressed single photo from the camera comes back under 909, which is the
                // only path that sets imgPath.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .forResult(909);
                break;
            case R.id.workactivity_startTime:
                // The chosen date is written into tvStartTime, and submit later checks that text
                // against yyyy-MM-dd.
                DateUtil.selectDate(this, tvStartTime);
                break;
            case R.id.workactivity_type:
                new AlertDialog.Builder(this)
                        .setItems(types, (dialog, which) -> {
                            // which is 0-based while the server codes start at 1; picking 进校园
                            // (index 2) gives type 3.
                            type = which + 1;
                            tvType.setText(types[which]);
                        }).create().show();
                break;
            case R.id.workactivity_address:
                Intent intent = new Intent(context, MapPickerActivity.class);
                startActivityForResult(intent, ADDRESS_NUMBER);
                break;
            case R.id.workactivity_submit:
                // The map is local, so nothing is sent and nothing is kept unless every check
                // below passes; each failure shows its toast and leaves the switch.
                Map<String, String> map = new HashMap<>();
                map.put("key", SPUtil.getToken());
                String title = etTitle.getText().toString();
                String context = etContent.getText().toString();
                String unit = etUnit.getText().toString();
                String joinUser = etOrganizer.getText().toString();
                String joinCount = etPersonNumber.getText().toString();
                String startTime = tvStartTime.getText().toString();
                String address = tvAddress.getText().toString();
                // Both the flag and the path are needed, because the IMAGE_NUMBER result sets
                // isImage without a path.
                if (!isImage || imgPath == null) {
                    showToast("请先拍照");
                    break;
                }
                if (title.equals("")) {
                    showToast("请填写活动主题");
                    break;
                }
                map.put("title", title);
                if (context.equals("")) {
                    showToast("请填写活动内容");
                    break;
                }
                map.put("context", context);
                if (unit.equals("")) {
                    showToast("请填写组织单位");
                    break;
                }
                map.put("unit", unit);
                if (joinUser.equals("")) {
                    showToast("请填写组织人员");
                    break;
                }
                map.put("joinUser", joinUser);
                if (joinCount.equals("")) {
                    showToast("请填写参与人数");
                    break;
                }
                // Only the parse matters: "12" passes, while "12a" or a value beyond int range,
                // such as 99999999999, throws and is refused.
                try {
                    //noinspection ResultOfMethodCallIgnored
                    Integer.valueOf(joinCount);
                } catch (Exception e) {
                    showToast("参与人数只能为数字");
                    break;
                }
                map.put("joinCount", joinCount);
                if (!OtherUtil.checkDate(startTime, "yyyy-MM-dd")) {
                    showToast("时间格式不正确");
                    break;
                }
                map.put("startTime", startTime);
                // In areas with the 450204 prefix the type row is hidden, so type falls back to 1
                // rather than asking; elsewhere an unset type stops the submit.
                if (type == 0) {
                    if (areaId.startsWith("450204")) {
                        type = 1;
                    } else {
                        showToast("请选择活动类型");
                        return;
                    }
                } else {
                    map.put("type", type + "");
                }

                if (address.equals("")) {
                    showToast("请选择地址");
                    break;
                }
                map.put("address", address);
                progressDialog = ProgressDialogUtil.getProgressDialog3(this);
                // Both coordinates go in one field, longitude first, joined by a comma; if neither
                // a fix nor a pick has set them, each appears as the text null.
                map.put("latitude", longitude + "," + latitude);
                // imgPath is set only by the 909 result. The photo check above requires it.
                HttpUtil.uploadFiles3(LoginHelper.getHostUrl() + URLUtil.UPLOAD_ACTIVITY, map, new File(imgPath), null, handler);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case IMAGE_NUMBER:
                // Passes the current coordinates and address text along with the photo, so the
                // image reflects the location known at that moment.
                PhotoUtil.compressAndDisplayImage(this, ivPhoto, new String[]{longitude, latitude, tvAddress.getText().toString()});
                isImage = true;
                break;
            case 909:
                // Each compressed item replaces imgPath and the thumbnail, so the last one wins;
                // items that are not compressed are skipped and leave isImage unchanged.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null) {
                    for (LocalMedia localMedia : list) {
                        if (localMedia.isCompressed()) {
                            isImage = true;
                            imgPath = localMedia.getCompressPath();
                            ImageViewUtil.displayVideoThumbnail(this, localMedia.getCompressPath(), ivPhoto);
                        }
                    }
                }
                break;
            case ADDRESS_NUMBER:
                String str = data.getStringExtra("address");
                // Set before anything else so that a fix still in progress, or the next onStart,
                // cannot replace the picked address.
                isLocated = true;
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                tvAddress.setText(str);
                // Redraws the photo with the picked coordinates and address, so an image already
                // shown matches the new place.
                PhotoUtil.compressAndDisplayImage(this, ivPhoto, new String[]{longitude, latitude, str});
                break;
        }
    }

    @Override
    protected void onGranted() {
        super.onGranted();
        // Once permissions are granted, the PhotoUtil capture starts; its result comes back under
        // IMAGE_NUMBER.
        Intent intent = PhotoUtil.addPhoto(this);
        startActivityForResult(intent, IMAGE_NUMBER);
    }

    @Override
    protected void onDenied(List<String> permissions) {
        super.onDenied(permissions);
        String permissionToast = getPermissionToast(permissions);
        // The settings prompt appears only when getPermissionToast names at least one permission.
        if (permissionToast.length() > 0) {
            go2setting("当前操作需要以下权限:\n" + permissionToast + "请点击“设置”-“权限管理”-打开所需权限。", false);
        }
    }

    private void initView() {
        setTitle("活动上传");
        ivPhoto = findViewById(R.id.workactivity_image);
        etTitle = findViewById(R.id.workactivity_title);
        etContent = findViewById(R.id.workactivity_context);
        etUnit = findViewById(R.id.workactivity_unit);
        etOrganizer = findViewById(R.id.workactivity_joinUser);
        etPersonNumber = findViewById(R.id.workactivity_joinCount);
        tvStartTime = findViewById(R.id.workactivity_startTime);
        tvAddress = findViewById(R.id.workactivity_address);
        tvType = findViewById(R.id.workactivity_type);

        // Hides the type selector for these areas; submit then takes type 1 for them instead of
        // asking.
        if (areaId.startsWith("450204")) {
            findViewById(R.id.workactivity_type_jl).setVisibility(View.GONE);
        }

        tvStartTime.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvType.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.workactivity_submit).setOnClickListener(this);
    }

    private void location() {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // Simulated positions are accepted as valid fixes.
        mLocationOption.setMockEnable(true);
        //创建一个客户端实例对象
        AMapLocationClient mLocationClient;
        // If the client cannot be built, only the hint reports it, and the next onStart tries
        // again.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            tvAddress.setHint("定位失败");
            return;
        }
        //异步回调监听接口
        AMapLocationListener locationListener = amapLocation -> {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // A successful fix or a picked address sets isLocated. Failures show the error
                    // in the hint, and the next onStart tries again.
                    if (isLocated) return;
                    isLocated = true;
                    tvAddress.setText(amapLocation.getAddress());
                    longitude = amapLocation.getLongitude() + "";
                    latitude = amapLocation.getLatitude() + "";
                } else tvAddress.setHint("定位失败,错误代码-" + amapLocation.getErrorCode());
            } else tvAddress.setHint("定位失败");
        };
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位
        mLocationClient.startLocation();
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {}

    @Override
    public void onSendFinished(SentBody sentBody) {}

    @Override
    public void onReplyReceived(ReplyBody replyBody) {}

    @Override
    public void onConnectFailed() {}

    @Override
    public void onConnectionClosed() {}

    @Override
    public void onConnectFinished(boolean isConnected) {}

    @Override
    public void onNetworkChanged(NetworkInfo info) {}
}
