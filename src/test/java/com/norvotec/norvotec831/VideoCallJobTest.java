package com.norvotec.norvotec831;

import android.widget.Button;
import android.widget.TextView;

import com.norvotec.norvotec831.drug.DrugRehabilitationGuidanceActivity;
import com.norvotec.norvotec831.drug.DrugVideoCallActivity;
import com.norvotec.norvotec831.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Booking a video call, the queue count from the stand-in, cancelling, and the booking kept across restarts. */
public class VideoCallJobTest extends JobTestBase {

    @Test
    public void bookSeeTheQueueRestartAndCancel() {
        // One booking by another user is already waiting, so adding ours makes the queue count 2.
        Map<String, Object> ahead = new LinkedHashMap<>();
        ahead.put("userKey", "someone-else");
        ahead.put("status", "0");
        backend.add("videoCalls", ahead);
        login("user");
        DrugRehabilitationGuidanceActivity guidance = start(DrugRehabilitationGuidanceActivity.class);
        click(guidance, R.id.rehabilitation_guidance_ll5);
        // Built through a controller so the screen can later be paused, stopped and destroyed.
        ActivityController<DrugVideoCallActivity> controller = Robolectric.buildActivity(DrugVideoCallActivity.class,
                waitForStarted(guidance, DrugVideoCallActivity.class)).setup();
        DrugVideoCallActivity call = controller.get();
        Button button = call.findViewById(R.id.online_consult_button);
        assertEquals("预约通话", button.getText().toString());

        button.performClick();
        waitUntil(() -> "取消预约".contentEquals(button.getText()));
        TextView people = call.findViewById(R.id.online_consult_waiting_people);
        waitUntil(() -> "2".contentEquals(people.getText()));
        assertEquals("10", text(call, R.id.online_consult_waiting_time));
        // Exactly one booking belongs to the signed-in user's token, so a second click must not
        // add another.
        assertEquals(1, backend.records("videoCalls").stream().filter(v -> SPUtil.getToken().equals(v.get("userKey"))).count());

        // 退出后再进入，仍在排队
        controller.pause().stop().destroy();
        DrugVideoCallActivity again = start(DrugVideoCallActivity.class);
        Button cancel = again.findViewById(R.id.online_consult_button);
        assertEquals("取消预约", cancel.getText().toString());
        cancel.performClick();
        waitUntil(() -> "预约通话".contentEquals(cancel.getText()));
        // Cancelling removes the user's booking from the store, not just the button state.
        assertEquals(0, backend.records("videoCalls").stream().filter(v -> SPUtil.getToken().equals(v.get("userKey"))).count());
    }
}
