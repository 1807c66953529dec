package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.DrugPersonActivity;
import com.norvotec.norvotec831.activity.HelpGroupActivity;
import com.norvotec.norvotec831.activity.PerfectInfoActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.DrugLeaveListActivity;
import com.norvotec.norvotec831.drug.DrugSignListActivity;
import com.norvotec.norvotec831.drug.DrugUrineListActivity;
import com.norvotec.norvotec831.work.BiologicalSamplesListActivity;
import com.norvotec.norvotec831.work.DrugUserInfoActivity;
import com.norvotec.norvotec831.work.DrugerListActivity;
import com.norvotec.norvotec831.work.RiskScoreActivity;
import com.norvotec.norvotec831.work.UnitSelectActivity;
import com.norvotec.norvotec831.work.WorkChangeListActivity;
import com.norvotec.norvotec831.work.WorkVisitListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person hub in each mode, person search by area and keyword, the person's detail, completing documents, the risk score. */
public class PersonJobTest extends JobTestBase {

    @Test
    public void searchByAreaAndKeywordThenDetailAndDocuments() {
        login("worker");
        DrugerListActivity list = start(DrugerListActivity.class);
        // The unfiltered list for this account has exactly two people.
        waitUntil(() -> rows(list, R.id.drug_user_list) == 2);
        assertTrue(text(list, R.id.drug_user_count).contains("2"));

        // 选择 → 单位选择：致和街道
        option(list);
        // The unit picker is started for a result; the test starts it itself from the captured
        // intent.
        Intent unitIntent = waitForStarted(list, UnitSelectActivity.class);
        UnitSelectActivity unit = start(UnitSelectActivity.class, unitIntent);
        ListView towns = unit.findViewById(R.id.unit_select_town);
        waitUntil(() -> towns.getAdapter().getCount() == 3);
        // Position 2 is valid only after all three towns have loaded.
        towns.performItemClick(towns.getAdapter().getView(2, null, towns), 2, 2);
        click(unit, R.id.title_textadd);
        // The unit screen's result is delivered to the list by hand, because the two screens run
        // separately here.
        shadowOf(list).receiveResult(unitIntent, Activity.RESULT_OK, shadowOf(unit).getResultIntent());
        waitUntil(() -> rows(list, R.id.drug_user_list) == 1);

        type(list, R.id.drug_user_search, "李");
        // The keyword search applies within the selected area and still leaves one row.
        waitUntil(() -> rows(list, R.id.drug_user_list) == 1);
        tapRow(list, R.id.drug_user_list, 0);
        Intent infoIntent = waitForStarted(list, DrugUserInfoActivity.class);
        assertEquals("202", infoIntent.getStringExtra("id"));

        DrugUserInfoActivity info = start(DrugUserInfoActivity.class, infoIntent);
        TextView content = info.findViewById(R.id.drug_user_info_content);
        waitUntil(() -> content.getText().toString().contains("510182198805053456"));
        assertTrue(content.getText().toString().contains("社区戒毒"));
        click(info, R.id.bt_login_login);
        PerfectInfoActivity perfect = open(info, PerfectInfoActivity.class);
        click(perfect, R.id.bt_login_login);
        assertEquals("提交成功", waitForToast());
    }

    @Test
    public void riskScoreIsStored() {
        login("worker");
        DrugerListActivity list = start(DrugerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DrugerListActivity.class).putExtra("type", 1));
        waitUntil(() -> rows(list, R.id.drug_user_list) == 2);
        tapRow(list, R.id.drug_user_list, 0);
        RiskScoreActivity score = open(list, RiskScoreActivity.class);

        click(score, R.id.button_ok);
        // Submitting with no item checked is refused before any request is made.
        assertEquals("请选择风险情形", waitForToast());

        RecyclerView items = score.findViewById(R.id.recyclerView);
        ((CheckBox) row(items, 6).findViewById(R.id.mCheck)).setChecked(true);
        click(score, R.id.button_ok);
        assertEquals("评分已提交", waitForToast());
        Map<String, Object> stored = backend.records("riskScores").get(0);
        // The first row of the type-1 list is person 201, not the 202 found in the search test.
        assertEquals("201", stored.get("fkDrugInfo"));
        assertEquals("F", stored.get("riskLvl"));
    }

    @Test
    public void failedRequestsShowTheAppsMessage() {
        login("worker");
        // The host is switched after login so the list and score requests fail; commit makes the
        // write synchronous.
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit().putString("host", "http://127.0.0.1:1/").commit();
        start(DrugerListActivity.class);
        assertEquals("获取数据失败", waitForToast());

        // id and name are passed directly because the list failed and cannot open this screen.
        RiskScoreActivity score = start(RiskScoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), RiskScoreActivity.class)
                .putExtra("id", "202").putExtra("name", "李四"));
        RecyclerView items = score.findViewById(R.id.recyclerView);
        ((CheckBox) row(items, 0).findViewById(R.id.mCheck)).setChecked(true);
        click(score, R.id.button_ok);
        assertEquals("数据提交失败", waitForToast());
    }

    @Test
    public void personHubOpensTheScreenOfEachMode() {
        login("worker");
        // Insertion order keeps the run predictable, and each mode's key is used as the assertion
        // message.
        Map<String, Class<? extends Activity>> modes = new LinkedHashMap<>();
        modes.put("visit", WorkVisitListActivity.class);
        modes.put("group", HelpGroupActivity.class);
        modes.put("sign", DrugSignListActivity.class);
        modes.put("urine", DrugUrineListActivity.class);
        modes.put("leave", DrugLeaveListActivity.class);
        modes.put("change", WorkChangeListActivity.class);
        modes.put("biological", BiologicalSamplesListActivity.class);
        // In "rtc" mode, tapping a person must start no activity.
        modes.put("rtc", null);
        for (Map.Entry<String, Class<? extends Activity>> mode : modes.entrySet()) {
            DrugPersonActivity hub = start(DrugPersonActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrugPersonActivity.class)
                    .putExtra("name", mode.getKey()));
            ListView people = hub.findViewById(R.id.workpeople_list);
            waitUntil(() -> people.getAdapter().getCount() == 2);
            // Position 1 is the second person, whose id is "202".
            people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
            if (mode.getValue() == null) {
                assertNull(shadowOf(hub).getNextStartedActivity());
                continue;
            }
            Intent opened = waitForStarted(hub, mode.getValue());
            PersonBean person = opened.getParcelableExtra("personBean");
            // Some screens receive a PersonBean and others only an "id" string; either way it must
            // be "202".
            assertEquals(mode.getKey(), "202", person != null ? person.getId() : opened.getStringExtra("id"));
        }
    }
}
