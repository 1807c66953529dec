package com.norvotec.norvotec831.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class ProgressDialogUtil {

    /**
     * 显示并返回一个加载对话框，请求结束后由调用者关闭
     */
    public static ProgressDialog getProgressDialog3(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Outside taps do not dismiss it; the caller must dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
