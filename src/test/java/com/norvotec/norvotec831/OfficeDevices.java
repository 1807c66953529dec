package com.norvotec.norvotec831;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** Device parts the office jobs (J46–J56) hand in: a GPS fix, a photo, the action-bar option. */
final class OfficeDevices {

    /** A JPEG as a camera delivers it. */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera device: a shot delivers the photo the test hands in. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static final byte[] photo = jpeg(Color.GREEN);
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(photo, camera);
        }
    }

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

    /** The list of tab i of a tabbed screen (ViewPager mViewPager of BaseXuFragment lists), shown. */
    static androidx.recyclerview.widget.RecyclerView tab(androidx.fragment.app.FragmentActivity screen, int i) {
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(i);
        String tag = "android:switcher:" + R.id.mViewPager + ":" + i;
        JobTestBase.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        android.view.View page = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((com.norvotec.norvotec831.view.RefreshLayout) page.findViewById(R.id.refreshLayout)).getRecyclerView();
    }

    /** Whether a TextView under the view shows text containing the given text. */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device's media index (MediaStore): one row per file it has indexed. */
    public static class MediaIndex extends android.content.ContentProvider {
        static final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (java.io.File file : files) {
                cursor.addRow(new Object[]{file.getAbsolutePath(), String.valueOf(file.length()), file.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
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
