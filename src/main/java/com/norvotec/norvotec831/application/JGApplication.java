package com.norvotec.norvotec831.application;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/**
 * 极光推送与极光IM初始化
 */
public class JGApplication {

    public static void init(Context context) {
        // Both SDKs get the application context, so any Context may be passed in.
        JPushInterface.init(context.getApplicationContext());
        // 开启消息漫游
        JMessageClient.init(context.getApplicationContext(), true);
    }
}
