package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请尚未获得的运行时权限
 */
public class XPermissionUtil {

    public static void initPermission(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // Only an Activity can show the system prompt. With any other Context, missing permissions
        // are not requested.
        if (!list.isEmpty() && context instanceof Activity) {
            // Request code 100 is what onRequestPermissionsResult receives for this request.
            ActivityCompat.requestPermissions((Activity) context, list.toArray(new String[0]), 100);
        }
    }

    /**
     * 权限都已获得时返回 true，否则提示 msg
     */
    public static boolean isPermission(Context context, String[] permissions, String msg) {
        for (String permission : permissions) {
            // Stops at the first missing permission, so the message shows once however many are
            // missing.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.shortToast(context, msg);
                return false;
            }
        }
        return true;
    }
}
