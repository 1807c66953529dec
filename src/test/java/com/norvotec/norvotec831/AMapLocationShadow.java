package com.norvotec.norvotec831;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPS is a device: AMapLocationClient keeps the listeners the app registers, and a test hands
 * the fix in through {@link #fix}.
 */
@Implements(AMapLocationClient.class)
public class AMapLocationShadow {

    /**
     * Static, so listeners from every client instance collect in this one list, and fix reaches
     * all of them.
     */
    static final List<AMapLocationListener> listeners = new ArrayList<>();

    /**
     * Empty body, so the SDK client does no real setup under Robolectric.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listeners.add(l);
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

    /** The fix the AMap SDK reports. */
    static AMapLocation location(String address, double longitude, double latitude) {
        AMapLocation location = new AMapLocation("gps");
        // Error code 0 marks a successful fix for listeners that check it.
        location.setErrorCode(0);
        location.setAddress(address);
        location.setCity("成都市");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /** The device reports a position to every listener the app registered. */
    static void fix(String address, double longitude, double latitude) {
        // Iterates over a copy, so a listener that registers another client during the callback
        // cannot break the loop.
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location(address, longitude, latitude));
        }
        // Runs main-looper tasks posted by the listeners, so the test sees their effects as soon
        // as fix returns.
        ShadowLooper.idleMainLooper();
    }
}
