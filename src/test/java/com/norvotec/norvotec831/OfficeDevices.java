package com.norvotec.norvotec831;

import android.view.MenuItem;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Device parts the office jobs (J46–J56) hand in: a GPS fix, the action-bar option. */
final class OfficeDevices {

    /** The fix the AMap SDK reports. */
    static AMapLocation fix(String address, double longitude, double latitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setAddress(address);
        location.setCity("成都市");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /** Taps the right option of BaseActivity's action bar (setRightOption). */
    static void tapRightOption(android.app.Activity activity) {
        MenuItem item = new RoboMenuItem(1);
        activity.onOptionsItemSelected(item);
    }

    /** The text of a list row (simple_list_item_2: both lines). */
    static String row(ListView list, int position) {
        android.view.View view = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) view.findViewById(android.R.id.text1)).getText() + " "
                + ((android.widget.TextView) view.findViewById(android.R.id.text2)).getText();
    }

    private OfficeDevices() {
    }
}
