package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norvotec.norvotec831.activity.AuditActivity;
import com.norvotec.norvotec831.drug.DrugLeaveActivity;
import com.norvotec.norvotec831.drug.DrugLeaveDesActivity;
import com.norvotec.norvotec831.drug.DrugLeaveListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user requests leave, a worker approves it, the user sees the new state. */
public class LeaveJobTest extends JobTestBase {

    /** The leave form filled in: stop date three days on, phones, guarantor, destination, reason. */
    static DrugLeaveActivity fillIn(Intent intent) {
        DrugLeaveActivity leave = start(DrugLeaveActivity.class, intent);
        // Uses the current device date, so the stop date always lies three days ahead.
        Calendar stop = Calendar.getInstance();
        stop.add(Calendar.DAY_OF_MONTH, 3);
        click(leave, R.id.drugleave_stoptime);
        // The month is passed 1-based, as pickDate expects.
        pickDate(stop.get(Calendar.YEAR), stop.get(Calendar.MONTH) + 1, stop.get(Calendar.DAY_OF_MONTH));
        type(leave, R.id.drugleave_familyphone, "13900000301");
        type(leave, R.id.drugleave_guarantee, "张父");
        type(leave, R.id.drugleave_guarantee_phone, "13900000302");
        click(leave, R.id.drugleave_address);
        // The address dialog may open after the tap, so the wait lasts until its confirm button
        // exists.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure) != null);
        // Confirmed without changing anything, so the field takes the dialog's current address.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        type(leave, R.id.dialog_text, "回老家探亲");
        return leave;
    }

    private static ListView rows(DrugLeaveListActivity list) {
        ListView rows = list.findViewById(R.id.listView);
        // Waits for at least one row, since the list loads after an answer arrives.
        waitUntil(() -> rows.getAdapter().getCount() >= 1);
        return rows;
    }

    @Test
    public void userRequestsLeaveAndWorkerApprovesIt() {
        // Only stores the user's account; MainActivity is never started.
        login("user");
        DrugLeaveListActivity list = start(DrugLeaveListActivity.class);
        // The title bar's right option opens the leave form.
        option(list);
        Intent request = waitForStarted(list, DrugLeaveActivity.class);
        DrugLeaveActivity leave = fillIn(request);
        assertEquals("四川省成都市彭州市", text(leave, R.id.drugleave_address));
        click(leave, R.id.button_ok);
        assertEquals("提交成功", waitForToast());
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        assertEquals("1", last("leaves").get("state"));
        // Hands the form's RESULT_OK back by hand so the list loads again.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        String row = text(rows(list).getAdapter().getView(0, null, rows(list)), R.id.leave_item_title);
        assertEquals("张三提交的请假", row);

        // 社工：待审核请假 → 详情 → 立即审核：通过
        login("worker");
        // A fresh list screen, now as the worker.
        list = start(DrugLeaveListActivity.class);
        tapRow(rows(list), 0);
        DrugLeaveDesActivity des = open(list, DrugLeaveDesActivity.class);
        assertEquals("审核中", text(des, R.id.leave_state));
        click(des, R.id.button_ok);
        AuditActivity audit = open(des, AuditActivity.class);
        click(audit, R.id.audit_state);
        // Item 0 of the audit-state list, per the comment above: 通过.
        pickItem(0);
        type(audit, R.id.audit_opinion, "同意，按时返回");
        click(audit, R.id.audit_ok);
        assertEquals("审核成功", waitForToast());
        assertEquals("2", last("leaves").get("state"));

        // Back as the user to see the approved request.
        login("user");
        list = start(DrugLeaveListActivity.class);
        assertEquals("审核通过", text(rows(list).getAdapter().getView(0, null, rows(list)), R.id.leave_item_state));
        tapRow(rows(list), 0);
        des = open(list, DrugLeaveDesActivity.class);
        String content = text(des, R.id.leave_content);
        // The details must show both who reviewed it and the opinion typed above.
        assertTrue(content, content.contains("李社工") && content.contains("同意，按时返回"));
    }
}
