package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvotec.norvotec831.activity.AddWFXYActivity;
import com.norvotec.norvotec831.activity.BreachAgreeListActivity;
import com.norvotec.norvotec831.activity.WfxyInfoActivity;
import com.norvotec.norvotec831.activity.yujing.WfxySureActivity;
import com.norvotec.norvotec831.work.SeriousViolationListActivity;
import com.norvotec.norvotec831.work.UploadAgainstAgreementActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement violations (search, a person's records, add), the serious list with completion, confirming a warning. */
public class AgreementViolationJobTest extends JobTestBase {

    @Test
    public void violationAddedToPersonsRecords() throws Exception {
        login("worker");
        BreachAgreeListActivity list = start(BreachAgreeListActivity.class);
        // Two people are listed before filtering. Searching 李 leaves one.
        waitUntil(() -> rows(list, R.id.drug_user_list) == 2);
        type(list, R.id.workpeople_search, "李");
        waitUntil(() -> rows(list, R.id.drug_user_list) == 1);
        tapRow(list, R.id.drug_user_list, 0);
        WfxyInfoActivity records = open(list, WfxyInfoActivity.class);
        // One existing record, which becomes two after the add below.
        waitUntil(() -> rows(records, R.id.mRecycle) == 1);
        option(records);
        AddWFXYActivity add = open(records, AddWFXYActivity.class);

        click(add, R.id.bt_submit);
        // The violation time is checked first, and the warning-letter photo after the other
        // fields.
        assertEquals("请选择违反协议时间", waitForToast());
        type(add, R.id.tv_time, "2024-05-10");
        click(add, R.id.bt_type);
        // The third type entry is stored as violationDegree "7".
        pickItem(2);
        type(add, R.id.et_info, "5月未按时签到");
        type(add, R.id.et_deal, "口头警告");
        click(add, R.id.bt_submit);
        assertEquals("请上传劝诫书", waitForToast());
        // The photo uploads as soon as it is captured, before submit.
        capture(add, R.id.iv_photo_image, photo("quanjie.jpg"));
        assertEquals("上传成功", waitForToast());
        click(add, R.id.bt_submit);
        assertEquals("提交成功", waitForToast());

        waitUntil(() -> rows(records, R.id.mRecycle) == 2);
        Map<String, Object> stored = backend.records("violations").get(backend.records("violations").size() - 1);
        assertEquals("7", stored.get("violationDegree"));
        // 202 is the id of the person the 李 search left in the list.
        assertEquals("202", stored.get("fkDrugInfo"));
    }

    @Test
    public void seriousViolationCompletedAndWarningConfirmed() throws Exception {
        login("worker");
        SeriousViolationListActivity serious = start(SeriousViolationListActivity.class);
        // One serious violation is listed, and it is opened for completion.
        waitUntil(() -> rows(serious, R.id.listView) == 1);
        tapRow(serious, R.id.listView, 0);
        Intent completeIntent = waitForStarted(serious, UploadAgainstAgreementActivity.class);
        UploadAgainstAgreementActivity complete = start(UploadAgainstAgreementActivity.class, completeIntent);
        assertEquals("李四", text(complete, R.id.agreement_name));
        click(complete, R.id.button_ok);
        // The opinion is checked before the decision file.
        assertEquals("请填写处理意见", waitForToast());
        type(complete, R.id.agreement_opinion, "已送强制隔离戒毒");
        click(complete, R.id.agreement_select_file);
        // The file chooser's result is a file URI pointing to a local photo.
        shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photo("decision.jpg")))));
        click(complete, R.id.button_ok);
        assertEquals("提交成功", waitForToast());
        // RESULT_OK makes the list reload. Row 0 then shows 已处理.
        shadowOf(serious).receiveResult(completeIntent, Activity.RESULT_OK, null);
        waitUntil(() -> text(row(serious, R.id.listView, 0), R.id.drug_demand_item_state).equals("已处理"));

        WfxySureActivity sure = start(WfxySureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WfxySureActivity.class).putExtra("id", "801"));
        waitUntil(() -> text(sure, R.id.tv_name).equals("李四"));
        // 否：违反协议事实、处理情况、备注和劝诫书都收起
        sure.findViewById(R.id.rb_no).performClick();
        // isShown is false when the view or any ancestor is hidden, so both fields must be
        // collapsed.
        assertFalse(sure.findViewById(R.id.et_wf_ss).isShown() || sure.findViewById(R.id.iv_photo_image).isShown());
        sure.findViewById(R.id.rb_yes).performClick();
        type(sure, R.id.et_wf_ss, "未按时尿检");
        click(sure, R.id.bt_submit);
        // With the fact filled, the handling note is checked next, before the photo.
        assertEquals("请输入处理情况", waitForToast());
        type(sure, R.id.et_deal, "约谈并补做尿检");
        capture(sure, () -> {
            click(sure, R.id.iv_photo_image);
            pickItem(0);
        }, photo("wfsu.jpg"));
        assertEquals("上传成功", waitForToast());
        click(sure, R.id.bt_submit);
        assertEquals("提交成功", waitForToast());
        Map<String, Object> warning = backend.records("warnings").get(0);
        // effective 1 records the 是 choice made with rb_yes.
        assertEquals(1, ((Number) warning.get("effective")).intValue());
        // The stored filePath is the uploaded server path, which contains /files/.
        assertTrue(String.valueOf(warning.get("filePath")).contains("/files/"));
    }
}
