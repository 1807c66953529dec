package com.norvotec.norvotec831;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norvotec.norvotec831.chat.MessageActivity;
import com.norvotec.norvotec831.drug.DrugVideoCallActivity;
import com.norvotec.norvotec831.drug.SignatureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** CIM pushes reach the logged-in account (a notice: badge, no chat notification; a chat: notification, chat); JPush notifications open the screen their content names. */
public class PushJobTest extends JobTestBase {

    /**
     * The notification service of the Robolectric test application.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the first posted notification with this title, or null if there is none; the null
     * case lets the test assert that a notice posts nothing.
     */
    private static Notification titled(String title) {
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void noticeAndChatPushesReachTheUser() {
        MainActivity main = start(MainActivity.class, login("user"));
        // The test waits for the account's push binding, so the message added next has a bound
        // receiver.
        waitUntil(() -> backend.isBound("d201"));
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("reception", "201");
        notice.put("personType", "0");
        notice.put("pushType", "3");
        notice.put("title", "活动通知");
        notice.put("content", "本周六上午在社区开展禁毒宣传活动。");
        notice.put("readInfo", "0");
        backend.add("messages", notice);
        // The expected badge counts every unread message for account 201, including the fixture
        // ones, not only the new notice.
        long unread = backend.records("messages").stream()
                .filter(m -> "201".equals(m.get("reception")) && "0".equals(m.get("readInfo"))).count();
        TextView badge = main.findViewById(R.id.menu_badge_count);
        waitUntil(() -> String.valueOf(unread).contentEquals(badge.getText()));
        // A notice only updates the badge and posts no notification.
        assertNull(titled("活动通知"));

        // 社工发来的咨询消息：通知以社工姓名为标题，点开进入与他的会话
        ConsultChatJobTest.send("a101", "d201", "明天上午来社区做尿检。");
        waitUntil(() -> titled("李社工") != null);
        // The content intent's saved Intent is what a tap on the notification would start.
        Intent tapped = shadowOf(titled("李社工").contentIntent).getSavedIntent();
        MessageActivity chat = start(MessageActivity.class, tapped);
        assertEquals("李社工", chat.getTitle().toString());
        waitUntil(() -> row(list(chat, R.id.refreshLayout), "明天上午来社区做尿检。") != null);
    }

    @Test
    public void jpushNotificationOpensTheScreenItsContentNames() {
        Application app = RuntimeEnvironment.getApplication();
        // Each case holds the alert text, the screen it must open, and the expected "type" extra;
        // -1 means no extra, which matches the getIntExtra default.
        Object[][] cases = {
                {"咨询师已为您接通视频咨询，请进入。", DrugVideoCallActivity.class, -1},
                {"请完成谈话签字确认。", SignatureActivity.class, 0},
                {"请完成家访签字确认。", SignatureActivity.class, 1},
                {"您有新的消息，请查看。", UnreadMessagesListActivity.class, -1}};
        for (Object[] c : cases) {
            // setPackage makes the broadcast explicit, so it reaches the app's own receiver.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "系统消息")
                    .putExtra("cn.jpush.android.ALERT", (String) c[0]));
            // Idling the main looper lets the receiver run before the notifications are read.
            ShadowLooper.idleMainLooper();
            // Every case is read back under id 1, so each broadcast replaces the previous
            // notification.
            Notification n = shadowOf(notifications()).getNotification(1);
            assertEquals(c[0], n.extras.getString(Notification.EXTRA_TEXT));
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) c[1]).getName(), target.getComponent().getClassName());
            assertEquals(c[2], target.getIntExtra("type", -1));
        }
    }
}
