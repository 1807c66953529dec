package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.RadioButton;

import com.norvotec.norvotec831.work.ClockInActivity;
import com.norvotec.norvotec831.work.plan.JiuZhuApplyInfoActivity;
import com.norvotec.norvotec831.work.plan.XuanCHuanTaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Rules and error paths of 计划、协同、救助、宣传、活动、预警、统计、单位、打卡、识别、媒体: a failed request shows the app's message; a review is done once. */
public class OfficeRulesTest extends JobTestBase {

    @Test
    public void failedRequestsShowTheAppsMessage() {
        login("worker");
        // 服务器不可达
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit().putString("host", "http://127.0.0.1:9/").commit();
        ClockInActivity clockIn = start(ClockInActivity.class);
        assertEquals("获取打卡记录失败", waitForToast());
        // A location is supplied so the clock-in click gets past the location step and reaches the
        // failing request.
        clockIn.onLocationChanged(AMapLocationShadow.location("四川省成都市彭州市天府中路1号", 103.95, 30.98));
        click(clockIn, R.id.clock_in_submit);
        assertEquals("打卡失败，请检查网络", waitForToast());
        start(XuanCHuanTaskActivity.class);
        assertEquals("网络错误", waitForToast());
    }

    @Test
    public void anApplicationIsReviewedOnce() {
        login("worker");
        Intent review = new Intent(RuntimeEnvironment.getApplication(), JiuZhuApplyInfoActivity.class)
                .putExtra("id", "52105").putExtra("type", "1");
        JiuZhuApplyInfoActivity first = start(JiuZhuApplyInfoActivity.class, review);
        // Both screens load before either one audits, so the second submits from stale state and
        // must be refused.
        JiuZhuApplyInfoActivity second = start(JiuZhuApplyInfoActivity.class, review);
        ((RadioButton) first.findViewById(R.id.rb_pass)).setChecked(true);
        click(first, R.id.bt_audit);
        assertEquals("审核完成", waitForToast());
        ((RadioButton) second.findViewById(R.id.rb_refuse)).setChecked(true);
        type(second, R.id.et_opinion, "材料不全");
        click(second, R.id.bt_audit);
        assertEquals("该申请已审核", waitForToast());
    }
}
