package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存清理
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 清除磁盘缓存；磁盘缓存只能在子线程清理
     */
    public boolean cleanCatchDisk(Context context) {
        try {
            Context app = context.getApplicationContext();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> Glide.get(app).clearDiskCache()).start();
            } else {
                Glide.get(app).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除内存缓存；只能在主线程清理
     */
    public boolean cleanCatchMemory(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
