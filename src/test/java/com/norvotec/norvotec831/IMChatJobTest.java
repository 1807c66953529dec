package com.norvotec.norvotec831;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iflytek.cloud.SpeechRecognizer;
import com.norvotec.norvotec831.activity.DrugPersonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.JMessageServer;
import jiguang.chat.IMBridgeActivity;
import jiguang.chat.IMContactActivity;
import jiguang.chat.IMHelper;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** JMessage IM from the 消息 tab — single chats both ways (text, voice input, photo), a group chat through the bridge with a picked worker. */
public class IMChatJobTest extends JobTestBase {

    /** Logs in (the main screen registers and logs in the account's IM user) and opens the 消息 tab. */
    private static MainActivity messageTab(String username, String name) {
        MainActivity main = start(MainActivity.class, login(username));
        waitUntil(() -> IMHelper.isLogin() && name.equals(JMessageClient.getMyInfo().getNickname()));
        ((BottomNavigationView) main.findViewById(R.id.home_navigation)).setSelectedItemId(R.id.main_message);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Waits until the tab's conversation list shows the text. */
    private static void listShows(MainActivity main, String text) {
        ListView conversations = main.findViewById(R.id.jg_conv_list);
        waitUntil(() -> row(conversations, text) != null);
    }

    private static void say(ChatActivity chat, String text) {
        type(chat, R.id.jg_chat_input, text);
        click(chat, R.id.jg_chat_send);
        waitUntil(() -> row(chat.findViewById(R.id.jg_chat_list), text) != null);
    }

    private static void press(android.view.View view, int action) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void singleChatsBothWays() throws IOException {
        messageTab("worker", "李社工");
        MainActivity user = messageTab("user", "张三");
        click(user, R.id.create_chat);
        WorkPersonActivity persons = open(user, WorkPersonActivity.class);
        ListView list = persons.findViewById(R.id.workpeople_list);
        waitUntil(() -> row(list, "李社工") != null);
        tap(list, "李社工");
        Intent open = waitForStarted(persons, ChatActivity.class);
        assertEquals("101lg8311", open.getStringExtra("targetId"));
        ChatActivity chat = start(ChatActivity.class, open);
        click(chat, R.id.jg_chat_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        say(chat, "李老师您好，我想请假两天。");

        // 按住说话：麦克风听到的话由讯飞识别，文字记录上传，录音作为语音消息发出
        SpeechRecognizer.setMicrophoneInput("我明天去社区报到", new byte[44 + 32000 * 2]);
        press(chat.findViewById(R.id.jg_chat_voice), MotionEvent.ACTION_DOWN);
        press(chat.findViewById(R.id.jg_chat_voice), MotionEvent.ACTION_UP);
        waitUntil(() -> backend.records("imChats").stream().anyMatch(r -> "我明天去社区报到".equals(r.get("content"))
                && "101".equals(r.get("manageId")) && "201".equals(r.get("drugId"))));
        waitUntil(() -> row(chat.findViewById(R.id.jg_chat_list), "[语音] 2″") != null);

        // 拍照：相机页面以 99 返回照片
        click(chat, R.id.jg_chat_photo);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(jiguang.chat.activity.CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "im_photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(camera, 99, new Intent().putExtra("take_photo", photo.getPath()));
        listShows(user, "李社工");

        // 社工：消息页有张三的会话；发起聊天 → 单聊 → 张三，张三在消息页看到回复
        MainActivity worker = messageTab("worker", "李社工");
        listShows(worker, "[图片]");
        click(worker, R.id.create_chat);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.send_message_ll).performClick();
        DrugPersonActivity drugs = open(worker, DrugPersonActivity.class);
        ListView people = drugs.findViewById(R.id.workpeople_list);
        waitUntil(() -> row(people, "张三") != null);
        tap(people, "张三");
        open = waitForStarted(drugs, ChatActivity.class);
        assertEquals("201lg8310", open.getStringExtra("targetId"));
        say(start(ChatActivity.class, open), "好的，明天上午来社区。");
        listShows(messageTab("user", "张三"), "好的，明天上午来社区。");
    }

    @Test
    public void chatAccountIsNotOpenedByItsName() {
        messageTab("worker", "李社工");
        assertEquals(JMessageServer.INVALID_PASSWORD, JMessageServer.login("101lg8311", "101lg8311"));
    }

    @Test
    public void groupChatThroughTheBridgeWithAPickedWorker() {
        messageTab("worker", "李社工");
        MainActivity control = messageTab("control", "周民警");
        click(control, R.id.create_chat);
        IMBridgeActivity bridge = open(control, IMBridgeActivity.class);
        GroupActivity group = open(bridge, GroupActivity.class);
        option(group);
        Intent pick = waitForStarted(group, IMContactActivity.class);
        IMContactActivity contacts = start(IMContactActivity.class, pick);
        type(contacts, R.id.et_searchUser, "李社工");
        click(contacts, R.id.btn_search);
        ListView found = contacts.findViewById(R.id.contacts_list);
        waitUntil(() -> row(found, "单位：天彭街道禁毒社工站") != null);
        tap(found, "李社工");
        assertEquals(23, shadowOf(contacts).getResultCode());
        shadowOf(group).receiveResult(pick, 23, shadowOf(contacts).getResultIntent());
        Intent chat = waitForStarted(group, ChatActivity.class);
        assertEquals("周民警的群聊", chat.getStringExtra("conv_title"));
        say(start(ChatActivity.class, chat), "今晚排查娱乐场所，请准时到岗。");
        listShows(messageTab("worker", "李社工"), "周民警：今晚排查娱乐场所，请准时到岗。");
    }
}
