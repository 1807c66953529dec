package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.QuestionInfoAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.QuestionInfoBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷作答：单选、多选、填空，必答题未答不能提交；已提交的问卷只能查看
 */
public class QuestionInfoActivity extends BaseActivity {

    private List<QuestionInfoBean.SurveyQuestionDTOListBean> list = new ArrayList<>();
    private RecyclerView mRecycle;
    private View btSubmit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_info);
        setTitle("问卷调查");
        id = getIntent().getStringExtra("id");
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        btSubmit = findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(v -> submit());
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.SURVEY_DETAIL, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("获取数据失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // Only "0000" counts as success. Otherwise the server's remark is shown.
                if (!object.optString("code").equals("0000")) {
                    showToast(object.optString("remark"));
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                ((TextView) findViewById(R.id.tv_title)).setText(data.optString("title"));
                ((TextView) findViewById(R.id.tv_info)).setText(data.optString("description"));
                QuestionInfoBean bean = new Gson().fromJson(data.toString(), QuestionInfoBean.class);
                if (bean.getSurveyQuestionDTOList() != null) list.addAll(bean.getSurveyQuestionDTOList());
                // "1" means already submitted: the submit button is hidden and the adapter gets
                // the flag.
                boolean isSubmit = "1".equals(data.optString("isSubmit"));
                btSubmit.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
                mRecycle.setAdapter(new QuestionInfoAdapter(list, isSubmit));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void submit() {
        for (QuestionInfoBean.SurveyQuestionDTOListBean question : list) {
            List<QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean> answers = question.getSurveyAnswerDTOList();
            boolean answered = false;
            if ("3".equals(question.getAnswerType())) {
                // 填空题的答案放在第一个答案的 content 中
                if (!TextUtils.isEmpty(question.getEditString())) {
                    // Adds a blank answer when the question has none, so the typed text has
                    // somewhere to go.
                    if (answers == null || answers.isEmpty()) {
                        answers = new ArrayList<>();
                        answers.add(new QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean());
                        question.setSurveyAnswerDTOList(answers);
                    }
                    answers.get(0).setContent(question.getEditString());
                } else if (question.getEditString() != null && answers != null && !answers.isEmpty()) {
                    answers.get(0).setContent("");
                }
                // Judged from the stored content, not the edit text, so a kept earlier answer also
                // counts.
                answered = answers != null && !answers.isEmpty() && !TextUtils.isEmpty(answers.get(0).getContent());
            } else if (answers != null) {
                for (QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean answer : answers) {
                    // A choice question counts as answered if any option is selected. A null
                    // answer list counts as unanswered.
                    answered |= answer.isSelected();
                }
            }
            // Everything but "0" is required, including a null value.
            if (!answered && !"0".equals(question.getRequired())) {
                // Stops at the first unanswered required question, in list order.
                showToast("请回答第" + question.getQuestionIndex() + "题");
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("key", SPUtil.getToken());
        map.put("isSubmit", "1");
        // Sends the whole question list, including the answer contents changed during the check
        // above.
        map.put("surveyQuestionDTOList", list);
        HttpsUtil.postJson(this, LoginHelper.getHostUrl() + URLUtil.SURVEY_SUBMIT, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("提交失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // The remark is shown either way. Only success closes the screen.
                showToast(object.optString("remark"));
                if (object.optString("code").equals("0000")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
