/*
 * Runs a portrait-only QR scanner inside a CaptureFragment and hands the first non-empty result to
 * the rest of the app as a sticky EventBus event before closing. The fragment gets a custom camera
 * layout and this activity as its analyze callback before it is placed in the container. On API 23
 * and above, the camera permission is requested if it is missing, and a refusal leads to a dialog
 * that can open the app's system settings. A light button toggles the torch, tracking its state in
 * isOpen.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norvotec.norvotec831.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 扫码
 */
public class QrCodeActivity extends AppCompatActivity implements CodeUtils.AnalyzeCallback{
    protected ImageView ivBack;
    protected TextView tvQrCodeDesc;
    protected ImageView ivLight;
    /**
     * Mirrors the torch state; it starts false, so the first tap turns the light on and the next
     * turns it off.
     */
    private boolean isOpen = false;
    //相机的Fragment  可以点击曲创建你自己的扫码Fragment
    protected CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_qr_code);

        initView();

        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(this);
        // 替换我们的扫描控件
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        if (Build.VERSION.SDK_INT >= 23) {
            final String permissions[] = {Manifest.permission.CAMERA};
            //检查权限
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(permissions, 30);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The check reads the current camera permission rather than grantResults or requestCode,
        // so any permission result that leaves the camera denied opens the dialog.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("没有权限");
            builder.setMessage("是否去授予打开相机权限");
            builder.setPositiveButton("去设置", (dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        if (!TextUtils.isEmpty(result)) {
            // Posting sticky keeps the string for subscribers that register after this screen has
            // finished; an empty result leaves the scanner open.
            EventBus.getDefault().postSticky(result);
            this.finish();
        }
    }

    @Override
    public void onAnalyzeFailed() {

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivLight = findViewById(R.id.iv_light);
        ivBack.setOnClickListener(v -> finish());
        ivLight.setOnClickListener(v -> {
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            }
        });
        tvQrCodeDesc = findViewById(R.id.tv_qr_code_desc);
    }
}
