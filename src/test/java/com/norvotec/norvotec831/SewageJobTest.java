package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.norvotec.norvotec831.beans.NozzleTaskEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.work.wushui.AddNozzleActivity;
import com.norvotec.norvotec831.work.wushui.LegaNozzleListActivity;
import com.norvotec.norvotec831.work.wushui.LegaTaskListActivity;
import com.norvotec.norvotec831.work.wushui.LegaUploadActivity;
import com.norvotec.norvotec831.work.wushui.NozzleInfoActivity;
import com.norvotec.norvotec831.work.wushui.NozzleListActivity;
import com.norvotec.norvotec831.work.wushui.SendKDActivity;
import com.norvotec.norvotec831.work.wushui.SendKDFragment;
import com.norvotec.norvotec831.work.wushui.SewageInfoActivity;
import com.norvotec.norvotec831.work.wushui.SewageListFragment;
import com.norvotec.norvotec831.work.wushui.SewageTaskListActivity;
import com.norvotec.norvotec831.work.wushui.SuYuanListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sewage testing: the manager's and the collector's task lists, sampling uploads, sending samples, nozzles. */
public class SewageJobTest extends JobTestBase {

    @Test
    public void managerSeesTasksAndDetail() {
        login("worker");
        SewageTaskListActivity tasks = start(SewageTaskListActivity.class);
        // A count of 1 means the task data has loaded before the page is switched.
        waitUntil(() -> "1".equals(text(tasks, R.id.tv_cj_num)));
        ((ViewPager) tasks.findViewById(R.id.mViewPager)).setCurrentItem(2);
        RecyclerView collecting = null;
        // The list is found by the fragment's "type" argument rather than by its position in the
        // manager; if nothing matches, collecting stays null and the row click fails.
        for (androidx.fragment.app.Fragment f : tasks.getSupportFragmentManager().getFragments()) {
            if (f instanceof SewageListFragment && "2".equals(f.getArguments().getString("type"))) {
                collecting = ((com.norvotec.norvotec831.view.RefreshLayout) f.getView().findViewById(R.id.refreshLayout)).getRecyclerView();
            }
        }
        row(collecting, 0).performClick();
        SewageInfoActivity detail = open(tasks, SewageInfoActivity.class);
        RecyclerView nozzles = detail.findViewById(R.id.mRecycle);
        assertEquals("致和北管口", text(row(nozzles, 0), R.id.tv_qu_yu));
    }

    @Test
    public void collectorSamplesSendsAndTracesBack() {
        login("caiyang");
        LegaTaskListActivity tasks = start(LegaTaskListActivity.class);
        RecyclerView todo = tab(tasks, 0);
        // 送检任务：上传采样照片，再快递送检
        RecyclerView slots = row(todo, 1).findViewById(R.id.mRecycle);
        row(slots, 0).performClick();
        LegaUploadActivity upload = open(tasks, LegaUploadActivity.class);
        click(upload, R.id.submit);
        assertEquals("请拍摄采样照片", waitForToast());
        capture(upload, R.id.lega_photo, photo("sample.jpg"));
        // The capture uploads the photo at once, so two 上传成功 toasts appear: one for the photo, one
        // for the submit.
        assertEquals("上传成功", waitForToast());
        click(upload, R.id.submit);
        assertEquals("上传成功", waitForToast());
        // The send button only shows 立即送检 after the sample upload.
        waitUntil(() -> "立即送检".equals(text(row(todo, 1), R.id.bt_send)) && row(todo, 1).findViewById(R.id.bt_send).isShown());
        row(todo, 1).findViewById(R.id.bt_send).performClick();
        SendKDActivity send = open(tasks, SendKDActivity.class);
        android.view.View courier = send.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SendKDFragment).findFirst().get().getView();
        // The receiving lab is loaded before the courier fields are filled.
        waitUntil(() -> "彭州市疾控中心实验室".equals(text(courier, R.id.tv_name)));
        ((TextView) courier.findViewById(R.id.et_company)).setText("顺丰速运");
        ((TextView) courier.findViewById(R.id.et_num)).setText("SF1234567890");
        courier.findViewById(R.id.bt_sure).performClick();
        assertEquals("上传成功", waitForToast());
        // Sending by courier moves the task to state "3" and stores the tracking number.
        assertEquals("3", record("sewageTasks", "id", "4401").get("state"));
        assertEquals("SF1234567890", record("sewageTasks", "id", "4401").get("courierNumber"));

