package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Intent;

import com.norvotec.norvotec831.activity.UpdateDialogActivity;

/**
 * 显示版本更新对话框
 */
public class UpdateAppUtils {

    public static void showUpdateApp(Activity activity, String url, String versionCode, String content) {
        Intent intent = new Intent(activity, UpdateDialogActivity.class);
        intent.putExtra("url", url);
        // A null content becomes an empty line instead of the text "null", and the version line
        // always comes first.
        intent.putExtra("message", "版本更新:" + versionCode + "\n" + (content == null ? "" : content));
        activity.startActivity(intent);
    }
}
