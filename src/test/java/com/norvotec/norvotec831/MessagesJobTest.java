package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norvotec.norvotec831.activity.DialogActivity;
import com.norvotec.norvotec831.activity.FindBookActivity;
import com.norvotec.norvotec831.activity.FindBookInfoActivity;
import com.norvotec.norvotec831.activity.UrineDesActivity;
import com.norvotec.norvotec831.beans.MessageBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message list's read/unread tabs, tapping a message, the notice books, the unread list and its dialog. */
public class MessagesJobTest extends JobTestBase {

    /** A message the backend issued to the drug user 张三 (id 201), not read yet. */
    private static Map<String, Object> message(String id, String pushType, String title, String content) {
        // id and pushNewsId carry the same value; reception "201" with personType "0" addresses
        // the user account, and readInfo "0" is the unread state the tests watch turn "1".
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pushNewsId", id);
        m.put("reception", "201");
        m.put("personType", "0");
        m.put("pushType", pushType);
        m.put("title", title);
        m.put("content", content);
        m.put("date", "2024-05-08 09:00:00");
        m.put("readInfo", "0");
        return m;
    }

    private static String readInfo(String id) {
        // Throws NoSuchElementException when no record has this id; toString because the stored
        // value need not be a String.
        return backend.records("messages").stream().filter(m -> id.equals(m.get("id"))).findFirst().get().get("readInfo").toString();
    }

    /** Shows the tab (0 已读, 1 未读) and returns the list its new fragment shows. */
    static RecyclerView tab(MessageListActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.drugmessage_tab)).getTabAt(position).select();
        // Selecting a tab commits its fragment asynchronously; running pending transactions lets
        // list() find the new fragment's list.
        screen.getSupportFragmentManager().executePendingTransactions();
        return list(screen, R.id.refreshLayout);
    }

    @Test
    public void unreadMessageIsConfirmedAndMovesToRead() {
        login("user");
        String notice = "本周六上午在社区开展禁毒宣传活动，请准时参加。";
        backend.add("messages", message("601", "3", "活动通知", notice));
        MessageListActivity screen = start(MessageListActivity.class);
        // A new unread message must not appear on the read tab.
        assertNull(row(tab(screen, 0), notice));

        RecyclerView unread = tab(screen, 1);
        waitUntil(() -> row(unread, notice) != null);
        tap(unread, notice);
        // The positive button confirms: readInfo becomes "1" and the row leaves the unread list.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "1".equals(readInfo("601")));
        waitUntil(() -> row(unread, notice) == null);

        // Selecting the tab again builds a new fragment, which reloads the read list.
        RecyclerView read = tab(screen, 0);
        waitUntil(() -> row(read, notice) != null);
    }

    @Test
    public void bookNoticeOpensTheBooksUntilTheyAreRead() {
        login("user");
        String content = "您有新的社区戒毒文书，请查看。";
        Map<String, Object> m = message("602", "11", "文书通知", content);
        // code is what FindBookInfoActivity receives once no unread book is left.
        m.put("code", "B2024001");
        backend.add("messages", m);
        MessageListActivity screen = start(MessageListActivity.class);
        RecyclerView unread = tab(screen, 1);
        waitUntil(() -> row(unread, content) != null);

        // 查看详情：还有未读的文书，逐本阅读
        tap(unread, content);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        FindBookActivity book = open(screen, FindBookActivity.class);
        TextView title = book.findViewById(R.id.tv_title);
        waitUntil(() -> "社区戒毒/社区康复人员吸毒检测通知书".contentEquals(title.getText()));
        assertTrue(text(book, R.id.tv_info).contains("2024-05-10至2024-05-17"));
        click(book, R.id.bt_konw);
        waitUntil(book::isFinishing);
        // The button marks book 501 read; with nothing unread left, the same message then opens
        // the book record instead.
        assertEquals("1", backend.records("books").stream().filter(b -> "501".equals(b.get("id"))).findFirst().get().get("readStatus").toString());

        // 都已读：显示这份文书的记录
        tap(unread, content);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        Intent info = waitForStarted(screen, FindBookInfoActivity.class);
        assertEquals("B2024001", info.getStringExtra("code"));
        FindBookInfoActivity history = start(FindBookInfoActivity.class, info);
        waitUntil(() -> "社区戒毒/社区康复人员吸毒检测通知书".contentEquals(((TextView) history.findViewById(R.id.tv_title)).getText()));
        assertEquals("彭州市天彭街道社区戒毒社区康复工作部门", text(history, R.id.tv_bu_men));
    }

    @Test
    public void unreadListShowsTheUrinePushInItsDialog() {
        login("user");
        Map<String, Object> urine = new LinkedHashMap<>();
        urine.put("fkDrugInfo", "201");
        urine.put("testTime", "2024-05-07 10:00:00");
        urine.put("urinePlace", "天彭街道社区");
        urine.put("urineResult", 0);
        // add() returns the stored record with its assigned id; the message carries it as
        // messageId so the dialog can load this urine result.
        String urineId = backend.add("urines", urine).get("id").toString();
        String content = "您的尿检结果已登记，请查看。";
        Map<String, Object> m = message("603", "2", "尿检结果", content);
        m.put("messageId", urineId);
        backend.add("messages", m);

        UnreadMessagesListActivity unread = start(UnreadMessagesListActivity.class);
        RecyclerView list = list(unread, R.id.refreshLayout);
        waitUntil(() -> row(list, content) != null);
        tap(list, content);
        // From the unread list a tap opens DialogActivity with no confirm step and still marks the
        // message read.
        Intent open = waitForStarted(unread, DialogActivity.class);
        waitUntil(() -> "1".equals(readInfo("603")));
        waitUntil(() -> row(list, content) == null);

        // Started activities are not launched by Robolectric, so the captured intent is started by
        // hand.
        DialogActivity dialog = start(DialogActivity.class, open);
        assertEquals("尿检结果", text(dialog, R.id.dialog_title));
        click(dialog, R.id.dialog_ok);
        UrineDesActivity des = open(dialog, UrineDesActivity.class);
        assertTrue(text(des, R.id.urine_content).contains("天彭街道社区"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void expiredSignatureAndPlainNoticeRules() {
        login("user");
        // 签名验证消息只在发出后 3 分钟内有效
        String content = "请确认谈话签字。";
        // message() gives every message the same fixed past date, so this pushType "13" message is
        // always past its three minutes.
        backend.add("messages", message("604", "13", "谈话签字确认", content));
        MessageListActivity screen = start(MessageListActivity.class);
        RecyclerView unread = tab(screen, 1);
        waitUntil(() -> row(unread, content) != null);
        tap(unread, content);
        assertEquals("签名验证信息已失效", waitForToast());

        // 普通通知在对话框里只能关闭
        MessageBean notice = new MessageBean();
        notice.setPushType("3");
        notice.setTitle("活动通知");
        notice.setContent("本周六上午开展禁毒宣传活动。");
        // Built directly from a MessageBean in the extra "data", with no backend record.
        DialogActivity dialog = start(DialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("data", notice));
        // For pushType "3" the OK button stays disabled, leaving only closing.
        assertFalse(((Button) dialog.findViewById(R.id.dialog_ok)).isEnabled());
    }
}
