/*
 * Base activity that, in onCreate, rewrites the density values in both the Application's
 * DisplayMetrics and its own so that layouts scale to a 360dp-wide screen while keeping the user's
 * font scale. It also registers a font-change callback on the Application and removes it in
 * onDestroy. Subclasses get small helpers for titles, hiding views, toasts and a back handler. An
 * IM login status of 0 raises a dialog that restarts the app at the login screen.
 * requestPermission asks only for missing permissions, using request code 17, and
 * onRequestPermissionsResult answers that code by calling the onGranted or onDenied hook.
 */
package com.norvotec.norvotec831.application;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.norvotec.norvotec831.LoginActivity;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.application.JGBaseFragmentActivity;

/**
 * 自定义 Activity 基础类
 */
public abstract class BaseFragmentActivity extends JGBaseFragmentActivity {
    /**
     * The Application instance, which also holds the ComponentCallbacks registered in
     * adapterDensity and unregistered in onDestroy.
     */
    protected Application global;
    protected Context context;
    /**
     * Read before the density fields are rewritten; rewriting density does not change the pixel
     * counts.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Zero until the first adapterDensity call captures the Application's density and
     * scaledDensity; their ratio carries the user's font scale into the rescaled metrics.
     */
    private float normalDensity;
    private float normalScaledDensity;
    private ComponentCallbacks componentCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global = getApplication();
        context = this;
        adapterDensity();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the Application from holding this activity's callback after
        // destruction; the null check covers a destroy with no registered callback.
        if (componentCallbacks != null) {
            global.unregisterComponentCallbacks(componentCallbacks);
            componentCallbacks = null;
        }
        super.onDestroy();
    }

    /**
     * 布局文件适配所有设备
     */
    private void adapterDensity() {
        DisplayMetrics displayMetrics = global.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // These fields belong to each instance, so this branch runs on every new activity's
        // onCreate and captures the Application metrics as they stand at that moment.
        if (normalDensity == 0) {
            normalDensity = displayMetrics.density;
            normalScaledDensity = displayMetrics.scaledDensity;

            // onConfigurationChanged 监听字体大小改变
            componentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only the stored scaledDensity is refreshed here; the metrics already
                    // rewritten are not recomputed.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        DisplayMetrics metrics = global.getResources().getDisplayMetrics();
                        normalScaledDensity = metrics.scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            };
            global.registerComponentCallbacks(componentCallbacks);
        }

        // 屏幕适配比例是根据屏幕的宽度进行适配
        float targetDensity = displayMetrics.widthPixels / 360f;
        // Example: widthPixels 1080 gives targetDensity 3.0 and densityDpi 480; with density 2.75
        // and scaledDensity 3.3 (ratio 1.2), scaledDensity becomes 3.6, so a 360dp-wide layout
        // fills the screen and text keeps its font scale.
        float targetScaledDensity = targetDensity * (normalScaledDensity / normalDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        // 修改Application中的displayMetrics，这里是改变值
        displayMetrics.density = targetDensity;
        // These are the live DisplayMetrics objects, so assigning to them changes how the
        // Application's resources convert dp and sp.
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The activity's own Resources metrics are set too, because views inflated in this
        // activity use the activity's resources.
        displayMetrics = getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;
    }

    protected void setTitle(String title) {
        // Catches the NullPointerException thrown when the layout has no title_title view, so
        // activities without a title bar can still call this.
        try {
            ((TextView) findViewById(R.id.title_title)).setText(title);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void hindView(int resId) {
        try {
            // Same pattern: an id that is not in the layout throws inside the try and is only
            // logged.
            findViewById(resId).setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so a layout can bind it through an onClick attribute.
     */
    public void onBack(View view) {
        finish();
    }

    protected void showToast(String msg) {
        // Uses the Application context, so the toast is not tied to this activity's lifetime.
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onIMLoginStatuesChange(int statues) {
        // Status 0 is treated as the account having signed in on another device.
        super.onIMLoginStatuesChange(statues);
        // IM 登录状态为 0 时
        if (statues == 0) {
            // 弹出提示框提示用户：您的账号在其他设备上登录，请重新登录
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的账号在其他设备上登录，请重新登录");
            // The dialog cannot be cancelled, so the only way out is the button that leads to the
            // login screen.
            builder.setCancelable(false);
            builder.setPositiveButton("确认", (dialog, which) -> {
                dialog.dismiss();
                // 回到登录页
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the task, so Back from the login
                // screen cannot reach any earlier activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    protected void requestPermission(String[] permissions) {
        List<String> requestList = new ArrayList<>();
        List<String> requestPermissionNameList = new ArrayList<>();
        // Every requested permission gets a display name whether or not it is granted, but only
        // ungranted ones go into requestList.
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            }
            String name = AppUtils.getPermissionName(permission);
            requestPermissionNameList.add(name);
        }
        int len = requestList.size();
        if (len > 0) {
            // 17 is the request code that onRequestPermissionsResult matches; the result arrives
            // later, asynchronously.
            ActivityCompat.requestPermissions(this, requestList.toArray(new String[len]), 17);
        } else {
            // When everything is already granted, or the array is empty, onGranted runs at once
            // and no system dialog appears.
            onGranted();
        }
        if (requestPermissionNameList.size() > 0) {
            // The names are posted whenever the input array is non-empty, even when nothing needed
            // to be requested.
            AppUtils.postPermission(requestPermissionNameList);
        }
    }

    /**
     * The title argument becomes the dialog message; the positive button opens the system details
     * page for this package, where the user can change permissions after denying them.
     */
    protected void go2setting(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(title);
        builder.setCancelable(false);
        builder.setPositiveButton("设置", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                // Each permission's current state is checked again instead of reading
                // grantResults; an empty permissions array leaves the list empty and so leads to
                // onGranted.
                if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            if (deniedList.isEmpty()) {
                onGranted();
            } else {
                onDenied(deniedList);
            }
        }
    }

    /**
     * Empty hooks for subclasses to override; onGranted can run synchronously from
     * requestPermission or later, after the system result.
     */
    protected void onDenied(List<String> list) {
    }

    protected void onGranted() {
    }

}
