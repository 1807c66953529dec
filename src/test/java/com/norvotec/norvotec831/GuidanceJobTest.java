package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.FileShowActivity;
import com.norvotec.norvotec831.activity.QuestionInfoActivity;
import com.norvotec.norvotec831.activity.QuestionListActivity;
import com.norvotec.norvotec831.activity.StudyActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.activity.WebActivity;
import com.norvotec.norvotec831.drug.DrugRehabilitationGuidanceActivity;
import com.norvotec.norvotec831.huangshi.HSKnowledgeListActivity;
import com.norvotec.norvotec831.media.AlbumsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guidance hub and its content, the study garden, albums, surveys and the web pages. */
public class GuidanceJobTest extends JobTestBase {

    @Test
    public void guidanceHubToContentDetail() {
        login("user");
        DrugRehabilitationGuidanceActivity hub = start(DrugRehabilitationGuidanceActivity.class);
        click(hub, R.id.rehabilitation_guidance_ll1);
        Intent next = waitForStarted(hub, HSKnowledgeListActivity.class);
        assertEquals(3, next.getIntExtra("type", 0));
        HSKnowledgeListActivity list = start(HSKnowledgeListActivity.class, next);
        assertEquals("宣传教育", list.getTitle().toString());
        clickText(list, "识别新型毒品");
        WebActivity detail = open(list, WebActivity.class);
        assertEquals("识别新型毒品", detail.getTitle().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_html_wv)).getLastLoadDataWithBaseURL().data.contains("伪装成奶茶"));

        // 菜单“心理测试”
        WebActivity test = start(WebActivity.class);
        assertEquals("心理测试", test.getTitle().toString());
        assertEquals("file:///android_asset/psychological_test.html", shadowOf((WebView) test.findViewById(R.id.web_html_wv)).getLastLoadedUrl());
    }

    @Test
    public void studyGardenAndAlbums() {
        login("user");
        StudyActivity study = start(StudyActivity.class);
        waitForText(study, "2人");
        clickText(study, "禁毒法律法规解读");
        Intent open = waitForStarted(study, FileShowActivity.class);
        assertEquals("https://static.example/study/jindufa.pdf", open.getStringExtra("url"));
        // FileShowActivity 用 from 记一次阅读
        assertEquals("52601", open.getStringExtra("from"));

        AlbumsListActivity albums = start(AlbumsListActivity.class);
        waitForText(albums, "主讲：刘老师");
        clickText(albums, "情绪管理与压力调适");
        assertEquals("https://static.example/album/1.mp4", waitForStarted(albums, VideoActivity.class).getStringExtra("path"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void answerASurvey() {
        login("user");
        QuestionListActivity surveys = start(QuestionListActivity.class);
        waitForText(surveys, "问卷起止时间：2024-05-01---2024-12-31");
        clickText(surveys, "社区康复满意度调查");
        QuestionInfoActivity survey = open(surveys, QuestionInfoActivity.class);
        waitForText(survey, "1.(必答题-单选题)你对社区康复工作人员的服务是否满意？");
        click(survey, R.id.bt_submit);
        assertEquals("请回答第1题", waitForToast());

        clickText(survey, "基本满意");
        clickText(survey, "技能培训");
        clickText(survey, "文体活动");
        click(survey, R.id.bt_submit);
        assertEquals("请回答第3题", waitForToast());
        RecyclerView questions = survey.findViewById(R.id.mRecycle);
        ((EditText) questions.getChildAt(2).findViewById(R.id.mEdit)).setText("希望多组织技能培训。");
        click(survey, R.id.bt_submit);
        assertEquals("提交成功", waitForToast());

        Map<String, Object> stored = backend.records("surveys").get(0);
        assertEquals("1", stored.get("isSubmit"));
        List<Map<String, Object>> answered = (List<Map<String, Object>>) stored.get("surveyQuestionDTOList");
        assertEquals(true, ((List<Map<String, Object>>) answered.get(0).get("surveyAnswerDTOList")).get(1).get("selected"));
        assertEquals("希望多组织技能培训。", ((List<Map<String, Object>>) answered.get(2).get("surveyAnswerDTOList")).get(0).get("content"));

        // 再打开：显示所填内容，不能再提交
        survey = start(QuestionInfoActivity.class, new Intent(survey.getIntent()));
        waitForText(survey, "希望多组织技能培训。");
        assertEquals(View.GONE, survey.findViewById(R.id.bt_submit).getVisibility());
    }

    @Test
    public void typedAnswerStaysWhenTheRowIsBoundAgain() {
        login("user");
        Map<String, Object> question = new HashMap<>();
        question.put("questionIndex", "1");
        question.put("question", "你对社区康复工作有什么建议？");
        question.put("answerType", "3");
        question.put("surveyAnswerDTOList", Collections.singletonList(Collections.singletonMap("content", "暂无")));
        Map<String, Object> stored = new HashMap<>();
        stored.put("fkDrugInfo", "201");
        stored.put("isSubmit", "0");
        stored.put("surveyQuestionDTOList", Collections.singletonList(question));
        String id = String.valueOf(backend.add("surveys", stored).get("id"));
        QuestionInfoActivity survey = start(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("id", id));
        waitForText(survey, "暂无");
        RecyclerView questions = survey.findViewById(R.id.mRecycle);
        ((EditText) questions.getChildAt(0).findViewById(R.id.mEdit)).setText("希望多组织技能培训。");
        RecyclerView.Adapter adapter = questions.getAdapter();
        adapter.bindViewHolder(questions.findViewHolderForAdapterPosition(0), 0);
        assertEquals("希望多组织技能培训。", text(questions.getChildAt(0), R.id.mEdit));
    }
}
