package com.norvotec.norvotec831.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norvotec.norvotec831.utils.SPUtil;

/**
 * 后台定位服务：启动后每分钟定位一次，把最近的位置存入 SPUtil（city、lon、lat），
 * 页面定位失败时用它补上地址；停止服务即停止定位。
 */
public class LocationService extends Service {

    private AMapLocationClient mLocationClient;

    /**
     * 服务是否在运行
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
        option.setInterval(60 * 1000);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Log.e("LocationService", "定位初始化失败", e);
            return;
        }
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                SPUtil.putString("city", aMapLocation.getAddress());
                SPUtil.putString("lon", aMapLocation.getLongitude() + "");
                SPUtil.putString("lat", aMapLocation.getLatitude() + "");
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
