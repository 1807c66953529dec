package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norvotec.norvotec831.activity.DrugRehabilitationTerminalDesActivity;
import com.norvotec.norvotec831.activity.DrugRehabilitationTerminalListActivity;
import com.norvotec.norvotec831.activity.GatheringPeopleActivity;
import com.norvotec.norvotec831.activity.TotalNewActivity;
import com.norvotec.norvotec831.work.DrugUserStatisticalActivity;
import com.norvotec.norvotec831.work.DrugUserStatisticalListActivity;
import com.norvotec.norvotec831.work.NoDealWithListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Statistics counted from the stand-in's records — persons by area, rehab points, gatherings, overdue persons. */
public class StatisticsJobTest extends JobTestBase {

    @Test
    public void statisticsFromRecords() {
        // One urine record for person "201" makes 天彭街道 100.00% and the other town 0.00%. It is
        // copied into a HashMap because singletonMap cannot be changed.
        backend.add("urines", new java.util.HashMap<>(Collections.singletonMap("fkDrugInfo", "201")));
        login("worker");
        DrugUserStatisticalListActivity areas = start(DrugUserStatisticalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DrugUserStatisticalListActivity.class).putExtra("areaId", "510182"));
        ListView rows = areas.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // A null convertView makes the adapter build a fresh row, so it can be read without a
        // layout pass.
        View town = rows.getAdapter().getView(0, null, rows);
        assertEquals("天彭街道", text(town, R.id.item_statistical_unit));
        assertEquals("100.00%", text(town, R.id.item_statistical_probability1));
        assertEquals("0.00%", text(rows.getAdapter().getView(1, null, rows), R.id.item_statistical_probability1));
        // Position 0 is 天彭街道. Its pie shows 1 person, and lin_one lists the urine-tested people.
        rows.performItemClick(town, 0, 0);
        DrugUserStatisticalActivity pie = open(areas, DrugUserStatisticalActivity.class);
        assertEquals("1人", text(pie.getWindow().getDecorView(), R.id.drug_user_statistical_count));
        click(pie, R.id.lin_one);
        TotalNewActivity urined = open(pie, TotalNewActivity.class);
        assertEquals("张三", text(row(list(urined, R.id.refreshLayout), 0), R.id.activity_item1));

        DrugRehabilitationTerminalListActivity points = start(DrugRehabilitationTerminalListActivity.class);
        waitUntil(() -> list(points, R.id.refreshLayout).getAdapter().getItemCount() == 2);
        tapRow(list(points, R.id.refreshLayout), 0);
        // Robolectric records a started intent without launching it, so the detail screen is
        // started from that intent here.
        DrugRehabilitationTerminalDesActivity times = start(DrugRehabilitationTerminalDesActivity.class,
                waitForStarted(points, DrugRehabilitationTerminalDesActivity.class));
        // The first point must show two counted visits.
        waitUntil(() -> text(times.getWindow().getDecorView(), R.id.leave_state).equals("已统计2次"));

        GatheringPeopleActivity gathering = start(GatheringPeopleActivity.class);
        waitUntil(() -> list(gathering, R.id.refreshLayout).getAdapter().getItemCount() == 1);
        assertTrue(findText(row(list(gathering, R.id.refreshLayout), 0), "金彭路某KTV") != null);

        NoDealWithListActivity overdue = start(NoDealWithListActivity.class);
        ListView people = overdue.findViewById(R.id.listView);
        // The adapter stays null until the first load, so it is checked before counting.
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertEquals("孙某某", text(people.getAdapter().getView(0, null, people), R.id.people_name));
    }
}
