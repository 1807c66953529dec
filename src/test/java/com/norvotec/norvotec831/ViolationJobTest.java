package com.norvotec.norvotec831;

import com.norvotec.norvotec831.drug.DrugProtocolListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A drug user's own violation records. */
public class ViolationJobTest extends JobTestBase {

    @Test
    public void ownViolationsAreListed() {
        login("user");
        DrugProtocolListActivity violations = start(DrugProtocolListActivity.class);
        // The seeded record shows under the user's name, with its date and recorder.
        waitForText(violations, "张三的违反协议");
        waitForText(violations, "违反时间：2024-04-12");
        waitForText(violations, "记录人：李社工");

        // 工作人员在 AddWFXYActivity 新记了一条（存的是人员和记录人的 id），再打开列表可见
        Map<String, Object> record = new HashMap<>();
        record.put("fkDrugInfo", "201");
        record.put("fkAuthManager", "101");
        record.put("violationTime", "2024-05-20");
        record.put("violationDegree", "7");
        backend.add("violations", record);
        // A new start reloads the list, so the added record must appear.
        violations = start(DrugProtocolListActivity.class);
        waitForText(violations, "违反时间：2024-05-20");
    }

    @Test
    public void failedRequestIsReported() {
        login("user");
        // Port 1 on the local host, so the request fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit().putString("host", "http://127.0.0.1:1/").commit();
        start(DrugProtocolListActivity.class);
        assertEquals("数据获取失败", waitForToast());
    }
}
