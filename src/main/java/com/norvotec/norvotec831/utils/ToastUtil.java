/*
 * Shows a Toasty normal toast only when the text is non-empty, so null or "" shows nothing.
 */
package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.text.TextUtils;

public class ToastUtil {

    public static void shortToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toasty.normal(context, text).show();
        }
    }

}
