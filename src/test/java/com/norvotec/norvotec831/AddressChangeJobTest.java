package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.norvotec.norvotec831.activity.yujing.AddressChangeActivity;
import com.norvotec.norvotec831.drug.DrugChangeActivity;
import com.norvotec.norvotec831.drug.DrugChangeDesActivity;
import com.norvotec.norvotec831.drug.DrugChangeListActivity;
import com.norvotec.norvotec831.work.WorkChangeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user requests an address change; the worker list shows it and AddressChangeActivity reviews it. */
public class AddressChangeJobTest extends JobTestBase {

    /**
     * Waits for at least one row, since the list loads asynchronously.
     */
    static RecyclerView rows(Activity list) {
        RecyclerView rows = list(list, R.id.refreshLayout);
        waitUntil(() -> rows.getAdapter().getItemCount() >= 1);
        return rows;
    }

    /**
     * Taps the first row and returns the detail screen it opens.
     */
    static DrugChangeDesActivity openRow(Activity list) {
        tapRow(rows(list), 0);
        return open(list, DrugChangeDesActivity.class);
    }

    @Test
    public void userRequestsChangeAndWorkerReviewsIt() {
        login("user");
        DrugChangeListActivity list = start(DrugChangeListActivity.class);
        option(list);
        Intent request = waitForStarted(list, DrugChangeActivity.class);
        DrugChangeActivity change = start(DrugChangeActivity.class, request);
        click(change, R.id.drugchange_address2);
        // Waiting for the AlertDialog keeps pickItem from running before the address picker
        // appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Four picks walk province, city, county and street. Each pick opens the next level.
        pickItem(0); // 四川省
        pickItem(0); // 成都市
        pickItem(0); // 彭州市
        pickItem(1); // 致和街道
        assertEquals("四川省成都市彭州市致和街道", text(change, R.id.drugchange_address2));
        click(change, R.id.drugchange_remark);
        pickItem(1);
        capture(change, () -> {
            click(change, R.id.drugchange_photo);
            pickItem(0);
        }, photo("change.jpg"));
        click(change, R.id.button_ok);
        assertEquals("提交成功", waitForToast());
        // The area id follows the picked street, while executePlaceName stays 天彭街道.
        assertEquals("510182002", last("changes").get("areaid"));
        assertEquals("天彭街道", last("changes").get("executePlaceName"));
        // Handing RESULT_OK back makes the user's list reload and show the new request.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        DrugChangeDesActivity des = openRow(list);
        assertEquals("审核中", text(des, R.id.urine_state));
        String content = text(des, R.id.urine_content);
        assertTrue(content, content.contains("四川省成都市彭州市致和街道") && content.contains("现住址变更"));

        // 社工：此人的变更记录，再由接收方审核
        login("worker");
        // The worker reaches the record through this person's change list before reviewing it.
        openRow(start(WorkChangeListActivity.class, new Intent().putExtra("personBean", seededUser())));
        // The review screen is keyed by the id of the stored record.
        String id = String.valueOf(last("changes").get("id"));
        AddressChangeActivity review = start(AddressChangeActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> text(review, R.id.tv_name).equals("张三"));
        assertEquals("现住址变更", text(review, R.id.tv_case));
        type(review, R.id.et_zx_advice, "同意");
        type(review, R.id.et_zx_sjgn, "王组长");
        type(review, R.id.et_gzz_advice, "同意");
        type(review, R.id.et_gzz_sjgn, "赵站长");
        type(review, R.id.et_ld_advice, "同意");
        type(review, R.id.et_ld_sign, "钱主任");
        click(review, R.id.bt_auth);
        // The authorization dialog must be confirmed before submitting.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        click(review, R.id.bt_submit);
        assertEquals("提交成功", waitForToast());
        // approvalResult "1" is what the user's list later shows as 审核通过.
        assertEquals("1", last("changes").get("approvalResult"));

        login("user");
        assertEquals("审核通过", text(openRow(start(DrugChangeListActivity.class)), R.id.urine_state));
    }

    @Test
    public void galleryPhotoIsKeptWhenTheScreenCloses() throws Exception {
        login("user");
        ActivityController<DrugChangeActivity> screen = Robolectric.buildActivity(DrugChangeActivity.class).setup();
        DrugChangeActivity change = screen.get();
        // Sets DoubleUtils.lastClickTime far in the past, so the library's double-click guard does
        // not swallow the photo tap.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        click(change, R.id.drugchange_photo);
        // Index 1 is local selection of the original, uncompressed picture.
        pickItem(1); // 本地选取，原图（未压缩）
        String photo = photo("gallery.jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(photo);
        media.setRealPath(photo);
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the picked media the way the picture library does, under "extra_result_media".
        handResult(change, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // Destroying the screen must leave the picked gallery file in place.
        screen.pause().stop().destroy();
        assertTrue(new File(photo).exists());
    }
}
