package com.norvotec.norvotec831;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.norvotec.norvotec831.activity.DrugPersonActivity;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import stub.backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the in-process backend stand-in;
 * the work-platform and push settings point at it, as ChangeWorkActivity and the CIM setting would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAtBackend() {
        Application app = RuntimeEnvironment.getApplication();
        // 用户已授予应用申请的权限
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        app.getSharedPreferences("work", 0).edit().putString("host", backend.url()).commit();
        app.getSharedPreferences("cim_config", 0).edit().putString("server", backend.pushAddress()).commit();
        AMapLocationShadow.listeners.clear();
    }

    /** Idles the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    protected static String waitForToast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Fills in LoginActivity (privacy consent ticked) and taps 登录. */
    protected static LoginActivity tryLogin(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        click(login, R.id.bt_login_login);
        return login;
    }

    /**
     * Logs in through LoginActivity as a seeded account ("worker" or "user", password 123456) and
     * returns the intent of the MainActivity it opens.
     */
    protected static Intent login(String username) {
        return login(username, "123456");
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

    /** Waits until the activity starts the given screen (system screens started meanwhile are passed over). */
    protected static Intent waitForStarted(Activity activity, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** Starts the screen the activity opened, with the intent it used. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        return start(screen, waitForStarted(from, screen));
    }

    /** Taps the view and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return open(from, screen);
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

    /**
     * Points the app at a server that answers every request with code 0001, runs the action and
     * returns the address (path and query) of the request it sent to the path.
     */
    protected static String sentTo(String path, Runnable action) throws IOException {
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent.add(exchange.getRequestURI().toString());
            byte[] body = "{\"code\":\"0001\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("work", 0).edit().putString("host", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        try {
            action.run();
            waitUntil(() -> sent.stream().anyMatch(uri -> uri.startsWith("/" + path)));
            return sent.stream().filter(uri -> uri.startsWith("/" + path)).findFirst().get();
        } finally {
            server.stop(0);
            app.getSharedPreferences("work", 0).edit().putString("host", backend.url()).commit();
        }
    }

    /** The record the stand-in stored last in the collection. */
    protected static Map<String, Object> last(String collection) {
        List<Map<String, Object>> records = backend.records(collection);
        return records.get(records.size() - 1);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** The first shown TextView whose text contains the text, or null. */
    protected static TextView findText(View view, String text) {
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

    protected static TextView waitForText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row (or clickable view) that shows the text. */
    protected static void clickText(Activity activity, String text) {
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

    /** The row of the list (RecyclerView or ListView, laid out at a phone's size) that shows the text, or null. */
    protected static View row(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row that shows the text. */
    protected static void tap(ViewGroup list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        if (list instanceof AbsListView) {
            AbsListView listView = (AbsListView) list;
            int position = listView.getPositionForView(row);
            listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** The shown dialog's view that shows the text, or null. */
    private static TextView inDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView view = dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Whether a shown dialog shows this text. */
    protected static boolean dialogShows(String text) {
        return inDialog(text) != null;
    }

    /** Taps the button with this text in the shown dialog. */
    protected static void clickInDialog(String text) {
        waitUntil(() -> inDialog(text) != null);
        assertTrue(inDialog(text).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The list a RefreshLayout (or RecyclerView) id shows. */
    protected static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof RefreshLayout ? ((RefreshLayout) view).getRecyclerView() : (RecyclerView) view;
    }

    /** Number of rows a RefreshLayout (RecyclerView) or ListView shows. */
    protected static int rows(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof ListView) {
            return ((ListView) view).getAdapter().getCount();
        }
        RecyclerView.Adapter<?> adapter = list(activity, id).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits until the list (laid out at a phone's size) shows row i, and returns it. */
    protected static View row(RecyclerView list, int i) {
        waitUntil(() -> {
            if (list.findViewHolderForAdapterPosition(i) == null && list.getAdapter() != null && list.getAdapter().getItemCount() > i) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of a ListView, RecyclerView or RefreshLayout. */
    protected static View row(Activity activity, int id, int i) {
        View view = activity.findViewById(id);
        return view instanceof ListView ? ((ListView) view).getAdapter().getView(i, null, (ListView) view) : row(list(activity, id), i);
    }

    /** Taps row i the way the user does (the row's own click listener). */
    protected static void tapRow(Activity activity, int id, int i) {
        View view = activity.findViewById(id);
        if (view instanceof ListView) {
            tapRow((ListView) view, i);
        } else {
            tapRow(list(activity, id), i);
        }
    }

    protected static void tapRow(RecyclerView list, int i) {
        row(list, i).performClick();
    }

    protected static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The texts a ListView row shows, joined by spaces. */
    protected static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(' ');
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

    /** The list of tab i of a tabbed screen (ViewPager mViewPager of BaseXuFragment lists), shown. */
    protected static RecyclerView tab(FragmentActivity screen, int i) {
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(i);
        String tag = "android:switcher:" + R.id.mViewPager + ":" + i;
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((RefreshLayout) page.findViewById(R.id.refreshLayout)).getRecyclerView();
    }

    /** Taps the "add" cell of an ImageAddUtil grid. */
    protected static void tapAdd(AdapterView<?> grid) {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
    }

    /** Taps the title bar's right option (BaseActivity.setRightOption). */
    protected static void option(Activity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(1));
    }

    private static ListView dialogList(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
        return list == null || list.getAdapter() == null ? null : list;
    }

    /** Picks item i of the list dialog on screen (once it shows: some open when an answer arrives). */
    protected static void pickItem(int i) {
        ListView[] list = new ListView[1];
        waitUntil(() -> (list[0] = dialogList(ShadowDialog.getLatestDialog())) != null && list[0].getAdapter().getCount() > i);
        list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, i);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view, waits for the dialog it opens once its answer has arrived, and picks the entry. */
    protected static void pickAnswered(Activity activity, int id, int which) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(activity, id);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        pickItem(which);
    }

    /** Opens a dialog by tapping the view (again, until its list has loaded) and picks the entry. */
    protected static void pickLoaded(Activity activity, int id, int which) {
        waitUntil(() -> {
            click(activity, id);
            ListView list = dialogList(ShadowDialog.getLatestDialog());
            if (list != null && list.getAdapter().getCount() > which) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        pickItem(which);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE …) of the alert dialog on screen, once it shows. */
    protected static void clickButton(int which) {
        waitUntil(() -> (ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a date in the date picker shown last. */
    protected static void pickDate(int year, int month, int day) {
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month - 1, day);
        clickButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** A picture file as the camera leaves it (a small JPEG). */
    protected static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /** A photo of an ID card (blank when the name and number are empty). */
    protected static File idCard(String name, String number) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1000, 620, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        if (!number.isEmpty()) {
            canvas.drawText("姓名 " + name, 60, 110, paint);
            canvas.drawText("性别 男   民族 汉", 60, 200, paint);
            canvas.drawText("住址 四川省彭州市天彭街道", 60, 290, paint);
            canvas.drawText("公民身份号码 " + number, 60, 540, paint);
        }
        File file = File.createTempFile("idcard", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The camera device: a shot delivers a photo. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                jpeg.onPictureTaken(Files.readAllBytes(new File(photo("shot.jpg")).toPath()), camera);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers the activity's last startActivityForResult (the device's or another screen's part) with RESULT_OK. */
    protected static void handResult(Activity activity, Intent data) {
        // Robolectric hands out the newest request first
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).getNextStartedActivity(); // the same request, as started
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps what opens the camera (PictureSelector ignores a tap within 800 ms of its last one, a static
     * time that outlives the test's clock, so that time is moved back first), then hands in the file the camera took.
     */
    protected static void capture(Activity activity, Runnable tap, String path) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // earlier requests, already answered
        }
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        tap.run();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressPath(path);
        media.setCompressed(true);
        media.setMimeType(path.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        handResult(activity, new Intent().putParcelableArrayListExtra("extra_result_media", list));
    }

    protected static void capture(Activity activity, int viewId, String path) {
        capture(activity, () -> click(activity, viewId), path);
    }

    /** Hands the result the finished child screen set back to the screen that opened it. */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * A worker's 代上传 as MenuUtil opens it: DrugPersonActivity (name "issuing"), the seeded user's
     * row, then 代上传签到 (0) or 代上传检测结果 (1); returns the intent of the screen it opens.
     */
    protected static Intent issueFor(int which, Class<? extends Activity> screen) {
        Activity people = start(DrugPersonActivity.class, new Intent().putExtra("name", "issuing"));
        ListView rows = people.findViewById(R.id.workpeople_list);
        waitUntil(() -> rows.getAdapter().getCount() >= 1);
        tapRow(rows, 0);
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
