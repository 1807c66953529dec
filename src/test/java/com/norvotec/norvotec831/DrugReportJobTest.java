package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.activity.AddDrugFCActivity;
import com.norvotec.norvotec831.activity.AddDrugJBActivity;
import com.norvotec.norvotec831.activity.DrugFCFinishActivity;
import com.norvotec.norvotec831.activity.DrugFCFinishDecActivity;
import com.norvotec.norvotec831.activity.DrugFuChaActivity;
import com.norvotec.norvotec831.activity.DrugJBDecActivity;
import com.norvotec.norvotec831.activity.DrugRelatedActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A worker reports a drug case (media, place), sees it listed and in detail; rechecks a task. */
public class DrugReportJobTest extends JobTestBase {

    @Test
    public void reportWithMediaAndPlace_thenRecheck() {
        login("worker");
        DrugRelatedActivity list = start(DrugRelatedActivity.class);
        click(list, R.id.title_textadd);
        AddDrugJBActivity add = open(list, AddDrugJBActivity.class);
        click(add, R.id.bt_type);
        // Option 2 is stored as reportType "3" and shown as 贩毒.
        pickItem(2);
        type(add, R.id.et_jb_name, "王五");
        type(add, R.id.tv_time, "夜间在出租屋内交易");
        click(add, R.id.bt_address);
        handResult(add, new Intent().putExtra("address", "天彭街道南街12号")
                .putExtra("latitude", "30.99").putExtra("longitude", "103.94"));
        // Option 0 of the add menu goes through capture. Option 1, in the last test, instead
        // returns a list of paths under "data".
        capture(add, () -> {
            tapAdd(add.findViewById(R.id.grid_images));
            pickItem(0);
        }, photo("report.jpg"));
        // Each photo uploads as soon as it is taken, before the form is submitted.
        assertEquals("上传成功", waitForToast());
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());

        // Assumes this is the first stored report.
        Map<String, Object> report = backend.records("reports").get(0);
        assertEquals("3", report.get("reportType"));
        assertEquals("天彭街道南街12号", report.get("eventAddr"));
        // picUrl must point at an uploaded file.
        assertTrue(String.valueOf(report.get("picUrl")).contains("/files/"));
        row(list, R.id.drug_user_list, 0).performClick();
        DrugJBDecActivity detail = open(list, DrugJBDecActivity.class);
        // Detail text lists the type, then the name, one per line.
        assertTrue(text(detail, R.id.tv_info).startsWith("犯罪类型：贩毒\n举报对象姓名：王五"));
        assertEquals("未处理", text(detail, R.id.tv_status));

        DrugFuChaActivity tasks = start(DrugFuChaActivity.class);
        row(tasks, R.id.drug_user_list, 0).performClick();
        AddDrugFCActivity recheck = open(tasks, AddDrugFCActivity.class);
        click(recheck, R.id.bt_type);
        // This conclusion reads back as 发现异常信息 and stores status "1".
        pickItem(1);
        capture(recheck, () -> {
            tapAdd(recheck.findViewById(R.id.grid_images));
            pickItem(0);
        }, photo("recheck.jpg"));
        assertEquals("上传成功", waitForToast());
        click(recheck, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());
        assertEquals("1", backend.records("issueChecks").get(0).get("status"));

        // The title button opens the finished rechecks.
        click(tasks, R.id.title_textadd);
        DrugFCFinishActivity done = open(tasks, DrugFCFinishActivity.class);
        row(done, R.id.drug_user_list, 0).performClick();
        DrugFCFinishDecActivity result = open(done, DrugFCFinishDecActivity.class);
        assertEquals("复查结论：发现异常信息", text(result, R.id.tv_address));
    }

    @Test
    public void recheckTakesLocalPhotos() {
        login("worker");
        AddDrugFCActivity recheck = start(AddDrugFCActivity.class);
        tapAdd(recheck.findViewById(R.id.grid_images));
        pickItem(1);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("local.jpg"));
        // Paths picked from local storage come back as a string list under "data" and upload at
        // once.
        handResult(recheck, new Intent().putStringArrayListExtra("data", picked));
        assertEquals("上传成功", waitForToast());
    }

    @Test
    public void reportNeedsTypeAndPlace() {
        login("worker");
        int before = backend.records("reports").size();
        AddDrugJBActivity add = start(AddDrugJBActivity.class);
        click(add, R.id.urine_submit);
        // The type is checked before the address.
        assertEquals("请选择您要举报的犯罪类型", waitForToast());
        click(add, R.id.bt_type);
        pickItem(0);
        click(add, R.id.urine_submit);
        assertEquals("请选择您发现的涉毒地址", waitForToast());
        // Refused submits must store nothing.
        assertEquals(before, backend.records("reports").size());
    }
}
