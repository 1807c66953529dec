package com.norvotec.norvotec831.utils;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送
 */
public class PushUtil {

    /**
     * 退出账号时清除本账号的推送通知
     */
    public static void cleanToken(Activity activity) {
        // Removes notifications already shown by the push SDK.
        JPushInterface.clearAllNotifications(activity);
    }
}
