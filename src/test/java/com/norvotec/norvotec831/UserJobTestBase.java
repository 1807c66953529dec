package com.norvotec.norvotec831;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvotec.norvotec831.beans.PersonBean;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * J15–J20: the device parts these screens use are handed in here — the GPS fix to the AMap
 * listeners the screens register, a photo file as the camera's result, a picked item of a dialog.
 */
@Config(shadows = UserJobTestBase.ShadowLocationClient.class)
public abstract class UserJobTestBase extends JobTestBase {

    /** The AMap client is the GPS device: it keeps the listeners the app registers. */
    @Implements(AMapLocationClient.class)
    public static class ShadowLocationClient {
        static final List<AMapLocationListener> listeners = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            listeners.add(listener);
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
    }

    @Before
    public void forgetLocationListeners() {
        ShadowLocationClient.listeners.clear();
    }

    /** The device's position fix, handed to every listener the app registered. */
    protected static void locate(String address) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setLongitude(103.95);
        location.setLatitude(30.99);
        location.setAddress(address);
        for (AMapLocationListener listener : new ArrayList<>(ShadowLocationClient.listeners)) {
            listener.onLocationChanged(location);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A photo the camera took: a small JPEG file. */
    protected static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /** Waits until the activity starts the screen, then hands its result back. */
    protected static void result(Activity activity, Class<? extends Activity> screen, Intent data) {
        Intent request = waitForStarted(activity, screen);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the list dialog shown last. */
    protected static void pickItem(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        waitUntil(() -> (ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the title bar's right option (setRightOption). */
    protected static void rightOption(Activity activity) {
        shadowOf(activity).clickMenuItem(1);
    }

    /** Lays out a RecyclerView list and taps a row. */
    protected static void tapRow(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a row of a ListView list. */
    protected static void tapListRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks a date in the date picker shown last. */
    protected static void pickDate(int year, int month, int day) {
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(android.view.View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The record the stand-in stored last in the collection. */
    protected static java.util.Map<String, Object> last(String collection) {
        List<java.util.Map<String, Object>> records = backend.records(collection);
        return records.get(records.size() - 1);
    }

    /**
     * A worker's 代上传 as MenuUtil opens it: DrugPersonActivity (name "issuing"), the seeded user's
     * row, then 代上传签到 (0) or 代上传检测结果 (1); returns the intent of the screen it opens.
     */
    protected static Intent issueFor(int which, Class<? extends Activity> screen) {
        Activity people = start(com.norvotec.norvotec831.activity.DrugPersonActivity.class,
                new Intent().putExtra("name", "issuing"));
        ListView rows = people.findViewById(R.id.workpeople_list);
        waitUntil(() -> rows.getAdapter().getCount() >= 1);
        tapListRow(rows, 0);
        pickItem(which);
        return waitForStarted(people, screen);
    }

    /** The drug user seeded in the stand-in, as DrugPersonActivity hands a person on. */
    protected static PersonBean seededUser() {
        PersonBean person = new PersonBean();
        person.setId("201");
        person.setName("张三");
        return person;
    }
}
