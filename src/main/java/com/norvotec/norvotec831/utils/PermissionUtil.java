package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单，保证后台推送
 */
public class PermissionUtil {

    public static void batteryPermission(Activity activity) {
        // The battery-optimization check and its settings action exist only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager manager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (manager != null && !manager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            // On a device with no screen for this action, startActivity throws, and the error is
            // only logged.
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The request is shown on every call while the app is not exempt.
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
