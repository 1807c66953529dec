package com.norvotec.norvotec831;

import com.norvotec.norvotec831.work.WorkRiskDetailsActivity;
import com.norvotec.norvotec831.work.WorkRiskListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The risk tips list (newest first) and a tip's detail, marked read when opened. */
public class RiskTipsJobTest extends JobTestBase {

    @Test
    public void listAndDetail() {
        login("worker");
        WorkRiskListActivity list = start(WorkRiskListActivity.class);
        // Row 0 is the newest tip.
        openRow(list, R.id.demand_list_view, 0, "易制毒化学品流失风险提示");
        WorkRiskDetailsActivity detail = open(list, WorkRiskDetailsActivity.class);
        assertEquals("请对辖区易制毒化学品使用企业开展一次全面踏查，核对购销台账。",
                text(detail, R.id.knowledge_content));
        // Read is marked asynchronously; the tip opened from row 0 is the store's record at index
        // 1.
        waitUntil(() -> "1".equals(backend.records("riskTips").get(1).get("readInfo")));
    }
}
