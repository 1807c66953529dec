package jiguang.chat.utils.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，每个页面一个
 */
public class LoadDialog {

    private static ProgressDialog dialog;
    private static Context owner;

    /**
     * One dialog exists app-wide. Showing a new one first dismisses the dialog of the previous
     * owner.
     */
    public static void show(Context context) {
        // A finishing activity gets no dialog, since showing one on it would fail.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss(owner);
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        owner = context;
        dialog.show();
    }

    public static void dismiss(Context context) {
        // Only the context that showed the dialog can dismiss it. Null or other contexts do
        // nothing.
        if (dialog != null && context != null && context == owner) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
