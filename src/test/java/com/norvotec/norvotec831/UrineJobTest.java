package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvotec.norvotec831.activity.AuditActivity;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.UrineActivity;
import com.norvotec.norvotec831.activity.UrineDesActivity;
import com.norvotec.norvotec831.activity.UrineTrustListActivity;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.PoliceUrineListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: urine tests uploaded by the user and on a user's behalf, audited by a worker; police list and entrustment. */
public class UrineJobTest extends UserJobTestBase {

    /** Fills the upload form: position, detector, photo (the camera's result), uploaded at once. */
    static UrineActivity fillIn(Intent intent, String detector) {
        UrineActivity urine = start(UrineActivity.class, intent);
        locate("彭州市人民医院");
        type(urine, R.id.urine_people, detector);
        click(urine, R.id.urine_photo_image);
        result(urine, CameraActivity.class, new Intent().putExtra("path", photo("urine")));
        assertEquals("上传成功", waitForToast());
        return urine;
    }

    static void tapListRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void userUploadsAndWorkerRejectsIt() {
        login("user");
        UrineActivity urine = fillIn(new Intent(), "王医生");
        click(urine, R.id.urine_submit);
        confirmDialog();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(urine).getResultCode());
        Map<String, Object> stored = last("urines");
        assertEquals("201", stored.get("fkDrugInfo"));
        assertTrue(String.valueOf(stored.get("urineImage")).contains("/files/"));

        login("worker");
        PoliceUrineListActivity police = start(PoliceUrineListActivity.class);
        ListView rows = police.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() >= 1);
        tapListRow(rows, 0);
        UrineDesActivity des = start(UrineDesActivity.class, waitForStarted(police, UrineDesActivity.class));
        assertEquals("张三", ((TextView) des.findViewById(R.id.urine_name)).getText().toString());
        assertEquals("审核中", ((TextView) des.findViewById(R.id.urine_state)).getText().toString());
        click(des, R.id.urine_ok);
        AuditActivity audit = start(AuditActivity.class, waitForStarted(des, AuditActivity.class));
        click(audit, R.id.audit_state);
        pickItem(1);
        type(audit, R.id.audit_opinion, "照片不清晰，请重新检测");
        click(audit, R.id.audit_ok);
        assertEquals("审核成功", waitForToast());
        stored = last("urines");
        assertEquals("2", stored.get("urineState"));
        assertEquals("101", stored.get("fkAuthManager"));

        police = start(PoliceUrineListActivity.class);
        ListView again = police.findViewById(R.id.listView);
        waitUntil(() -> again.getAdapter().getCount() >= 1);
        tapListRow(again, 0);
        des = start(UrineDesActivity.class, waitForStarted(police, UrineDesActivity.class));
        assertEquals("审核未通过", ((TextView) des.findViewById(R.id.urine_state)).getText().toString());
        String content = ((TextView) des.findViewById(R.id.urine_content)).getText().toString();
        assertTrue(content, content.contains("照片不清晰") && content.contains("李社工"));
    }

    @Test
    public void workerUploadsOnBehalfAndUserReadsEntrustment() {
        login("worker");
        UrineActivity urine = fillIn(new Intent().putExtra("type", 2).putExtra("drugUserId", "201")
                .putExtra("drugUserName", "张三"), "李社工");
        type(urine, R.id.urine_remark, "上门代录");
        click(urine, R.id.urine_submit);
        confirmDialog();
        Map<String, Object> stored = last("urines");
        assertEquals("201", stored.get("fkDrugInfo"));
        assertEquals("上门代录", stored.get("urineCause"));

        login("user");
        UrineTrustListActivity trusts = start(UrineTrustListActivity.class);
        RefreshLayout list = trusts.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() >= 1);
        tapRow(list.getRecyclerView(), 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
