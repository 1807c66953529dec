package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.yujing.AddressChangeActivity;
import com.norvotec.norvotec831.activity.yujing.DaiBanShiXiangActivity;
import com.norvotec.norvotec831.activity.yujing.MonthNumActivity;
import com.norvotec.norvotec831.activity.yujing.WfxySureActivity;
import com.norvotec.norvotec831.activity.yujing.YuJingActivity;
import com.norvotec.norvotec831.work.DrugUserInfoActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Smart-warning counts and their persons, the to-do list of six kinds and the screens it opens. */
public class SmartWarningJobTest extends JobTestBase {

    /**
     * Each tile is a ViewGroup whose child at index 1 is the count text. A different tile layout
     * breaks these casts.
     */
    private static String count(YuJingActivity screen, int tile) {
        return ((TextView) ((ViewGroup) screen.findViewById(tile)).getChildAt(1)).getText().toString();
    }

    @Test
    public void countsPersonsAndToDo() {
        login("worker");
        YuJingActivity warning = start(YuJingActivity.class);
        // The counts load asynchronously, so all four are awaited together. The help count is read
        // afterwards and must be "0".
        waitUntil(() -> count(warning, R.id.bt_month).equals("2") && count(warning, R.id.bt_sj_sk).equals("7")
                && count(warning, R.id.bt_urine).equals("1") && count(warning, R.id.bt_jia_fang).equals("1"));
        assertEquals("0", count(warning, R.id.bt_help));
        click(warning, R.id.bt_month);
        Intent month = waitForStarted(warning, MonthNumActivity.class);
        // The month tile passes type "1", which MonthNumActivity titles "月度新增".
        assertEquals("1", month.getStringExtra("type"));
        MonthNumActivity persons = start(MonthNumActivity.class, month);
        assertEquals("月度新增", persons.getTitle().toString());
        ListView list = persons.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(rowText(list, 1).startsWith("王某某"));

        // Adds a pending address change (approvalResult 0) so it shows up among the to-do kinds.
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("fkDrugInfo", "201");
        change.put("drugInfoName", "张三");
        change.put("executePlaceName", "彭州市致和街道");
        change.put("approvalResult", 0);
        String changeId = (String) backend.add("changes", change).get("id");
        DaiBanShiXiangActivity toDo = start(DaiBanShiXiangActivity.class);
        RecyclerView items = list(toDo, R.id.refreshLayout);
        // Six rows: the violation confirmation, the address change just added, and the four kinds
        // checked below.
        waitUntil(() -> items.getAdapter().getItemCount() == 6);
        View first = row(items, 0);
        assertEquals("违反协议确认", text(first, R.id.tv_status));
        first.performClick();
        WfxySureActivity sure = open(toDo, WfxySureActivity.class);
        waitUntil(() -> text(sure, R.id.tv_name).equals("李四"));
        tapRow(items, 1);
        assertEquals(changeId, waitForStarted(toDo, AddressChangeActivity.class).getStringExtra("id"));
        // Each string is the row's name text, a space, then its status text, for rows 2 to 5 in
        // this order.
        String[] kinds = {"【彭州市】 李社工　2个点位 待排查易制毒场所", "致和街道\n李四　510182198805053456\n社区戒毒一期转社区戒毒二期 人员转期提醒",
                "刘某某　510182199107071234\n2024-05-30 出所衔接", "【彭州市天彭街道南街】　南街12号出租屋 房屋踏查"};
        for (int i = 0; i < kinds.length; i++) {
            View row = row(items, i + 2);
            assertEquals(kinds[i], ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        // Row 3 opens the person page for id "202".
        tapRow(items, 3);
        assertEquals("202", waitForStarted(toDo, DrugUserInfoActivity.class).getStringExtra("id"));
    }
}
