package com.norvotec.norvotec831;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.norvotec.norvotec831.view.RefreshLayout;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the J27–J35 tests: rows of lists, the title-bar option, the camera's photo. */
final class WorkerScreens {

    /** Number of rows a RefreshLayout (RecyclerView) or ListView shows. */
    static int rows(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof ListView) {
            return ((ListView) view).getAdapter().getCount();
        }
        RecyclerView.Adapter<?> adapter = (view instanceof RecyclerView ? (RecyclerView) view
                : ((RefreshLayout) view).getRecyclerView()).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps row i the way the user does (the row's own click listener). */
    static void tapRow(Activity activity, int id, int i) {
        View view = activity.findViewById(id);
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            return;
        }
        row(activity, id, i).performClick();
    }

    /** Taps row i of a RecyclerView: the row as the adapter binds it, clicked. */
    static void tapRow(RecyclerView recycler, int i) {
        row(recycler, i).performClick();
    }

    /** Row i of a RecyclerView as the adapter binds it (what the user sees and types into). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView recycler, int i) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static View row(Activity activity, int id, int i) {
        View view = activity.findViewById(id);
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            return list.getAdapter().getView(i, null, list);
        }
        return row(view instanceof RecyclerView ? (RecyclerView) view : ((RefreshLayout) view).getRecyclerView(), i);
    }

    /** Picks item i of the list dialog on screen (once it shows: some open when an answer arrives). */
    static void dialogItem(int i) {
        ListView[] list = new ListView[1];
        JobTestBase.waitUntil(() -> (list[0] = dialogList(ShadowDialog.getLatestDialog())) != null && list[0].getAdapter().getCount() > i);
        list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, i);
    }

    private static ListView dialogList(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
        return list == null || list.getAdapter() == null ? null : list;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE …) of the dialog on screen. */
    static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The title-bar option (BaseActivity.setRightOption). */
    static void option(Activity activity) {
        shadowOf(activity).clickMenuItem(1);
    }

    /** A small JPEG written where the camera would leave its compressed shot. */
    static String photo(String name) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /**
     * Taps the view that opens the camera. PictureSelector ignores a tap within 600 ms of its last
     * one (a static time that outlives the test's clock), so that time is moved back first.
     */
    static void openCamera(Activity activity, int id) throws ReflectiveOperationException {
        forgetLastTap();
        activity.findViewById(id).performClick();
    }

    private static void forgetLastTap() throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /** Hands the camera's photo back to the screen that opened PictureSelector's camera. */
    static void cameraReturns(Activity activity, String path) throws ReflectiveOperationException {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressPath(path);
        media.setCompressed(true);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        forgetLastTap();
    }

    private WorkerScreens() {
    }
}
