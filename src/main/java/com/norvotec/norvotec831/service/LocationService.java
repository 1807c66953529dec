package com.norvotec.norvotec831.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位服务：持续定位，并把当前登录人员的位置上报给服务器（人员位置页显示）
 */
public class LocationService extends Service implements AMapLocationListener {

    //上报间隔 5 分钟
    private static final long INTERVAL = 5 * 60 * 1000;
    private AMapLocationClient client;

    /**
     * 定位服务是否在运行
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(INTERVAL);
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            return;
        }
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0 || SPUtil.getId().isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", SPUtil.getToken());
        params.put("id", SPUtil.getId());
        params.put("address", location.getAddress());
        params.put("latitude", location.getLongitude() + "," + location.getLatitude());
        params.put("time", DateUtil.getDate());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.LOCATION_UPLOAD, params, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
