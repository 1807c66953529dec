/*
 * Abstract base activity that forces portrait orientation, drops touches arriving within 500 ms of
 * a stored timestamp, and offers log, toast and empty-field helpers. It also runs a
 * runtime-permission flow. A subclass calls requestPermission, and any missing permissions go to
 * the system dialog under PERMISSION_REQUEST_CODE. onRequestPermissionsResult then re-checks them
 * and calls the onGranted or onDenied hook. getPermissionToast turns a denied list into a message,
 * and go2setting sends the user to the app's system settings.
 */
package com.norvotec.norvotec831.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.norvotec.norvotec831.utils.Toasty;

import java.util.ArrayList;
import java.util.List;

public abstract class UIActivity extends AppCompatActivity {


    /**
     * Set to this activity in onCreate; showToast reads it, so the helpers only work after
     * onCreate has run.
     */
    protected Context context;
    private float normalDensity;
    private float normalScaledDensity;
    protected int screenWidth,screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        //屏幕方向只能竖向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //距上次记录的时间超过500毫秒时放行
    private long mLastClickTime ;
    /**
     * Returns true, letting the touch through, when now differs from mLastClickTime by more than
     * 500 ms either way; the stored time changes only when a touch is rejected. Example: stored
     * 1000 and a touch at 1300 gives 300, so 1300 is stored and false is returned.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (Math.abs(timeD) > 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A rejected touch returns true, which marks it handled without reaching the superclass.
        if(isFastDoubleClick()){
            return super.onTouchEvent(event);
        }
        else{
            return true;
        }
    }

    /**
     * A non-null context must be a String, or the cast throws ClassCastException; if either
     * argument is null, the literal "null" is logged under TAG.
     */
    protected void log(String TAG, Object context) {
        if(TAG!=null && context!=null) {
            Log.e(TAG, (String) context);
        }
        else{
            Log.e(TAG, "null");
        }
    }

    protected void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            Toasty.normal(context, content).show();
        }
    }

    /**
     * Returns true and toasts only when view is non-null, toast is non-empty and the text is
     * exactly empty; text of only spaces counts as filled.
     */
    protected boolean isEmpty(TextView view, String toast) {
        if (view != null && toast != null && toast.length() > 0) {
            if (view.getText().toString().equals("")) {
                showToast(toast);
                return true;
            }
        }
        return false;
    }

    //权限请求码
    protected final int PERMISSION_REQUEST_CODE = 2097;

    /**
     * Keeps only the permissions not yet granted; if none remain, even for an empty array,
     * onGranted runs at once, otherwise the answer arrives in onRequestPermissionsResult.
     */
    protected void requestPermission(String[] permissions) {
        //检查应用是否有该权限
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        final int size = permissionList.size();
        if (size > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[size]), PERMISSION_REQUEST_CODE);
        } else {
            onGranted();
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; cancel closes the activity only when
     * isBack is true. Any exception while building or showing it is caught, and then nothing is
     * shown.
     */
    protected void go2setting(String toast, boolean isBack) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(toast)
                    .setCancelable(false)
                    .setPositiveButton("设置", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        if (isBack) {
                            finish();
                        }
                    }).create().show();
        } catch (Exception e) {
        }
    }

    protected void onGranted() {

    }

    protected void onDenied(List<String> deniedList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        final List<String> permissionList = new ArrayList<>();
        // Grant state is re-read with checkSelfPermission rather than taken from grantResults;
        // READ_PHONE_STATE is skipped on Android 10 (Q) and later, so it never counts as denied
        // there.
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                continue;
            }
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.isEmpty()) {
            onGranted();
        } else {
            onDenied(permissionList);
        }

    }

    /**
     * Adds one numbered line per denied group in the fixed order location, storage, camera,
     * microphone, numbering only the groups present; other permissions add nothing, so no match
     * gives an empty string. Example: CAMERA and RECORD_AUDIO denied give the camera line as 1 and
     * the microphone line as 2.
     */
    protected String getPermissionToast(List<String> deniedList) {
        StringBuilder content = new StringBuilder();
        int index = 0;
        if (deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            index = 1;
            content.append(index).append(".获取位置信息;\n");
        }
        if (deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            index += 1;
            content.append(index).append(".文件读写;\n");
        }
        if (deniedList.contains(Manifest.permission.CAMERA)) {
            index += 1;
            content.append(index).append(".相机权限（摄像头）;\n");
        }
        if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
            index += 1;
            content.append(index).append(".录音权限（麦克风）;\n");
        }
        return content.toString();
    }
}
