package com.norvotec.norvotec831;

import android.content.DialogInterface;

import com.norvotec.norvotec831.activity.AddQuarterActivity;
import com.norvotec.norvotec831.activity.AddYearActivity;
import com.norvotec.norvotec831.activity.QuarterPgActivity;
import com.norvotec.norvotec831.activity.YearKCActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A quarterly assessment and an annual review each appear in the person's list. */
public class AssessmentJobTest extends JobTestBase {

    @Test
    public void quarterlyAssessmentAppearsInList() {
        login("worker");
        QuarterPgActivity people = start(QuarterPgActivity.class);
        // Two people are listed. Row 0 of the unfiltered list is person 201, as asserted below.
        waitUntil(() -> rows(people, R.id.drug_user_list) == 2);
        tapRow(people, R.id.drug_user_list, 0);
        // The same activity class serves the people list and one person's assessments. open()
        // returns the second instance.
        QuarterPgActivity list = open(people, QuarterPgActivity.class);
        option(list);
        AddQuarterActivity add = open(list, AddQuarterActivity.class);

        click(add, R.id.urine_submit);
        // The start of the assessment period is checked first.
        assertEquals("请选择评估开始时段", waitForToast());
        type(add, R.id.tv_start_time, "2024-04-01");
        // An end date earlier than the start date is rejected with the message below.
        type(add, R.id.tv_end_time, "2024-03-01");
        click(add, R.id.urine_submit);
        assertEquals("请选择正确的日期,开始时间不能大于当前时间", waitForToast());

        type(add, R.id.tv_end_time, "2024-06-30");
        type(add, R.id.et_unit, "天彭街道禁毒办");
        type(add, R.id.tv_pj_time, "2024-07-02");
        type(add, R.id.et_br_chengsu, "按时尿检，生活稳定");
        type(add, R.id.et_work_pj, "康复情况良好");
        type(add, R.id.tv_work_pj, "2024-07-02");
        type(add, R.id.et_next_plan, "继续每月走访");
        type(add, R.id.tv_next_time, "2024-07-31");
        type(add, R.id.et_jd_jinduban, "同意评估意见");
        type(add, R.id.tv_jdb_time, "2024-07-03");
        click(add, R.id.bt_fx_leve);
        pickItem(14);
        // The risk-level pick applies only after the dialog's positive button.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        type(add, R.id.et_sign, "李社工");
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());

        waitUntil(() -> rows(list, R.id.refreshLayout) == 1);
        assertEquals("201", backend.records("quarterAssessments").get(0).get("fkDrugInfo"));
        String shown = text(row(list, R.id.refreshLayout, 0), R.id.people_content);
        assertTrue(shown, shown.contains("天彭街道禁毒办") && shown.contains("2024-04-01"));
    }

    @Test
    public void annualReviewAppearsInList() {
        login("worker");
        YearKCActivity people = start(YearKCActivity.class);
        waitUntil(() -> rows(people, R.id.drug_user_list) == 2);
        // The search narrows the list to one person before the tap.
        type(people, R.id.workpeople_search, "李");
        waitUntil(() -> rows(people, R.id.drug_user_list) == 1);
        tapRow(people, R.id.drug_user_list, 0);
        YearKCActivity list = open(people, YearKCActivity.class);
        option(list);
        AddYearActivity add = open(list, AddYearActivity.class);

        type(add, R.id.tv_start_time, "2023-07-01");
        type(add, R.id.tv_end_times, "2024-06-30");
        type(add, R.id.et_unit, "致和街道禁毒办");
        type(add, R.id.tv_end_time, "2024-07-05");
        type(add, R.id.et_br_chengsu, "一年来未复吸");
        type(add, R.id.et_br_sign, "李四");
        type(add, R.id.et_work_pj, "表现良好");
        type(add, R.id.tv_work_pj, "2024-07-05");
        type(add, R.id.et_next_plan, "申请解除社区戒毒");
        type(add, R.id.tv_next_time, "2024-08-01");
        type(add, R.id.et_gzz_advice, "同意");
        type(add, R.id.et_gzz_fzren, "赵站长");
        type(add, R.id.tv_gzz_time, "2024-07-06");
        click(add, R.id.urine_submit);
        // Every other field is filled, so the empty 街道禁毒办 opinion is the check that fires.
        assertEquals("请输入街道(乡镇)禁毒办", waitForToast());
        type(add, R.id.et_jd_jinduban, "同意");
        type(add, R.id.et_jd_fzren, "钱主任");
        type(add, R.id.tv_jdb_time, "2024-07-08");
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());

        Map<String, Object> stored = backend.records("yearReviews").get(0);
        assertEquals("2023-07-01", stored.get("startTime"));
        waitUntil(() -> rows(list, R.id.refreshLayout) == 1);
        String shown = text(row(list, R.id.refreshLayout, 0), R.id.people_content);
        // The list joins start and end with a hyphen, giving 2023-07-01-2024-06-30.
        assertTrue(shown, shown.contains("致和街道禁毒办") && shown.contains("2023-07-01-2024-06-30"));
    }
}
