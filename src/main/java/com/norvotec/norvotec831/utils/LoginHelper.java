package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvotec.norvotec831.BuildConfig;
import com.norvotec.norvotec831.MainActivity;
import com.norvotec.norvotec831.application.XutilsApp;

import org.json.JSONException;
import org.json.JSONObject;

import jiguang.chat.IMHelper;

/**
 * 登录相关：服务器地址、保存登录信息、登录第三方平台
 */
public class LoginHelper {

    /**
     * 工作平台的服务器地址（ChangeWorkActivity 中选择，退出登录时保留），默认 BuildConfig.COMPUTER_HOST，以 "/" 结尾
     */
    public static String getHostUrl() {
        String host = XutilsApp.instance().getSharedPreferences("work", Context.MODE_PRIVATE).getString("host", "");
        if (TextUtils.isEmpty(host)) {
            host = BuildConfig.COMPUTER_HOST;
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 处理登录结果：成功时保存用户信息并进入主页，否则提示服务器的说明
     */
    public static void dealWithData(Activity activity, String result) {
        if (result == null) {
            ToastUtil.shortToast(activity, "网络错误");
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            if (!object.optString("code").equals("0000")) {
                ToastUtil.shortToast(activity, object.optString("remark"));
                return;
            }
            JSONObject data = object.getJSONObject("data");
            for (String key : new String[]{"id", "key", "townId", "townName", "areaId", "type", "workType", "name", "userName", "image", "phone"}) {
                SPUtil.putString(key, data.optString(key));
            }
            SPUtil.putInt("lvl", data.optInt("lvl"));
            SPUtil.putInt("isLeader", data.optInt("isLeader"));
            SPUtil.putBoolean("phoneCheck", data.optBoolean("phoneCheck"));
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } catch (JSONException e) {
            ToastUtil.shortToast(activity, "登录失败");
        }
    }

    /**
     * 登录极光IM（用户名为 id + "lg8310"（戒毒人员）或 id + "lg8311"（工作人员），密码为登录返回的 key）
     */
    public static void loginThirdPlatform(Activity activity) {
        String name = SPUtil.getId() + (SPUtil.getType().equals("0") ? "lg8310" : "lg8311");
        IMHelper.register(name, SPUtil.getToken(), SPUtil.getName(), SPUtil.getImage(), null);
    }
}
