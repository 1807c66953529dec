package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvotec.norvotec831.activity.ActivityAssessActivity;
import com.norvotec.norvotec831.activity.ActivityParticularsActivity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.work.WorkActivityActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A worker uploads an activity, it shows in the 活动 tab, a drug user comments on it. */
public class ActivityJobTest extends JobTestBase {

    @Test
    public void uploadListAndComment() throws Exception {
        Intent main = login("worker");
        WorkActivityActivity upload = start(WorkActivityActivity.class);
        click(upload, R.id.workactivity_submit);
        // Submitting before a photo is taken must be rejected first.
        assertEquals("请先拍照", waitForToast());

        capture(upload, R.id.workactivity_image, photo("activity.jpg"));
        type(upload, R.id.workactivity_title, "禁毒知识讲座");
        type(upload, R.id.workactivity_context, "为社区康复人员讲解禁毒法规。");
        type(upload, R.id.workactivity_unit, "天彭街道禁毒办");
        type(upload, R.id.workactivity_joinUser, "李社工");
        type(upload, R.id.workactivity_joinCount, "25");
        type(upload, R.id.workactivity_startTime, "2024-06-01");
        click(upload, R.id.workactivity_type);
        // Index 1 of the type list is stored as type "2", as asserted below.
        pickItem(1);
        click(upload, R.id.workactivity_address);
        // The address button starts the map picker. The test drives the picker directly and hands
        // its result back.
        Intent pick = shadowOf(upload).getNextStartedActivity();
        MapPickerActivity picker = start(MapPickerActivity.class, pick);
        // The fix is fed straight to the picker, so no listener registration is needed.
        picker.onLocationChanged(AMapLocationShadow.location("四川省成都市彭州市致和镇社区活动中心", 103.96, 30.97));
        option(picker);
        // The picker's result intent carries the chosen address back to the upload screen.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(upload, R.id.workactivity_submit);
        assertEquals("活动上传成功", waitForToast());
        List<Map<String, Object>> stored = backend.records("activities");
        // The last stored record is the one this upload just created.
        Map<String, Object> record = stored.get(stored.size() - 1);
        assertEquals("2", record.get("type"));
        assertEquals("四川省成都市彭州市致和镇社区活动中心", record.get("address"));

        MainActivity home = start(MainActivity.class, main);
        ((BottomNavigationView) home.findViewById(R.id.home_navigation)).setSelectedItemId(R.id.main_action);
        waitUntil(() -> home.findViewById(R.id.refreshLayout) != null);
        RecyclerView list = list(home, R.id.refreshLayout);
        // Two items are expected once the upload is stored. Position 0 must be the new one.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only after measure and layout. Without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("禁毒知识讲座", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.activity_item2)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = waitForStarted(home, ActivityParticularsActivity.class);

        // After switching to the drug-user account, the detail intent produced by the worker's tap
        // is reused.
        login("user");
        ActivityParticularsActivity particulars = start(ActivityParticularsActivity.class, detail);
        assertEquals("禁毒知识讲座", text(particulars, R.id.activityparticulars_title));
        option(particulars);
        Intent discuss = shadowOf(particulars).getNextStartedActivity();
        ActivityAssessActivity comment = start(ActivityAssessActivity.class, discuss);
        type(comment, R.id.activityassess_content, "讲座让我受益很多。");
        click(comment, R.id.button_ok);
        assertEquals("评论成功", waitForToast());
        // RESULT_OK from the comment screen makes the detail page reload its comments.
        shadowOf(particulars).receiveResult(discuss, Activity.RESULT_OK, null);
        ListView comments = particulars.findViewById(R.id.activityparticulars_list);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        android.view.View row = comments.getAdapter().getView(0, null, comments);
        // The row shows the name of the logged-in commenting user.
        assertEquals("张三", text(row, R.id.activityassess_item1));
        assertEquals("讲座让我受益很多。", text(row, R.id.activityassess_item3));
    }
}
