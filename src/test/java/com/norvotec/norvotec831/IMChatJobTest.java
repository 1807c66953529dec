package com.norvotec.norvotec831;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jiguang.chat.IMBridgeActivity;
import jiguang.chat.IMContactActivity;
import jiguang.chat.IMHelper;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.GroupActivity;

import static com.norvotec.norvotec831.ListViews.row;
import static com.norvotec.norvotec831.ListViews.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: JMessage IM — a single chat from the worker list (text, voice input, photo), a group chat through the bridge with a picked contact. */
public class IMChatJobTest extends JobTestBase {

    /** Logs in and opens the main screen, which registers and logs in the account's IM user. */
    private static void signIn(String username, String imUser) {
        start(MainActivity.class, login(username));
        waitUntil(() -> IMHelper.isLogin() && imUser.equals(cn.jpush.im.android.api.JMessageClient.getMyInfo().getUserName()));
    }

    private static void press(android.view.View view, int action) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void singleChatWithTextVoiceAndPhoto() throws IOException {
        signIn("worker", "101lg8311");
        signIn("user", "201lg8311");
        WorkPersonActivity persons = start(WorkPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkPersonActivity.class).putExtra("name", "chat"));
        ListView list = persons.findViewById(R.id.workpeople_list);
        waitUntil(() -> row(list, "李社工") != null);
        tap(list, "李社工");
        Intent open = waitForStarted(persons, ChatActivity.class);
        assertEquals("101lg8311", open.getStringExtra("targetId"));
        ChatActivity chat = start(ChatActivity.class, open);
        ListView messages = chat.findViewById(R.id.jg_chat_list);
        type(chat, R.id.jg_chat_input, "李老师您好，我想请假两天。");
        click(chat, R.id.jg_chat_send);
        waitUntil(() -> row(messages, "李老师您好，我想请假两天。") != null);

        // 按住说话：麦克风听到的话由讯飞识别，文字记录上传，录音作为语音消息发出
        SpeechRecognizer.setMicrophoneInput("我明天去社区报到", new byte[44 + 32000 * 2]);
        press(chat.findViewById(R.id.jg_chat_voice), MotionEvent.ACTION_DOWN);
        press(chat.findViewById(R.id.jg_chat_voice), MotionEvent.ACTION_UP);
        waitUntil(() -> backend.records("imChats").stream().anyMatch(r -> "我明天去社区报到".equals(r.get("content"))
                && "101".equals(r.get("manageId")) && "201".equals(r.get("drugId"))));
        waitUntil(() -> row(messages, "[语音] 2″") != null);

        // 拍照：相机页面以 99 返回照片
        int before = messages.getAdapter().getCount();
        click(chat, R.id.jg_chat_photo);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(jiguang.chat.activity.CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "im_photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(camera, 99, new Intent().putExtra("take_photo", photo.getPath()));
        waitUntil(() -> messages.getAdapter().getCount() == before + 1);
    }

    @Test
    public void groupChatThroughTheBridgeWithAPickedContact() {
        signIn("user", "201lg8311");
        signIn("control", "104lg8311");
        IMBridgeActivity bridge = start(IMBridgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMBridgeActivity.class).putExtra("type", 1));
        GroupActivity group = start(GroupActivity.class, waitForStarted(bridge, GroupActivity.class));
        shadowOf(group).clickMenuItem(1);
        Intent pick = waitForStarted(group, IMContactActivity.class);
        IMContactActivity contacts = start(IMContactActivity.class, pick);
        type(contacts, R.id.et_searchUser, "张三");
        click(contacts, R.id.btn_search);
        ListView found = contacts.findViewById(R.id.contacts_list);
        waitUntil(() -> row(found, "张三") != null);
        tap(found, "张三");
        assertEquals(23, shadowOf(contacts).getResultCode());
        shadowOf(group).receiveResult(pick, 23, shadowOf(contacts).getResultIntent());
        Intent chat = waitForStarted(group, ChatActivity.class);
        assertEquals("周民警的群聊", chat.getStringExtra("conv_title"));
        assertEquals(java.util.Arrays.asList("104lg8311", "201lg8311"), cn.jpush.im.android.api.model.JMessageServer
                .groupInfo(chat.getLongExtra("groupId", 0)).getGroupMembers().stream().map(u -> u.getUserName()).sorted()
                .collect(java.util.stream.Collectors.toList()));
    }
}
