package com.norvotec.norvotec831;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvotec.norvotec831.activity.UpdateDialogActivity;
import com.norvotec.norvotec831.fragment.ActionFragment;
import com.norvotec.norvotec831.fragment.ChatFragment;
import com.norvotec.norvotec831.fragment.HomeFragment;
import com.norvotec.norvotec831.fragment.MineFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs, the unread badge, and the version check with its download. */
public class MainTabsJobTest extends JobTestBase {

    /**
     * Shows the unread badge, updates it after a new message, and walks every bottom tab.
     */
    @Test
    public void tabsSwitchAndBadgeCountsUnread() {
        // setup() takes the activity through create, start and resume, so the badge request has
        // already been sent when the wait begins.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, login("user")).setup();
        MainActivity main = screen.get();
        TextView badge = main.findViewById(R.id.menu_badge_count);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge must equal the backend's own count: messages for reception 201 with personType
        // "0" and readInfo "0", written as a decimal.
        assertEquals(String.valueOf(unread("201")), badge.getText().toString());

        // 有新的未读消息: 回到主页时角标重新计数
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("reception", "201");
        message.put("personType", "0");
        message.put("readInfo", "0");
        message.put("title", "尿检提醒");
        message.put("content", "请于明天上午到社区完成尿检。");
        backend.add("messages", message);
        // Pausing and resuming the same instance is what makes it recount; one more matching
        // message raises the expected text by one.
        screen.pause().resume();
        waitUntil(() -> String.valueOf(unread("201")).equals(badge.getText().toString()));

        BottomNavigationView tabs = main.findViewById(R.id.home_navigation);
        assertTrue(shown(main) instanceof HomeFragment);
        // Tab ids and fragment classes pair up by index, so both arrays must keep the same length
        // and order; ending on main_home checks the switch back.
        int[] ids = {R.id.main_action, R.id.main_message, R.id.main_my, R.id.main_home};
        Class<?>[] fragments = {ActionFragment.class, ChatFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            // The tab switch posts a fragment transaction; idling the main looper commits it
            // before shown() reads the container.
            ShadowLooper.idleMainLooper();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void sameVersionIsLatestNewerOneIsDownloaded() throws Exception {
        // With no versions record yet, the check reports the installed version as current.
        MainActivity main = mine("worker");
        click(main, R.id.my_check_version);
        assertEquals("当前已经是最新版本", waitForToast());

        byte[] apk = "新版本安装包 4.3.0".getBytes("UTF-8");
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("type", "1");
        version.put("versionCode", "4.3.0");
        version.put("content", "新增人脸认证");
        // The download file name is taken from the last path segment of this returned URL.
        version.put("url", upload(apk, "jd831-4.3.0.apk"));
        backend.add("versions", version);

        // 我的 → 检查版本: 更新提示
        click(main, R.id.my_check_version);
        assertEquals(version.get("url"), waitForStarted(main, UpdateDialogActivity.class).getStringExtra("url"));

        // 启动主页时: 更新对话框 → 立即更新 → 下载 → 交给系统安装
        MainActivity again = start(MainActivity.class, login("worker"));
        waitUntil(() -> dialogShows("版本更新:4.3.0") && dialogShows("新增人脸认证"));
        clickInDialog("立即更新");
        Intent[] install = new Intent[1];
        // Other screens may start before the installer, so started intents are polled until one
        // has the package-archive type; the lambda's assignment keeps that intent.
        waitUntil(() -> (install[0] = shadowOf(again).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()));
        String url = (String) version.get("url");
        // The download lands in the app's external Downloads directory under the URL's last
        // segment, so "…/files/x.apk" gives "x.apk".
        File file = new File(again.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** Unread messages the stand-in holds for the drug user. */
    private static long unread(String id) {
        // All three fields are compared as the strings "201" and "0", so a numeric 0 in a record
        // would not count.
        return backend.records("messages").stream().filter(m -> id.equals(m.get("reception"))
                && "0".equals(m.get("personType")) && "0".equals(m.get("readInfo"))).count();
    }

    private static Fragment shown(MainActivity main) {
        // Null while no fragment is attached to home_content.
        return main.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    /** Puts a file on the stand-in's file server and returns its URL. */
    private static String upload(byte[] bytes, String name) throws Exception {
        // One form part named "file"; the response's JSON "data" field is the stored file's URL.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "app/file/upload.do").post(body).build()).execute()) {
            return new JSONObject(response.body().string()).getString("data");
        }
    }
}
