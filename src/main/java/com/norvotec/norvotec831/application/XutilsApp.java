package com.norvotec.norvotec831.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.norvotec.norvotec831.utils.SPUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化 xUtils 和 SPUtil，记录打开的页面以便退出
 */
public class XutilsApp extends Application {

    private static XutilsApp instance;
    /**
     * Holds only created, not yet destroyed activities: added in onActivityCreated, removed in
     * onActivityDestroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so instance() is usable while the rest of onCreate runs.
        instance = this;
        x.Ext.init(this);
        SPUtil.init(this);
        // 高德定位：用户在引导页和登录页同意隐私协议后才能使用本应用
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns the Application, not an Activity; null before onCreate has run.
     */
    public static Context instance() {
        return instance;
    }

    /**
     * 关闭所有页面，退出应用
     */
    public static void exit() {
        // Iterates a copy so onActivityDestroyed removing entries cannot disturb the loop. finish
        // only asks a page to close; the list empties as each one is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
