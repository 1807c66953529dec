package com.norvotec.norvotec831;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the J36–J45 tests: list rows, dialogs, and device results handed in. */
@Config(shadows = AMapLocationShadow.class)
public abstract class InspectionTestBase extends JobTestBase {

    /** Starts the screen the activity opened, with the intent it used. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        return start(screen, waitForStarted(from, screen));
    }

    /** Waits until the list shows the row, then taps it (or long-presses it). */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > position) {
                list.scrollToPosition(position);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity activity, int refreshLayoutId, int position) {
        return row(((RefreshLayout) activity.findViewById(refreshLayoutId)).getRecyclerView(), position);
    }

    /** The list of the tab (a fragment of the activity's ViewPager) of the given class. */
    protected static RecyclerView tabList(androidx.fragment.app.FragmentActivity activity, Class<? extends androidx.fragment.app.Fragment> tab) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((RefreshLayout) f.getView().findViewById(R.id.refreshLayout)).getRecyclerView();
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    /** The texts a ListView row shows, joined by "|". */
    protected static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the ListView's row shows the text, then taps it. */
    protected static void openRow(Activity activity, int listId, int position, String shows) {
        ListView list = activity.findViewById(listId);
        waitUntil(() -> list.getCount() > position && rowText(list, position).contains(shows));
        list.performItemClick(null, position, 0);
    }

    /** Taps the view, waits for the dialog it opens once its answer has arrived, and picks the entry. */
    protected static void pickAnswered(Activity activity, int id, int which) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(activity, id);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        pickItem(which);
    }

    /** Taps an entry of the list dialog shown last (AlertDialog.setItems). */
    protected static void pickItem(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE …) of the dialog shown last. */
    protected static void clickButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        Button button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the "add" cell of an ImageAddUtil grid. */
    protected static void tapAdd(AdapterView<?> grid) {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
    }

    /** Answers the activity's last startActivityForResult (the device's or another screen's part) with RESULT_OK. */
    protected static void handResult(Activity activity, Intent data) {
        // Robolectric hands out the newest request first
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /**
     * Taps what opens the camera (PictureSelector ignores taps within 800 ms of the last one, so the
     * tap is repeated until the camera is asked for), then hands in the file the camera took.
     */
    protected static void capture(Activity activity, Runnable tap, File file) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // earlier requests, already answered
        }
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            tap.run();
            return (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null;
        });
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, cameraResult(file));
    }

    protected static void capture(Activity activity, int viewId, File file) {
        capture(activity, () -> click(activity, viewId), file);
    }

    /** Hands the result the finished child screen set back to the screen that opened it. */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the title bar's right option (BaseActivity.setRightOption). */
    protected static void clickRight(Activity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(1));
    }

    /** Opens a dialog by tapping the view (again, until its list has loaded) and picks the entry. */
    protected static void pickLoaded(Activity activity, int id, int which) {
        waitUntil(() -> {
            click(activity, id);
            Dialog d = ShadowDialog.getLatestDialog();
            ListView list = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                    : ((android.app.AlertDialog) d).getListView();
            if (list.getAdapter().getCount() > which) {
                return true;
            }
            d.dismiss();
            return false;
        });
        pickItem(which);
    }

    /** A picture file as the camera leaves it (a small JPEG). */
    protected static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** PictureSelector's result: the compressed file the camera took. */
    private static Intent cameraResult(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putParcelableArrayListExtra("extra_result_media", list);
    }
}
