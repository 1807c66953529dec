package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvotec.norvotec831.application.XutilsApp;

/**
 * 极光IM账号的本地缓存（密码、头像路径、用户名）
 */
public class SharePreferenceManager {

    private static final String NAME = "JChat_configs";

    private static SharedPreferences sp() {
        Context context = XutilsApp.instance();
        // Null before the app instance exists. put() then drops the write without any error.
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply() writes in the background and reports no failure to the caller.
            sp.edit().putString(key, value).apply();
        }
    }

    public static void setCachedPsw(String psw) {
        put("cached_psw", psw);
    }

    public static void setCachedAvatarPath(String path) {
        put("cached_avatar_path", path);
    }

    public static void setCachedUsername(String username) {
        put("cached_username", username);
    }
}
