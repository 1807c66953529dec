package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvotec.norvotec831.huangshi.HSCYListActivity;
import com.norvotec.norvotec831.huangshi.HSControlsListActivity;
import com.norvotec.norvotec831.huangshi.HSMessageListActivity;
import com.norvotec.norvotec831.huangshi.HSWGListActivity;
import com.norvotec.norvotec831.huangshi.HSWorkListActivity;
import com.norvotec.norvotec831.huangshi.HSXDListActivity;
import com.norvotec.norvotec831.huangshi.SubordinateUnitsActivity;
import com.norvotec.norvotec831.work.ContentDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Subordinate units and the published lists with their detail. */
public class UnitsJobTest extends JobTestBase {

    /**
     * Waits until the list holds exactly rows items, then returns it.
     */
    private static ListView shown(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void unitsAndPublishedLists() {
        login("worker");
        SubordinateUnitsActivity units = start(SubordinateUnitsActivity.class);
        ListView towns = shown(units, 2);
        assertEquals("天彭街道 社区康复人员 1 人", rowText(towns, 0));
        // A null view is passed, so the click is driven by position alone.
        towns.performItemClick(null, 0, 0);
        Intent town = waitForStarted(units, SubordinateUnitsActivity.class);
        assertEquals("510182001", town.getStringExtra("areaId"));
        // The town level has no units below it, so its screen shows "暂无下属单位".
        start(SubordinateUnitsActivity.class, town);
        assertEquals("暂无下属单位", waitForToast());

        HSWorkListActivity work = start(HSWorkListActivity.class);
        ListView items = shown(work, 2);
        // Row 1 is the May work plan whose title and content are checked.
        items.performItemClick(null, 1, 1);
        ContentDetailActivity detail = open(work, ContentDetailActivity.class);
        assertEquals("五月社区康复工作安排", text(detail, R.id.knowledge_title));
        assertEquals("各社区于5月15日前完成社区康复人员走访。", text(detail, R.id.knowledge_content));
        // Type 1 shows a different list with one item.
        shown(start(HSWorkListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HSWorkListActivity.class).putExtra("type", 1)), 1);
        shown(start(HSMessageListActivity.class), 1);
        shown(start(HSControlsListActivity.class), 1);
        shown(start(HSCYListActivity.class), 2);
        shown(start(HSWGListActivity.class), 2);

        login("user");
        // With null convertView and parent, the adapter builds row 0 so its title can be read.
        assertEquals("申请就业技能培训", ((TextView) shown(start(HSXDListActivity.class), 1).getAdapter()
                .getView(0, null, null).findViewById(R.id.knowledge_item1)).getText().toString());
    }
}
