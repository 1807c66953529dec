package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.ConversationRecordUploadActivity;
import com.norvotec.norvotec831.activity.DrugPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A talk record with a picked person, an imported template, answered rows and photos is stored. */
public class TalkJobTest extends JobTestBase {

    @Test
    public void talkRecordWithTemplateIsStored() throws Exception {
        // Picker row 1 is 李四, whose record is tied to "202".
        upload(1, "李四");
        Map<String, Object> stored = backend.records("conversations").get(0);
        assertEquals("202", stored.get("fkDrugInfo"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> qa = (List<Map<String, Object>>) stored.get("contextVoList");
        assertEquals("近期是否有复吸行为？", qa.get(0).get("question"));
        assertEquals("在物流公司上班", qa.get(1).get("answer"));
    }

    /** A worker uploads a talk record with person row i (named name) of the picker, as the talk job runs it. */
    static void upload(int i, String name) throws Exception {
        login("worker");
        ConversationRecordUploadActivity talk = start(ConversationRecordUploadActivity.class);
        // Submitting with nothing filled must first complain about the missing person.
        click(talk, R.id.conversation_record_submit);
        assertEquals("请选择吸毒人员", waitForToast());

        click(talk, R.id.conversation_record_name);
        Intent pickIntent = waitForStarted(talk, DrugPersonActivity.class);
        // The picker is told which screen asked through the "name" extra.
        assertEquals("conversation_record", pickIntent.getStringExtra("name"));
        DrugPersonActivity pick = start(DrugPersonActivity.class, pickIntent);
        ListView people = pick.findViewById(R.id.workpeople_list);
        waitUntil(() -> people.getAdapter().getCount() == 2);
        people.performItemClick(people.getAdapter().getView(i, null, people), i, i);
        // Robolectric does not deliver the picker's result by itself, so it is handed back by
        // hand.
        shadowOf(talk).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(name, text(talk, R.id.conversation_record_name));

        click(talk, R.id.tv_question_type);
        pickItem(1);
        click(talk, R.id.tv_work_name);
        pickItem(0);
        type(talk, R.id.conversation_record_time, "2024-05-20");
        type(talk, R.id.conversation_record_address, "致和街道社区工作站");
        type(talk, R.id.conversation_record_des, "了解近况，提醒按时尿检");

        click(talk, R.id.bt_import);
        pickItem(0);
        RecyclerView rows = talk.findViewById(R.id.mRecycle);
        // Importing template 0 adds two question rows with empty answers, so submit reports
        // incomplete content.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        click(talk, R.id.conversation_record_submit);
        assertEquals("请填写完整谈话内容", waitForToast());
        answer(rows, 0, "没有");
        answer(rows, 1, "在物流公司上班");

        click(talk, R.id.conversation_record_submit);
        // Checks run in order: person, content, then the photo.
        assertEquals("请添加谈话现场图片", waitForToast());
        capture(talk, R.id.conversation_record_img, photo("talk.jpg"));
        // The photo upload shows "上传成功" by itself. Submit then shows it again.
        assertEquals("上传成功", waitForToast());
        click(talk, R.id.conversation_record_submit);
        assertEquals("上传成功", waitForToast());
    }

    /** Types the person's answer into row i as it is laid out in the list. */
    private static void answer(RecyclerView rows, int i, String text) {
        // RecyclerView creates view holders only after measure and layout. At width 1080 and
        // unbounded height every row is laid out, so the holder for position i is found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Runs the posted work so the laid-out rows are bound before they are edited.
        ShadowLooper.idleMainLooper();
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mEdit)).setText(text);
    }
}
