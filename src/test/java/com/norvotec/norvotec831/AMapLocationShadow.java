package com.norvotec.norvotec831;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GPS is a device: AMapLocationClient keeps the listener the app registers, and a test hands
 * the fix in through {@link #fix}.
 */
@Implements(AMapLocationClient.class)
public class AMapLocationShadow {

    private static AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void startLocation() {
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
    }

    /** The device reports a position to the listener registered last. */
    static void fix(String address, double longitude, double latitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setAddress(address);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        listener.onLocationChanged(location);
    }
}
