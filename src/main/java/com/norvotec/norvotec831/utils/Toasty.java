package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 普通样式的 Toast
 */
public class Toasty {

    public static Toast normal(Context context, String content) {
        // Only builds the toast; the caller must still call show().
        return Toast.makeText(context, content, Toast.LENGTH_SHORT);
    }
}
