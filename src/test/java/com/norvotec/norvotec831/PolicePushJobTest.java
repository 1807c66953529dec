package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.widget.ListView;

import com.norvotec.norvotec831.beans.AreaBean;
import com.norvotec.norvotec831.work.ContentDetailActivity;
import com.norvotec.norvotec831.work.PolicePushActivity;
import com.norvotec.norvotec831.work.PolicePushListActivity;
import com.norvotec.norvotec831.work.PushDetention2Activity;
import com.norvotec.norvotec831.work.PushDetentionActivity;
import com.norvotec.norvotec831.work.PushDetentionListActivity;
import com.norvotec.norvotec831.work.UnitSelectActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Orders (area pick, upload, list, content) and detentions (police create, house audit and push, delete). */
public class PolicePushJobTest extends JobTestBase {

    /**
     * The worker creates an order from the list's add button, then finds it again in the list and
     * opens its content.
     */
    @Test
    public void orderUploadedListedAndShown() {
        login("worker");
        PolicePushListActivity list = start(PolicePushListActivity.class);
        click(list, R.id.title_textadd);
        PolicePushActivity push = open(list, PolicePushActivity.class);
        click(push, R.id.title_textadd);
        // Submitting with no province picked is refused before anything is uploaded.
        assertEquals("请选择省份", waitForToast());
        pickLoaded(push, R.id.police_push_province_ll, 0);
        pickLoaded(push, R.id.police_push_city_ll, 0);
        // The first city under the first province is 彭州市 in the fake backend's area data.
        assertEquals("彭州市", text(push, R.id.police_push_city));
        type(push, R.id.police_push_idCard, "510182198506151233");
        type(push, R.id.police_push_name, "王五");
        click(push, R.id.title_textadd);
        assertEquals("上传成功", waitForToast());
        // The order is the store's first record, and its area id comes from the province and city
        // picks above.
        assertEquals("510182", backend.records("policePushes").get(0).get("areaId"));
        // Handing the result back to the list makes it reload, so row 0 is the new order.
        returnResult(list, push);
        openRow(list, R.id.listView, 0, "责令王五报到");
        ContentDetailActivity detail = open(list, ContentDetailActivity.class);
        assertEquals("责令王五报到", text(detail, R.id.knowledge_title));
    }

    /**
     * One detention record passes through three accounts: police creates it, the house audits and
     * pushes it, police deletes it.
     */
    @Test
    public void detentionCreatedAuditedPushedDeleted() {
        login("police");
        PushDetentionListActivity list = start(PushDetentionListActivity.class);
        click(list, R.id.title_textadd);
        PushDetentionActivity add = open(list, PushDetentionActivity.class);
        type(add, R.id.detention_name, "王五");
        type(add, R.id.detention_nick, "五哥");
        type(add, R.id.detention_nation, "汉族");
        click(add, R.id.detention_sex);
        pickItem(0);
        click(add, R.id.detention_marriage);
        // Marriage option 1 shows as 已婚 when the record is viewed again below.
        pickItem(1);
        type(add, R.id.detention_height, "175");
        type(add, R.id.detention_idCard, "510182198506151233");
        type(add, R.id.detention_phone, "13900000202");
        type(add, R.id.detention_duration, "10");
        // The unit list loads first; unit 0 is shown later as 彭州市拘留所.
        pickLoaded(add, R.id.detention_unit, 0);
        type(add, R.id.detention_household, "彭州市天彭街道");
        type(add, R.id.detention_address, "彭州市致和街道");
        capture(add, R.id.detention_img, photo("person.jpg"));
        click(add, R.id.detention_ok);
        assertEquals("上传成功", waitForToast());

        // The house account sees the same record, and its first row reads 审核中.
        login("jls");
        PushDetentionListActivity house = start(PushDetentionListActivity.class);
        openRow(house, R.id.listView, 0, "审核中");
        PushDetention2Activity audit = open(house, PushDetention2Activity.class);
        assertEquals("彭州市拘留所", text(audit, R.id.detention_unit));
        click(audit, R.id.detention_audit);
        pickItem(1);
        type(audit, R.id.detention_takeOver, "天彭街道社区戒毒工作站");
        click(audit, R.id.detention_time);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        type(audit, R.id.detention_receiver, "李社工");
        type(audit, R.id.detention_pcs, "天彭派出所");
        click(audit, R.id.detention_ok);
        assertEquals("审核完成", waitForToast());
        // Index 1 because the store holds one record before this one; the count of 1 after the
        // delete confirms it.
        assertEquals("1", backend.records("detentions").get(1).get("jlstate"));

        returnResult(house, audit);
        openRow(house, R.id.listView, 0, "审核通过");
        PushDetention2Activity out = open(house, PushDetention2Activity.class);
        click(out, R.id.detention_tsz);
        UnitSelectActivity units = open(out, UnitSelectActivity.class);
        ListView towns = units.findViewById(R.id.unit_select_town);
        // Towns load asynchronously, so the list is waited on before it is searched.
        waitUntil(() -> towns.getCount() > 1);
        // The town is matched by name rather than position, so the order of the fixture data does
        // not matter.
        for (int i = 0; i < towns.getCount(); i++) {
            if ("临邛禁毒工作站".equals(((AreaBean) towns.getAdapter().getItem(i)).getArea())) {
                towns.performItemClick(null, i, 0);
            }
        }
        click(units, R.id.title_textadd);
        returnResult(out, units);
        click(out, R.id.detention_ok);
        assertEquals("已推送至工作站", waitForToast());
        Map<String, Object> stored = backend.records("detentions").get(1);
        assertEquals("1", stored.get("outDetention"));
        // The picked station's id is stored as townId.
        assertEquals("51018301", stored.get("townId"));

        login("police");
        PushDetentionListActivity again = start(PushDetentionListActivity.class);
        openRow(again, R.id.listView, 0, "已出所");
        PushDetentionActivity view = open(again, PushDetentionActivity.class);
        assertEquals("已婚", text(view, R.id.detention_marriage));
        click(view, R.id.title_textadd);
        // The positive button confirms the delete dialog.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", waitForToast());
        // Only the record that was there before remains, so the delete removed exactly the new
        // one.
        assertEquals(1, backend.records("detentions").size());
    }
}
