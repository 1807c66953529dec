package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.work.StepCheckActivity;
import com.norvotec.norvotec831.work.StepCheckListActivity;
import com.norvotec.norvotec831.work.StepCheckUploadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A worker's survey task: the list, the task, the feedback with location, photo and video. */
public class StepCheckJobTest extends JobTestBase {

    @Test
    public void taskFeedback() {
        login("worker");
        StepCheckListActivity list = start(StepCheckListActivity.class);
        // Row 0 is the survey task whose content is checked before feedback.
        row(list, R.id.refreshLayout, 0).performClick();
        StepCheckActivity task = open(list, StepCheckActivity.class);
        assertEquals("踏查致和街道废弃厂房是否有制毒痕迹", text(task, R.id.step_check_content));
        option(task);
        StepCheckUploadActivity upload = open(task, StepCheckUploadActivity.class);
        click(upload, R.id.step_check_state);
        // State item 1 is stored as taskCompletion "1".
        pickItem(1);
        option(upload);
        // Submitting before any location is fixed must give "定位失败". The fix comes only after this
        // check.
        assertEquals("定位失败", waitForToast());
        AMapLocationShadow.fix("彭州市致和街道工业路8号", 103.93, 31.01);
        capture(upload, R.id.step_check_img, photo("site.jpg"));
        capture(upload, R.id.step_check_video, photo("site.mp4"));
        type(upload, R.id.step_check_feedback, "厂房已封闭，未发现制毒痕迹");
        option(upload);
        assertEquals("提交成功", waitForToast());
        Map<String, Object> stored = backend.records("stepChecks").get(0);
        assertEquals("1", stored.get("taskCompletion"));
        // Holds the two fixed coordinates joined by a comma, in the order passed to fix.
        assertEquals("103.93,31.01", stored.get("sonlatitude"));

        // Results are handed back upload to task to list, so the list reloads and row 0 shows the
        // done mark.
        returnResult(task, upload);
        returnResult(list, task);
        waitUntil(() -> row(list, R.id.refreshLayout, 0).findViewById(R.id.my_work_statue).getVisibility() == android.view.View.VISIBLE);
        row(list, R.id.refreshLayout, 0).performClick();
        StepCheckActivity done = open(list, StepCheckActivity.class);
        assertTrue(text(done, R.id.step_check_feedback).endsWith("反馈内容：厂房已封闭，未发现制毒痕迹"));
    }

    @Test
    public void feedbackNeedsState() {
        login("worker");
        // Everything but the state is filled, so only the missing state can cause the toast.
        StepCheckUploadActivity upload = start(StepCheckUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StepCheckUploadActivity.class).putExtra("id", 4101));
        AMapLocationShadow.fix("彭州市致和街道工业路8号", 103.93, 31.01);
        capture(upload, R.id.step_check_img, photo("site.jpg"));
        capture(upload, R.id.step_check_video, photo("site.mp4"));
        type(upload, R.id.step_check_feedback, "厂房已封闭，未发现制毒痕迹");
        option(upload);
        assertEquals("任务完成状态不能为空", waitForToast());
    }
}
