package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvotec.norvotec831.activity.HouseCheckDesActivity;
import com.norvotec.norvotec831.activity.HouseCheckUploadActivity;
import com.norvotec.norvotec831.activity.QiYeNoNetActivity;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.tacha.AddAreaActivity;
import com.norvotec.norvotec831.work.tacha.AreaListActivity;
import com.norvotec.norvotec831.work.tacha.AreaNoListFragment;
import com.norvotec.norvotec831.work.tacha.HouseAreaListActivity;
import com.norvotec.norvotec831.work.tacha.TaChaAreasActivity;
import com.norvotec.norvotec831.work.tacha.TaChaWork2UploadActivity;
import com.norvotec.norvotec831.work.tacha.TaChaWorkDesActivity;
import com.norvotec.norvotec831.work.tacha.TaChaWorksListActivity;
import com.norvotec.norvotec831.work.tacha.WorkItemDesNewActivity;
import com.norvotec.norvotec831.work.tacha.WorkItemUploadActivity;
import com.norvotec.norvotec831.work.tacha.WorksListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Places and houses to inspect (search, filter, responsible person), inspections with offline drafts, the older screens. */
public class PlaceInspectionJobTest extends JobTestBase {


    /** Fills WorkItemUploadActivity: category, result, a photo and a video from the device. */
    private static void fillInspection(WorkItemUploadActivity upload) {
        // Options are chosen by position, so reordering either list changes the stored category or
        // result.
        click(upload, R.id.check2_type);
        pickItem(5);
        click(upload, R.id.check2_state);
        pickItem(0);
        // The photo goes through the grid's add tile, the video through its own button, and each
        // upload is awaited.
        tapAdd(upload.findViewById(R.id.check2_photo));
        handResult(upload, new Intent().putExtra("path", photo("place.jpg")));
        assertEquals("上传成功", waitForToast());
        click(upload, R.id.check2_video);
        handResult(upload, new Intent().putExtra("path", photo("place.mp4")));
        assertEquals("上传成功", waitForToast());
    }

