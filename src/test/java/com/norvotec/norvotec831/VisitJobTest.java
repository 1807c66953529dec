package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.work.WorkVisitAddActivity;
import com.norvotec.norvotec831.work.WorkVisitDesActivity;
import com.norvotec.norvotec831.work.WorkVisitListActivity;
import com.norvotec.norvotec831.work.WorkVisitQuestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home visit with questionnaire and photo shows in the list and detail; the offline draft. */
public class VisitJobTest extends JobTestBase {

    private static Intent visitsOf(String id, String name) {
        PersonBean person = new PersonBean();
        person.setId(id);
        person.setName(name);
        // The list reads the person and "visit" from its intent. The add form gets the same extras
        // from the list.
        return new Intent(RuntimeEnvironment.getApplication(), WorkVisitListActivity.class)
                .putExtra("name", "visit").putExtra("personBean", person);
    }

    @Test
    public void addedVisitShowsInListAndDetail() throws Exception {
        login("worker");
        WorkVisitListActivity list = start(WorkVisitListActivity.class, visitsOf("201", "张三"));
        option(list);
        Intent addIntent = waitForStarted(list, WorkVisitAddActivity.class);
        // waitForStarted only gives the intent; the screen is started from it here.
        WorkVisitAddActivity add = start(WorkVisitAddActivity.class, addIntent);
        type(add, R.id.visit_address, "彭州市天彭街道金彭路12号");
        type(add, R.id.visit_content, "了解近期生活情况，家属配合");

        click(add, R.id.visit_question);
        Intent questionIntent = waitForStarted(add, WorkVisitQuestionActivity.class);
        WorkVisitQuestionActivity questions = start(WorkVisitQuestionActivity.class, questionIntent);
        LinearLayout all = questions.findViewById(R.id.visit_question_ll);
        // The questionnaire loads two questions before it can be answered.
        waitUntil(() -> all.getChildCount() == 2);
        click(questions, R.id.title_textadd);
        // Saving with no answers names the first unanswered question, counting from 1.
        assertEquals("您还有第1题没有作答", waitForToast());
        answer(all, 0, 0);
        answer(all, 1, 1);
        click(questions, R.id.title_textadd);
        // The questionnaire's result is handed back to the add form here. Option 0 of question 1
        // and option 1 of question 2 are stored as question ids "1,2" and option ids "11,22".
        shadowOf(add).receiveResult(questionIntent, Activity.RESULT_OK, shadowOf(questions).getResultIntent());

        capture(add, R.id.visit_photo, photo("visit.jpg"));
        assertEquals("上传成功", waitForToast());
        click(add, R.id.visit_submit);
        assertEquals("家访提交成功", waitForToast());
        Map<String, Object> stored = backend.records("visits").get(0);
        assertEquals("1,2", stored.get("questionsIds"));
        assertEquals("11,22", stored.get("optionIds"));
        assertTrue(String.valueOf(stored.get("imagePath")).contains("/files/"));

        // The list reloads on the add form's RESULT_OK, which is delivered here.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list, R.id.listView) == 1);
        tapRow(list, R.id.listView, 0);
        WorkVisitDesActivity des = open(list, WorkVisitDesActivity.class);
        assertTrue(text(des, R.id.urine_content).contains("了解近期生活情况"));
    }

    private static void answer(LinearLayout questions, int question, int answer) {
        // Each question holds one child per option; answer_item_check is the box ticked.
        LinearLayout answers = questions.getChildAt(question).findViewById(R.id.question_item_answer);
        answers.getChildAt(answer).findViewById(R.id.answer_item_check).performClick();
    }

    @Test
    public void emptyContentIsRefusedAndOfflineDraftComesBack() {
        login("worker");
        WorkVisitAddActivity add = start(WorkVisitAddActivity.class,
                visitsOf("202", "李四").setClass(RuntimeEnvironment.getApplication(), WorkVisitAddActivity.class));
        type(add, R.id.visit_address, "彭州市致和街道致和路8号");
        click(add, R.id.visit_submit);
        assertEquals("请输入走访内容", waitForToast());

        type(add, R.id.visit_content, "本人不在家，与其母亲交谈");
        ((CheckBox) add.findViewById(R.id.visit_coincident)).setChecked(false);
        type(add, R.id.visit_re_address, "彭州市致和街道安居小区3栋");
        // 没有网络时提交存为本地草稿
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, submit saves a local draft instead of sending.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(add, R.id.visit_submit);
        assertEquals("已保存为本地草稿", waitForToast());
        // Nothing was sent for person 202.
        assertTrue(backend.records("visits").stream().noneMatch(v -> "202".equals(v.get("fkDrugInfo"))));

        WorkVisitAddActivity again = start(WorkVisitAddActivity.class,
                visitsOf("202", "李四").setClass(RuntimeEnvironment.getApplication(), WorkVisitAddActivity.class));
        // Opening the form again for the same person restores the draft.
        assertEquals("已恢复本地草稿", waitForToast());
        assertEquals("本人不在家，与其母亲交谈", text(again, R.id.visit_content));
        assertEquals("彭州市致和街道安居小区3栋", text(again, R.id.visit_re_address));
    }
}
