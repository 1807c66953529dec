package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.ChatUserListActivity;
import com.norvotec.norvotec831.activity.FaLvAndYiLiaoActivity;
import com.norvotec.norvotec831.chat.MessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Consultation chat — experts and contact lists, sending text/image/video/location, replies, read marks, closing. */
public class ConsultChatJobTest extends JobTestBase {

    /** The other account sends a text message through the stand-in, as its own app does. */
    static void send(String sender, String receiver, String content) {
        // Posts over HTTP as the other party's app would, so a reply reaches an open chat by the
        // same route as a real one.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "app/chat/send.do").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // sendType is "1" when the sender id starts with "d", otherwise "0". Values are pasted
            // in unescaped, so they must not contain quotes or backslashes.
            String json = "{\"sendType\":\"" + (sender.startsWith("d") ? "1" : "0") + "\",\"sender\":\"" + sender
                    + "\",\"receiver\":\"" + receiver + "\",\"content\":\"" + content + "\",\"action\":\"0\",\"deviceType\":\"android\"}";
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 fails the test. IOException is rethrown as AssertionError, so
            // callers need not declare it.
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Map<String, Object>> chats(String drugId, String authManagerId) {
        // All records between one pair, matched on both ids.
        return backend.records("chats").stream()
                .filter(c -> drugId.equals(c.get("drugId")) && authManagerId.equals(c.get("authManagerId")))
                .collect(Collectors.toList());
    }

    private static boolean sent(String drugId, String authManagerId, String contentType) {
        // Content types used here: "1" image, "2" video, "3" location.
        return chats(drugId, authManagerId).stream().anyMatch(c -> contentType.equals(c.get("contentType")));
    }

    @Test
    public void userConsultsTheLawyer() throws Exception {
        // Written with commit() so the "amap" preference is stored before MainActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit().putString("amap", backend.url()).commit();
        start(MainActivity.class, login("user"));
        // Waits until d201 is bound before chatting, so the reply sent below has somewhere to
        // arrive.
        waitUntil(() -> backend.isBound("d201"));
        FaLvAndYiLiaoActivity experts = start(FaLvAndYiLiaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaLvAndYiLiaoActivity.class).putExtra("from", "1"));
        assertEquals("法律咨询", experts.getTitle().toString());
        RecyclerView expertList = list(experts, R.id.drug_user_list);
        waitUntil(() -> row(expertList, "王律师") != null);
        // The list opened with from=1 is the legal one, so the doctor must not appear.
        assertNull(row(expertList, "赵医生"));
        tap(expertList, "王律师");
        MessageActivity chat = open(experts, MessageActivity.class);
        assertEquals("王律师", chat.getTitle().toString());
        TextView close = chat.findViewById(R.id.title_textadd);
        // Users get the close button; a worker gets it GONE, as the next test checks.
        assertEquals(View.VISIBLE, close.getVisibility());
        RecyclerView messages = list(chat, R.id.refreshLayout);

        type(chat, R.id.et_info, "请问社区戒毒期间可以外出务工吗？");
        click(chat, R.id.bt_send);
        waitUntil(() -> row(messages, "请问社区戒毒期间可以外出务工吗？") != null);
        File photo = new File(photo("photo.jpg"));
        capture(chat, R.id.bt_photo, photo.getPath());
        waitUntil(() -> sent("201", "102", "1"));
        // The captured photo is deleted after upload.
        assertFalse(photo.exists());
        capture(chat, R.id.bt_video, photo("video.mp4"));
        waitUntil(() -> sent("201", "102", "2"));
        click(chat, R.id.bt_load);
        handResult(chat, new Intent().putExtra("address", "彭州市天彭街道社区服务中心")
                .putExtra("latitude", "30.99").putExtra("longitude", "103.94"));
        waitUntil(() -> row(messages, "彭州市天彭街道社区服务中心") != null);
        Map<String, Object> location = chats("201", "102").stream().filter(c -> "3".equals(c.get("contentType"))).findFirst().get();
        assertEquals("30.99", location.get("latitude"));
        assertTrue(chats("201", "102").stream().filter(c -> "1".equals(c.get("contentType"))).findFirst().get()
                .get("content").toString().startsWith(backend.url() + "files/"));

        // 律师的回复经推送到达打开的会话
        send("a102", "d201", "可以，但需提前向社区请假。");
        waitUntil(() -> row(messages, "可以，但需提前向社区请假。") != null);

        click(chat, R.id.title_textadd);
        waitUntil(chat::isFinishing);
        // Closing marks every message between the pair as closed, then finishes the screen.
        assertTrue(chats("201", "102").stream().allMatch(c -> "1".equals(c.get("closed"))));
    }

    @Test
    public void workerOpensTheUsersChatAndReadsIt() {
        // Sent before the worker logs in, so the message is waiting when the chat opens.
        send("d201", "a101", "李老师，我这周五来做尿检。");
        login("worker");
        ChatUserListActivity users = start(ChatUserListActivity.class);
        assertEquals("吸毒人员列表", users.getTitle().toString());
        RecyclerView userList = list(users, R.id.drug_user_list);
        waitUntil(() -> row(userList, "张三") != null);
        tap(userList, "张三");
        MessageActivity chat = open(users, MessageActivity.class);
        assertEquals(View.GONE, chat.findViewById(R.id.title_textadd).getVisibility());
        waitUntil(() -> row(list(chat, R.id.refreshLayout), "李老师，我这周五来做尿检。") != null);
        // Opening the chat must mark every message between the pair as read.
        waitUntil(() -> chats("201", "101").stream().allMatch(c -> "1".equals(c.get("readInfo"))));

        // A search with no match shows a toast.
        type(users, R.id.drug_user_search, "查无此人");
        assertEquals("没有搜索到您需要的内容", waitForToast());
    }

    @Test
    public void closingWithoutAConversationShowsTheRemark() {
        login("user");
        // No messages exist with 103, so closing must toast and leave the screen open.
        MessageActivity chat = start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("id", "103").putExtra("name", "赵医生").putExtra("from", "1"));
        click(chat, R.id.title_textadd);
        assertEquals("当前没有可关闭的会话", waitForToast());
        assertFalse(chat.isFinishing());
    }
}
