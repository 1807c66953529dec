package com.norvotec.norvotec831;

import android.widget.ListView;
import android.widget.TextView;

import com.norvotec.norvotec831.work.DrugRegulatoryActivity;
import com.norvotec.norvotec831.work.DrugRegulatoryDesActivity;
import com.norvotec.norvotec831.work.DrugRegulatoryListActivity;
import com.norvotec.norvotec831.work.DrugScreeningActivity;
import com.norvotec.norvotec831.work.DrugScreeningListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Drug screening (list, form with area pick, view) and drug supervision (list, add, detail). */
public class DrugScreeningJobTest extends JobTestBase {

    @Test
    public void screeningAndSupervision() {
        login("worker");
        DrugScreeningListActivity list = start(DrugScreeningListActivity.class);
        click(list, R.id.title_textadd);
        DrugScreeningActivity form = open(list, DrugScreeningActivity.class);
        // Picks area 0 once the options are loaded; it is shown later as 天彭街道.
        pickLoaded(form, R.id.drug_screening_area, 0);
        type(form, R.id.drug_screening_workers, "李社工、王民警");
        type(form, R.id.drug_screening_address, "天彭街道南街12号");
        type(form, R.id.drug_screening_result, "未发现涉毒线索");
        capture(form, R.id.drug_screening_photo, photo("screen.jpg"));
        capture(form, R.id.drug_screening_video, photo("screen.mp4"));
        click(form, R.id.submit);
        assertEquals("上传成功", waitForToast());
        // Hands the form's result back to the list, which then reloads.
        returnResult(list, form);
        ListView rows = list.findViewById(R.id.listView);
        waitUntil(() -> rows.getCount() == 1);
        // Tapping a row opens the same form showing that record.
        rows.performItemClick(null, 0, 0);
        DrugScreeningActivity view = open(list, DrugScreeningActivity.class);
        // The record view shows stored values as hints, not as text.
        assertEquals("天彭街道", ((TextView) view.findViewById(R.id.drug_screening_area)).getHint().toString());
        assertEquals("未发现涉毒线索", ((TextView) view.findViewById(R.id.drug_screening_result)).getHint().toString());

        DrugRegulatoryListActivity regulatory = start(DrugRegulatoryListActivity.class);
        option(regulatory);
        DrugRegulatoryActivity add = open(regulatory, DrugRegulatoryActivity.class);
        type(add, R.id.regulatory_place, "致和街道某宾馆");
        type(add, R.id.regulatory_content, "检查住客登记");
        capture(add, R.id.regulatory_photo, photo("regulatory.jpg"));
        click(add, R.id.submit);
        assertEquals("上传成功", waitForToast());
        returnResult(regulatory, add);
        row(regulatory, R.id.refreshLayout, 0).performClick();
        DrugRegulatoryDesActivity detail = open(regulatory, DrugRegulatoryDesActivity.class);
        // Detail fields carry a label prefix.
        assertEquals("监管内容：检查住客登记", text(detail, R.id.regulatory_content));
    }

    @Test
    public void screeningNeedsAreaAndSupervisionNeedsPlace() {
        login("worker");
        DrugScreeningActivity form = start(DrugScreeningActivity.class);
        click(form, R.id.submit);
        // The area is checked before any other field.
        assertEquals("请选择管辖范围", waitForToast());
        DrugRegulatoryActivity add = start(DrugRegulatoryActivity.class);
        click(add, R.id.submit);
        assertEquals("请填写监管地点", waitForToast());
    }
}