        // 管口现场检测：采样照片、检测结果，结果偏高时新增溯源管口
        waitUntil(() -> todo.getAdapter().getItemCount() == 1);
        // After the send only the nozzle task is left, now at row 0.
        row(todo, 0).performClick();
        LegaNozzleListActivity nozzles = open(tasks, LegaNozzleListActivity.class);
        RecyclerView nozzleSlots = row(nozzles, R.id.mRecycle, 0).findViewById(R.id.mRecycle);
        row(nozzleSlots, 0).performClick();
        LegaUploadActivity check = open(nozzles, LegaUploadActivity.class);
        capture(check, R.id.lega_photo, photo("nozzle.jpg"));
        assertEquals("上传成功", waitForToast());
        RecyclerView results = check.findViewById(R.id.mRecycle);
        // The two readings 6.5 and 0.5 lead to testResult "3" and a trace nozzle, as asserted
        // below.
        type(row(results, 0), R.id.et_mole, "6.5");
        type(row(results, 1), R.id.et_mole, "0.5");
        click(check, R.id.lega_add_trace);
        AddNozzleActivity add = open(check, AddNozzleActivity.class);
        type(add, R.id.et_name, "致和北上游管口");
        click(add, R.id.bt_type);
        // The type dialog is confirmed with its preset choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        click(add, R.id.et_address);
        // This stands in for the location picker's result; the coordinates are passed as strings.
        handResult(add, new Intent().putExtra("address", "彭州市致和街道北街上游").putExtra("latitude", "31.02").putExtra("longitude", "103.95"));
        click(add, R.id.bt_sure);
        assertEquals("新增成功", waitForToast());
        assertTrue(text(check, R.id.lega_trace).contains("致和北上游管口"));
        click(check, R.id.submit);
        assertEquals("上传成功", waitForToast());
        Map<String, Object> nozzleTask = record("nozzleTasks", "id", "4501");
        assertEquals("3", nozzleTask.get("testResult"));
        assertEquals("1", nozzleTask.get("isTrace"));
        click(check, R.id.lega_suyuan);
        SuYuanListActivity trace = open(check, SuYuanListActivity.class);
        assertEquals("致和北上游管口", text(row(trace, R.id.refreshLayout, 0), R.id.tv_cheng));
    }

    /**
     * Uploading only results on a slot that already has a photo and video must keep the video in
     * the stored files.
     */
    @Test
    public void resultOnlyUploadKeepsVideo() {
        login("caiyang");
        Gson gson = new Gson();
        // The task bean is a Gson round trip of the stored record; the slot time in the far future
        // keeps it open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegaUploadActivity.class)
                .putExtra("type", "2").putExtra("pos", 0).putExtra("nid", "4501").putExtra("status", "1")
                .putExtra("bean", gson.fromJson(gson.toJson(record("sewageTasks", "id", "4402")), SeagweListBean.class))
                .putExtra("info", gson.fromJson("{\"inspectionId\":\"4402-4501\",\"nozzleName\":\"致和北管口\",\"collectHourTime\":[\"2099-01-01 08:00:00\"],"
                        + "\"sewageInspectionFiles\":[{\"photo\":\"/files/a.jpg\",\"video\":\"/files/a.mp4\"}]}", NozzleTaskEntity.class));
        LegaUploadActivity check = start(LegaUploadActivity.class, intent);
        RecyclerView results = check.findViewById(R.id.mRecycle);
        type(row(results, 0), R.id.et_mole, "0.5");
        type(row(results, 1), R.id.et_mole, "0.5");
        click(check, R.id.submit);
        assertEquals("上传成功", waitForToast());
        assertTrue(String.valueOf(record("nozzleTasks", "id", "4501").get("sewageInspectionFiles")).contains("/files/a.mp4"));
    }

    @Test
    public void nozzleRegistryAndDetail() {
        login("worker");
        NozzleListActivity registry = start(NozzleListActivity.class);
        RecyclerView all = tab(registry, 0);
        // The list row's number must contain the number shown on the detail screen.
        String shown = text(row(all, 0), R.id.tv_num);
        row(all, 0).performClick();
        NozzleInfoActivity detail = open(registry, NozzleInfoActivity.class);
        assertTrue(shown.contains(text(detail, R.id.tv_num)));
    }

    @Test
    public void pendingSlotPastItsTimeOpensTheUploadOnce() {
        login("caiyang");
        Map<String, Object> task = new HashMap<>();
        task.put("name", "南门管口补采任务");
        task.put("testType", "1");
        task.put("sampleType", "3");
        task.put("state", "2");
        // The slot time is five minutes in the past (5 × 60 × 1000 = 300000 ms).
        task.put("collectHourTime", Arrays.asList(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 60 * 1000))));
        task.put("sewageInspectionFiles", new ArrayList<>());
        // add returns the stored map itself, so the finally block can change its state.
        Map<String, Object> stored = backend.add("sewageTasks", task);
        try {
            LegaTaskListActivity tasks = start(LegaTaskListActivity.class);
            RecyclerView todo = tab(tasks, 0);
            waitUntil(() -> row(todo, "南门管口补采任务") != null);
            row(row(todo, "南门管口补采任务").findViewById(R.id.mRecycle), 0).performClick();
            waitForStarted(tasks, LegaUploadActivity.class);
            // The one activity start was taken by waitForStarted, so an empty queue means the
            // upload opened only once.
            assertNull(shadowOf(tasks).getNextStartedActivity());
        } finally {
            // 其他用例按状态数任务：移出所有列表
            stored.put("state", "0");
        }
    }
}
