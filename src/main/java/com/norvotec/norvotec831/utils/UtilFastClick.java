package com.norvotec.norvotec831.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class UtilFastClick {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上一次有效点击已超过间隔时返回 true（本次点击有效）
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // One timestamp is shared by every caller, so a valid click anywhere blocks all others for
        // 500 ms.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
