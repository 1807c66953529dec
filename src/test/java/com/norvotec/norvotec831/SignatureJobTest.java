package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.drug.SignatureActivity;
import com.norvotec.norvotec831.utils.URLUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talk signature asked by the message a worker's talk record leaves, opened from the unread messages; home-visit record signature. */
public class SignatureJobTest extends JobTestBase {

    /**
     * Starts the pad directly with a type extra. The home-visit test uses type 2.
     */
    private static SignatureActivity open(int type) {
        return start(SignatureActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("type", type));
    }

    /** A finger stroke across the pad. */
    private static void sign(Activity activity) {
        View pad = activity.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share down time t, so they form one stroke from (20,20) to (120,80).
        // Without a stroke, OK only shows "请先签名".
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    @Test
    public void talkSignatureIsUploaded() throws Exception {
        // The talk upload for picker row 0 (张三) leaves the signature message. It must run before
        // logging in as the user.
        TalkJobTest.upload(0, "张三");
        login("user");
        // 谈话记录留给张三的“谈话签字确认”：未读消息里点开，MessagesController 打开 type 0
        MessageListActivity messages = start(MessageListActivity.class);
        RecyclerView unread = MessagesJobTest.tab(messages, 1);
        waitUntil(() -> row(unread, "请完成谈话签字确认。") != null);
        tap(unread, "请完成谈话签字确认。");
        SignatureActivity signature = open(messages, SignatureActivity.class);
        assertEquals("谈话签字确认", signature.getTitle().toString());
        // OK before any stroke must be refused.
        click(signature, R.id.bt_ok);
        assertEquals("请先签名", waitForToast());

        sign(signature);
        click(signature, R.id.bt_ok);
        assertEquals("签名已提交", waitForToast());
        // The first stored signature has type "0", is tied to person "201", and marks the
        // push-type "13" message as read.
        Map<String, Object> stored = backend.records("signatures").get(0);
        assertEquals("0", stored.get("type"));
        assertEquals("201", stored.get("fkDrugInfo"));
        assertEquals("1", record("messages", "pushType", "13").get("readInfo"));
        try (InputStream png = new URL((String) stored.get("file")).openStream()) {
            // 0x89 is the first byte of every PNG file, so this checks that the uploaded file is a
            // PNG.
            assertEquals(0x89, png.read());
        }
        assertTrue(signature.isFinishing());
    }

    @Test
    public void homeVisitRecordSignatureIsReturned() {
        // WorkVisitActivity 的签名：存到本地后返回
        SignatureActivity signature = open(2);
        sign(signature);
        click(signature, R.id.bt_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        // For type 2 the result is RESULT_OK, and the file at URLUtil.SIGN_URL must be non-empty.
        assertTrue(new File(URLUtil.SIGN_URL).length() > 0);
    }
}
