package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * 本机号码一键登录。运营商的一键登录服务在此不可用（登录服务的替身）：
 * 无法取得本机号码，回复登录失败（what=2）。
 * 结果：what=0 obj=登录结果 JSON，what=1 没有绑定本机号码的账号，其它为失败。
 */
public class BingPhoneUtil {

    public static void oneKeyLogin(Activity activity, Handler handler) {
        handler.sendEmptyMessage(2);
    }
}
