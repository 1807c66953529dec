package jiguang.chat.utils.photovideo.takevideo.utils;

import android.content.Context;

/**
 * 读取指定 SharedPreferences 文件中的值
 */
public class SPUtils {

    /**
     * 读取 name 文件中 key 的值；没有时为 ""
     */
    public static Object getValue(Context context, String name, String key) {
        Object value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
        // Missing keys give "", so callers cannot tell an absent key from a stored empty string.
        // Stored values keep their own type.
        return value == null ? "" : value;
    }
}
