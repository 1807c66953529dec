package jiguang.chat.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程执行
 */
public class ThreadUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runInUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later and never inline.
        handler.post(runnable);
    }
}
