package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norvotec.norvotec831.activity.ActivityAssessActivity;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.drug.DrugQuestionListActivity;
import com.norvotec.norvotec831.drug.DrugQuestionSolutionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user asks a question, a worker answers it, the answer shows; comments on an activity. */
public class QuestionJobTest extends JobTestBase {

    /**
     * A user asks, a worker answers from the worker menu, and the answer and the answerer's name
     * appear on the question.
     */
    @Test
    public void askAnswerAndSeeTheAnswer() {
        login("user");
        DrugQuestionListActivity questions = start(DrugQuestionListActivity.class);
        // Waiting for a fixture answer's text makes sure the list has loaded.
        waitForText(questions, "首页点“尿检记录”即可查看。");
        option(questions);
        ActivityAssessActivity ask = open(questions, ActivityAssessActivity.class);
        assertEquals("提 问", ask.getTitle().toString());
        click(ask, R.id.button_ok);
        assertEquals("请选择问题类型", waitForToast());
        click(ask, R.id.bt_type);
        pickItem(1);
        type(ask, R.id.activityassess_content, "外出务工需要怎么请假？");
        click(ask, R.id.button_ok);
        assertEquals("提问成功", waitForToast());
        // Index 1 because one question is already stored in the fixture.
        Map<String, Object> asked = backend.records("questions").get(1);
        // The name comes from the logged-in account, not from the form.
        assertEquals("张三", asked.get("name"));
        // Type option 1 is stored as "2".
        assertEquals("2", asked.get("type"));
        waitForText(questions, "外出务工需要怎么请假？");

        login("worker");
        // 工作人员菜单“问题反馈”
        questions = start(DrugQuestionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrugQuestionListActivity.class)
                .putExtra("name", "work"));
        clickText(questions, "外出务工需要怎么请假？");
        DrugQuestionSolutionActivity solution = open(questions, DrugQuestionSolutionActivity.class);
        option(solution);
        // The solution screen launches the answer screen itself; the test captures that Intent and
        // starts it by hand.
        Intent answerIntent = waitForStarted(solution, ActivityAssessActivity.class);
        ActivityAssessActivity answer = start(ActivityAssessActivity.class, answerIntent);
        assertEquals("解 答", answer.getTitle().toString());
        type(answer, R.id.activityassess_content, "在 App 的请假记录里提交请假申请。");
        click(answer, R.id.button_ok);
        assertEquals("解答成功", waitForToast());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        // The result is fed back by hand so the solution screen reloads and shows the answer.
        shadowOf(solution).receiveResult(answerIntent, Activity.RESULT_OK, null);
        waitForText(solution, "在 App 的请假记录里提交请假申请。");
        waitForText(solution, "李社工");
    }

    @Test
    public void commentOnAnActivity() {
        login("user");
        // ActivityParticularsActivity 的“讨论”
        ActivityBean bean = new Gson().fromJson("{\"id\":61,\"title\":\"禁毒宣传进社区\"}", ActivityBean.class);
        ActivityAssessActivity comment = start(ActivityAssessActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAssessActivity.class)
                .putExtra("activityBean", bean));
        click(comment, R.id.button_ok);
        assertEquals("请输入内容", waitForToast());
        type(comment, R.id.activityassess_content, "活动很有意义。");
        click(comment, R.id.button_ok);
        assertEquals("评论成功", waitForToast());
        List<Map<String, Object>> stored = backend.records("activityAssess");
        // The new comment is the last stored record.
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("61", last.get("fkManageActivity"));
        // The commenting account's id is stored as fkDrugInfo.
        assertEquals("201", last.get("fkDrugInfo"));
        assertTrue(comment.isFinishing());
    }
}
