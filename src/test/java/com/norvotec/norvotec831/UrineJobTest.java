package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvotec.norvotec831.activity.AuditActivity;
import com.norvotec.norvotec831.activity.UrineActivity;
import com.norvotec.norvotec831.activity.UrineDesActivity;
import com.norvotec.norvotec831.activity.UrineTrustListActivity;
import com.norvotec.norvotec831.drug.DrugUrineListActivity;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.PoliceUrineListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Urine tests uploaded by the user and on a user's behalf, audited by a worker; police list and entrustment. */
public class UrineJobTest extends JobTestBase {

    /** Fills the upload form: position, detector, photo (the camera's result), uploaded at once. */
    static UrineActivity fillIn(Intent intent, String detector) {
        UrineActivity urine = start(UrineActivity.class, intent);
        // Fixes the position the form reports, so the test does not hang on the device's location.
        AMapLocationShadow.fix("彭州市人民医院", 103.95, 30.99);
        type(urine, R.id.urine_people, detector);
        click(urine, R.id.urine_photo_image);
        // The camera's result hands back the photo path as extra "path", and the form uploads it
        // at once, so the toast comes before any submit.
        handResult(urine, new Intent().putExtra("path", photo("urine.jpg")));
        assertEquals("上传成功", waitForToast());
        return urine;
    }

    /** Opens the list's row as the list does, and the detail screen it starts. */
    static UrineDesActivity openRow(DrugUrineListActivity list) {
        ListView rows = list.findViewById(R.id.listView);
        // The list fills after a request, so wait for a row before tapping the first one.
        waitUntil(() -> rows.getAdapter().getCount() >= 1);
        tapRow(rows, 0);
        return open(list, UrineDesActivity.class);
    }

    @Test
    public void userUploadsAndWorkerRejectsIt() {
        login("user");
        DrugUrineListActivity list = start(DrugUrineListActivity.class);
        option(list);
        Intent upload = waitForStarted(list, UrineActivity.class);
        UrineActivity urine = fillIn(upload, "王医生");
        click(urine, R.id.urine_submit);
        // Submit asks for confirmation; nothing is sent until the positive button is pressed.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(urine).getResultCode());
        Map<String, Object> stored = last("urines");
        // The record points at the signed-in user's id, 201, the same id the on-behalf form uses
        // for 张三.
        assertEquals("201", stored.get("fkDrugInfo"));
        // The image field holds the uploaded file's address, not the local path.
        assertTrue(String.valueOf(stored.get("urineImage")).contains("/files/"));

        // 社工的待审核尿检列表 → 详情 → 审核：拒绝
        login("worker");
        list = start(DrugUrineListActivity.class);
        // The same list class shows the audit queue for a worker account; the title depends on who
        // is signed in.
        assertEquals("待审核尿检列表", list.getTitle().toString());
        UrineDesActivity des = openRow(list);
        assertEquals("张三", text(des, R.id.urine_name));
        assertEquals("审核中", text(des, R.id.urine_state));
        click(des, R.id.urine_ok);
        AuditActivity audit = open(des, AuditActivity.class);
        click(audit, R.id.audit_state);
        // Item 1 of the state list is the rejection. It is stored as urineState "2", which the
        // user's detail shows as 审核未通过.
        pickItem(1);
        type(audit, R.id.audit_opinion, "照片不清晰，请重新检测");
        click(audit, R.id.audit_ok);
        assertEquals("审核成功", waitForToast());
        assertEquals("2", last("urines").get("urineState"));

        login("user");
        des = openRow(start(DrugUrineListActivity.class));
        assertEquals("审核未通过", text(des, R.id.urine_state));
        String content = text(des, R.id.urine_content);
        // The rejected detail must carry both the opinion and the auditor's name.
        assertTrue(content, content.contains("照片不清晰") && content.contains("李社工"));
    }

    @Test
    public void workerUploadsOnBehalfUserEditsItAndReadsEntrustment() {
        login("worker");
        UrineActivity urine = fillIn(issueFor(1, UrineActivity.class), "李社工");
        assertEquals("张三", text(urine, R.id.urine_person));
        // On the on-behalf form a remark is required (see UserFormRulesTest). It is stored as
        // urineCause.
        type(urine, R.id.urine_remark, "上门代录");
        click(urine, R.id.urine_submit);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("上门代录", last("urines").get("urineCause"));
        PoliceUrineListActivity police = start(PoliceUrineListActivity.class);
        ListView rows = police.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() >= 1);

        // 本人在详情里修改这条记录
        login("user");
        UrineDesActivity des = openRow(start(DrugUrineListActivity.class));
        // For the owner this button opens the edit form; for a worker the same button opens
        // AuditActivity.
        click(des, R.id.urine_ok);
        Intent edit = waitForStarted(des, UrineActivity.class);
        urine = fillIn(edit, "王医生");
        click(urine, R.id.urine_submit);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // The detector is stored as the text typed, in fkProfessionalId.
        assertEquals("王医生", last("urines").get("fkProfessionalId"));
        // Editing keeps the record on the same user.
        assertEquals("201", last("urines").get("fkDrugInfo"));

        UrineTrustListActivity trusts = start(UrineTrustListActivity.class);
        RefreshLayout list = trusts.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() >= 1);
        tapRow(list.getRecyclerView(), 0);
        // Tapping an entrustment row shows a dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
