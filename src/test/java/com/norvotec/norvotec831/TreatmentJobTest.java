package com.norvotec.norvotec831;

import com.norvotec.norvotec831.drug.DrugTreatmentActivity;
import com.norvotec.norvotec831.drug.DrugTreatmentListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's drug treatment records (entered by the clinic, seeded in the stand-in), list and detail. */
public class TreatmentJobTest extends JobTestBase {

    @Test
    public void userReadsTreatmentListAndDetail() {
        login("user");
        DrugTreatmentListActivity list = start(DrugTreatmentListActivity.class);
        // Both records are counted right after start, without waiting. Row 1's detail names the
        // drug, the doctor and the worker.
        assertEquals(2, AddressChangeJobTest.rows(list).getAdapter().getItemCount());
        tapRow(AddressChangeJobTest.rows(list), 1);
        DrugTreatmentActivity des = open(list, DrugTreatmentActivity.class);
        assertEquals("张三", text(des, R.id.urine_name));
        String content = text(des, R.id.urine_content);
        assertTrue(content, content.contains("美沙酮口服液") && content.contains("王医生") && content.contains("李社工"));
    }
}