    @Test
    public void placesSearchFilterResponsibleInspectAndRecords() {
        login("worker");
        AreaListActivity places = start(AreaListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaListActivity.class).putExtra("type", 1));
        RecyclerView todo = tab(places, 0);
        waitUntil(() -> todo.getAdapter().getItemCount() == 2);
        // The count label must match the two rows on the first tab.
        assertEquals("2", text(places, R.id.tv_qy_num));
        // 类型筛选：废弃厂房
        View filterTab = todo.getRootView();
        // The filter and search controls live in the AreaNoListFragment's view; the root view is
        // used only if no such fragment is attached.
        for (Fragment f : places.getSupportFragmentManager().getFragments()) {
            if (f instanceof AreaNoListFragment) {
                filterTab = f.getView();
            }
        }
        filterTab.findViewById(R.id.bt_choice).performClick();
        // Type position 7 leaves a single place.
        pickItem(7);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> todo.getAdapter().getItemCount() == 1);
        assertEquals("龙门山废弃砖厂", text(row(todo, 0), R.id.area_name));
        // 搜索
        EditText search = filterTab.findViewById(R.id.list_search);
        search.setText("民宿");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match empties the list, and an empty search restores both places.
        waitUntil(() -> todo.getAdapter().getItemCount() == 0);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> todo.getAdapter().getItemCount() == 2);
        // 变更责任人
        row(todo, 0).findViewById(R.id.iv_all).performClick();
        // The dialog appears only once the responsible-person data has loaded, so bt_sure is
        // tapped until it shows.
        waitUntil(() -> {
            filterTabClick(places);
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
        });
        pickItem(2);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("变更成功", waitForToast());
        // responsibleId holds the picked person's name, not a numeric id.
        assertEquals("王民警", record("inspectionAreas", "id", "4202").get("responsibleId"));

        // 踏查龙门山废弃砖厂
        waitUntil(() -> todo.getAdapter().getItemCount() == 2 && "龙门山废弃砖厂".equals(text(row(todo, 1), R.id.area_name)));
        row(todo, 1).findViewById(R.id.bt_tacha).performClick();
        WorkItemUploadActivity upload = open(places, WorkItemUploadActivity.class);
        // The address is prefilled from the place that was tapped.
        assertEquals("彭州市龙门山镇", text(upload, R.id.check2_address));
        fillInspection(upload);
        option(upload);
        assertEquals("添加成功", waitForToast());
        // Inspecting 4201 sets its inspectionType to "1", and it then leaves the to-do tab.
        assertEquals("1", record("inspectionAreas", "id", "4201").get("inspectionType"));
        waitUntil(() -> todo.getAdapter().getItemCount() == 1);

        ((ViewPager) places.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Tab 1 lists places that have already been inspected.
        RecyclerView done = tab(places, 1);
        row(done, 0).performClick();
        WorksListActivity works = open(places, WorksListActivity.class);
        row(works, R.id.refreshLayout, 0).performClick();
        WorkItemDesNewActivity detail = open(works, WorkItemDesNewActivity.class);
        assertEquals("废弃房屋", text(detail, R.id.details_name));

        // 添加场所
        option(places);
        AddAreaActivity add = open(places, AddAreaActivity.class);
        type(add, R.id.area_name, "葛仙山农家乐");
        click(add, R.id.area_type);
        pickItem(2);
        // pickAnswered picks the first person once the options have loaded.
        pickAnswered(add, R.id.area_person, 0);
        click(add, R.id.area_address);
        handResult(add, new Intent().putExtra("address", "彭州市葛仙山镇").putExtra("latitude", "31.10").putExtra("longitude", "103.80"));
        click(add, R.id.submit);
        assertEquals("提交成功", waitForToast());
        // The new place joins the to-do tab, bringing it back to two.
        waitUntil(() -> todo.getAdapter().getItemCount() == 2);
        // The first person in the picker is stored by name as the responsible person.
        assertEquals("李社工", record("inspectionAreas", "name", "葛仙山农家乐").get("responsibleId"));
    }

    /**
     * Taps bt_sure in every attached AreaNoListFragment.
     */
    private static void filterTabClick(AreaListActivity places) {
        for (Fragment f : places.getSupportFragmentManager().getFragments()) {
            if (f instanceof AreaNoListFragment) {
                f.getView().findViewById(R.id.bt_sure).performClick();
            }
        }
    }

    @Test
    public void houseInspectionAndOfflineDraft() {
        login("worker");
        HouseAreaListActivity houses = start(HouseAreaListActivity.class);
        RecyclerView todo = tab(houses, 0);
        row(todo, 0).findViewById(R.id.bt_tacha).performClick();
        HouseCheckUploadActivity check = open(houses, HouseCheckUploadActivity.class);
        click(check, R.id.submit);
        // With nothing filled in, the house-type check is the first to fail.
        assertEquals("请选择房屋类型", waitForToast());
        click(check, R.id.house_type);
        pickItem(1);
        click(check, R.id.house_result);
        pickItem(0);
        type(check, R.id.house_owner, "赵六");
        type(check, R.id.house_idcard, "510182198506151233");
        click(check, R.id.house_address);
        handResult(check, new Intent().putExtra("address", "彭州市天彭街道南街12号").putExtra("latitude", "30.98").putExtra("longitude", "103.95"));
        capture(check, R.id.house_photo, photo("house.jpg"));
        click(check, R.id.submit);
        assertEquals("提交成功", waitForToast());
        // A submitted house leaves the to-do tab.
        waitUntil(() -> todo.getAdapter().getItemCount() == 0);

        ((ViewPager) houses.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView done = tab(houses, 1);
        row(done, 0).performClick();
        WorksListActivity works = open(houses, WorksListActivity.class);
        row(works, R.id.refreshLayout, 0).performClick();
        HouseCheckDesActivity detail = open(works, HouseCheckDesActivity.class);
        // The detail text must begin with the owner, ID number and type lines, in that order.
        assertTrue(text(detail, R.id.house_info).startsWith("房主/租住人：赵六\n身份证号：510182198506151233\n房屋类型：出租"));

        // 无网络时保存离线记录，联网后从离线记录继续上传
        Intent offline = new Intent(RuntimeEnvironment.getApplication(), WorkItemUploadActivity.class)
                .putExtra("type", "2").putExtra("id", "4203").putExtra("net", "net");
        // The "net" extra makes this screen save the inspection locally under type "2".
        WorkItemUploadActivity draft = start(WorkItemUploadActivity.class, offline);
        click(draft, R.id.check2_type);
        pickItem(1);
        click(draft, R.id.check2_state);
        pickItem(1);
        tapAdd(draft.findViewById(R.id.check2_photo));
        handResult(draft, new Intent().putExtra("path", photo("ktv.jpg")));
        click(draft, R.id.check2_video);
        handResult(draft, new Intent().putExtra("path", photo("ktv.mp4")));
        type(draft, R.id.mEditText, "夜间无信号");
        option(draft);
        assertEquals("添加成功", waitForToast());

        // The same type and id without "net", so this screen uploads.
        WorkItemUploadActivity online = start(WorkItemUploadActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkItemUploadActivity.class)
                .putExtra("type", "2").putExtra("id", "4203").putExtra("zrr", "李社工").putExtra("address", "彭州市天彭街道金彭西路"));
        click(online, R.id.iv_lixian_data);
        QiYeNoNetActivity drafts = open(online, QiYeNoNetActivity.class);
        ((android.widget.ListView) drafts.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The draft's category is restored into the form.
        assertEquals("KTV", text(online, R.id.check2_type));
        // The grid holds two cells once the draft's photo has been restored.
        waitUntil(() -> ((GridView) online.findViewById(R.id.check2_photo)).getAdapter().getCount() == 2);
        option(online);
        waitUntil(() -> "1".equals(String.valueOf(record("inspectionAreas", "id", "4203").get("inspectionType"))));
        // After a successful upload, no local drafts of type "2" remain.
        waitUntil(() -> com.norvotec.norvotec831.database.DbManger.queryYZDorYLYList(
                com.norvotec.norvotec831.database.DbManger.getIntance(online).getReadableDatabase(), "2").isEmpty());
    }

    @Test
    public void olderAreaScreens() {
        login("worker");
        TaChaAreasActivity areas = start(TaChaAreasActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaChaAreasActivity.class).putExtra("type", 1));
        row(areas, R.id.drug_user_list, 0).performClick();
        TaChaWorksListActivity works = open(areas, TaChaWorksListActivity.class);
        option(works);
        TaChaWork2UploadActivity upload = open(works, TaChaWork2UploadActivity.class);
        click(upload, R.id.work_type);
        pickItem(6);
        click(upload, R.id.work_state);
        pickItem(1);
        capture(upload, R.id.work_photo, photo("old.jpg"));
        capture(upload, R.id.work_video, photo("old.mp4"));
        click(upload, R.id.submit);
        assertEquals("上传成功", waitForToast());
        // The upload screen's result is passed back so the works list reloads before its first row
        // is tapped.
        returnResult(works, upload);
        row(works, R.id.refreshLayout, 0).performClick();
        TaChaWorkDesActivity detail = open(works, TaChaWorkDesActivity.class);
        assertTrue(text(detail, R.id.urine_content).contains("废弃厂房"));
    }
}
