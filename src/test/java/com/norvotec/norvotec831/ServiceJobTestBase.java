package com.norvotec.norvotec831;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finds and taps what a screen shows by its text (list rows, option menu, dialogs). */
public abstract class ServiceJobTestBase extends JobTestBase {

    /** The first shown TextView whose text contains the text, or null. */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView waitForText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row (or clickable view) that shows the text. */
    static void clickText(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                return;
            }
            assertTrue("nothing clickable shows " + text, parent instanceof View);
            view = (View) parent;
        }
        assertTrue(view.performClick());
    }

    /** Taps the title-bar option (BaseActivity.setRightOption). */
    static void clickOption(Activity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(1));
    }

    /** Picks an item of the latest list dialog (AlertDialog.Builder.setItems). */
    static void pickDialogItem(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getListView().performItemClick(null, which, which);
    }
}
