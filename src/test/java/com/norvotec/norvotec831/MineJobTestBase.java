package com.norvotec.norvotec831;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvotec.norvotec831.activity.LoginActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** J3–J9: the main screen's 我的 tab, the screens its rows open, and the dialogs they show. */
public abstract class MineJobTestBase extends JobTestBase {

    /** Fills in LoginActivity (privacy consent ticked) and taps 登录. */
    protected static LoginActivity tryLogin(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        click(login, R.id.bt_login_login);
        return login;
    }

    /** Logs in with this password and returns the MainActivity intent. */
    protected static Intent login(String username, String password) {
        return waitForStarted(tryLogin(username, password), MainActivity.class);
    }

    /** Logs in as a seeded account and opens the main screen's 我的 tab. */
    protected static MainActivity mine(String username) {
        MainActivity main = start(MainActivity.class, login(username));
        ((BottomNavigationView) main.findViewById(R.id.home_navigation)).setSelectedItemId(R.id.main_my);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the view and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return start(screen, waitForStarted(from, screen));
    }

    /** The newest stored record of the collection whose field has this value. */
    protected static Map<String, Object> record(String collection, String field, String value) {
        List<Map<String, Object>> records = backend.records(collection);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (value.equals(String.valueOf(records.get(i).get(field)))) {
                return records.get(i);
            }
        }
        throw new AssertionError("no " + collection + " with " + field + " " + value);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown dialog shows this text. */
    protected static boolean dialogShows(String text) {
        return find(text) != null;
    }

    /** Taps the button with this text in the shown dialog. */
    protected static void clickInDialog(String text) {
        waitUntil(() -> find(text) != null);
        assertTrue(find(text).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View view = find(dialogs.get(i).getWindow().getDecorView(), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
