package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.norvotec.norvotec831.work.AssessmentListActivity;
import com.norvotec.norvotec831.work.WorkForensicsActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Evidence records: a worker adds one (photo, video, person, located address), views and deletes it. */
public class ForensicsJobTest extends JobTestBase {

    @Test
    public void addViewDelete() {
        login("worker");
        AssessmentListActivity list = start(AssessmentListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AssessmentListActivity.class).putExtra("type", 1));
        click(list, R.id.title_textadd);
        WorkForensicsActivity add = open(list, WorkForensicsActivity.class);
        // The location is fixed before the form is filled, so the record takes this address and
        // these coordinates.
        AMapLocationShadow.fix("彭州市天彭街道南街12号", 103.94, 30.99);
        capture(add, R.id.drugsign_photo_image, photo("evidence.jpg"));
        capture(add, R.id.drugsign_photo_video, photo("evidence.mp4"));
        type(add, R.id.drugsign_drugname, "王五");
        // The id-card number goes into drugsign_signtime.
        type(add, R.id.drugsign_signtime, "510182198506151233");
        click(add, R.id.drugsign_submit);
        assertEquals("上传成功", waitForToast());
        Map<String, Object> stored = backend.records("forensics").get(0);
        // managerId comes from the logged-in worker, not from the form.
        assertEquals("101", stored.get("managerId"));
        // Stored as longitude,latitude: 103.94 then 30.99.
        assertEquals("103.94,30.99", stored.get("location"));

        // The list reloads only when the result is handed back.
        returnResult(list, add);
        ListView rows = list.findViewById(R.id.listView);
        waitUntil(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        WorkForensicsActivity view = open(list, WorkForensicsActivity.class);
        assertEquals("彭州市天彭街道南街12号", text(view, R.id.drugsign_address));
        Button delete = view.findViewById(R.id.drugsign_submit);
        // Opened from a row, the same screen turns its submit button into delete.
        assertEquals("删  除", delete.getText().toString());
        delete.performClick();
        // Deleting needs the confirm dialog's positive button.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", waitForToast());
        returnResult(list, view);
        waitUntil(() -> rows.getCount() == 0);
    }

    @Test
    public void wrongIdCardIsRefused() {
        login("worker");
        WorkForensicsActivity add = start(WorkForensicsActivity.class);
        click(add, R.id.drugsign_submit);
        // The photo is checked before any other field.
        assertEquals("请先拍照", waitForToast());
        capture(add, R.id.drugsign_photo_image, photo("evidence.jpg"));
        capture(add, R.id.drugsign_photo_video, photo("evidence.mp4"));
        type(add, R.id.drugsign_drugname, "王五");
        // Differs from the accepted number only in the last digit, so the check-digit test refuses
        // it.
        type(add, R.id.drugsign_signtime, "510182198506151234");
        click(add, R.id.drugsign_submit);
        assertEquals("请填写正确的身份证", waitForToast());
    }
}
