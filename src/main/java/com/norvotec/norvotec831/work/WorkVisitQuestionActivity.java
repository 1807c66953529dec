/*
 * Shows the home-visit questionnaire fetched from the server, in one of two modes chosen by the
 * "questions" extra. Without that extra, all questions load, options are live checkboxes, and a
 * confirm button validates the answers and returns the chosen question and option ids as a
 * RESULT_OK result. With it, only those questions load, and the ids in the "answers" extra appear
 * checked in read-only boxes. questions holds the models, whose select flags and counts are the
 * answer state, and checkList mirrors their checkboxes.
 */
package com.norvotec.norvotec831.work;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.VisitAnswer;
import com.norvotec.norvotec831.beans.VisitQuestion;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkVisitQuestionActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout linearLayout;
    private String questionIds;
    private String answerIds;
    private List<VisitQuestion> questions = new ArrayList<>();
    private LayoutInflater inflater;
    //每道题的选项勾选框
    private List<List<CheckBox>> checkList = new ArrayList<>();

    /**
     * The push-connection callbacks required by BaseActivity are left empty here.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_question);
        questionIds = getIntent().getStringExtra("questions");
        answerIds = getIntent().getStringExtra("answers");
        setTitle("家访问卷");
        initView();
        getPage();
    }

    private void initView() {
        linearLayout = findViewById(R.id.visit_question_ll);
        // The confirm button is shown only in answer mode; in view mode there is nothing to
        // submit.
        if (questionIds==null){
            TextView mTitleTextadd = findViewById(R.id.title_textadd);
            mTitleTextadd.setOnClickListener(this);
            mTitleTextadd.setVisibility(View.VISIBLE);
            mTitleTextadd.setText("确认");
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_textadd){
            callback();
        }
    }

    /**
     * Walks the questions in order and stops at the first with a select count of zero or less,
     * reporting its one-based number (index 1 reads question 2). Otherwise every question id is
     * joined with commas, and the selected option ids of all questions go into one list. Questions
     * 3 and 7 with options 11 and then 15 and 16 chosen return "3,7" and "11,15,16".
     */
    private void callback(){
        StringBuilder questionId = new StringBuilder();
        StringBuilder arrayId = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getSelectCount()<=0){
                showToast("您还有第" + (i+1) + "题没有作答");
                return;
            }
            List<VisitAnswer> answers = questions.get(i).getAnswers();
            for (int j = 0; j < answers.size(); j++) {
                if (answers.get(j).isSelect()){
                    // The comma goes only between ids. Buffer length decides this, since j alone
                    // cannot tell whether an earlier question already added ids.
                    if (arrayId.length()==0){
                        arrayId.append(answers.get(j).getId());
                    }else {
                        arrayId.append(",").append(answers.get(j).getId());
                    }
                }
            }
            if (i==0){
                questionId.append(questions.get(i).getId());
            }else {
                questionId.append(",").append(questions.get(i).getId());
            }
        }
        Intent data = new Intent();
        data.putExtra("question",questionId.toString());
        data.putExtra("answer",arrayId.toString());
        setResult(RESULT_OK,data);
        finish();
    }

    private void getPage(){
        Map<String, Object> map = new HashMap<>();
        // The token is always sent; questionIds narrows the list only in view mode.
        map.put("key", SPUtil.getToken());
        if(questionIds!=null) {
            map.put("questionIds", questionIds);
        }
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.VISIT_QUESTION_LIST, map, ProgressDialogUtil.getProgressDialog3(this),
                response -> {
                    if (response != null) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optString("code").equals("0000")) {
                                JSONArray jsonArray = json.optJSONArray("data");
                                // An empty or missing data array, a code other than "0000", or a
                                // null response leaves the page empty with no message.
                                if (jsonArray!=null && jsonArray.length()>0){
                                    List<VisitQuestion> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<VisitQuestion>>(){}.getType());
                                    if (list!=null) {
                                        // The mode picks the builder: initPage for answering,
                                        // initPage2 for viewing.
                                        questions.addAll(list);
                                        if(questionIds==null) {
                                            initPage();
                                        }else {
                                            initPage2();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds one inflated block per question, with its one-based number and title, a multi-choice
     * suffix when smallType is 2, and one row per option. Each checkbox gets an
     * OptionClickListener holding its question index, option index and the question's option
     * count.
     */
    private void initPage(){
        for (int i = 0; i < questions.size(); i++) {
            View view = inflater.inflate(R.layout.item_visit_question, null);
            TextView mQuestionItemTitle = view.findViewById(R.id.question_item_title);
            mQuestionItemTitle.setText((i+1) + "." + questions.get(i).getTitle());
            if (questions.get(i).getSmallType() == 2){
                mQuestionItemTitle.append("（多选）");
            }
            LinearLayout mQuestionItemAnswer = view.findViewById(R.id.question_item_answer);
            List<VisitAnswer> answers = questions.get(i).getAnswers();
            List<CheckBox> singleList = new ArrayList<>();
            for (int j = 0; j < answers.size(); j++) {
                View view1 = inflater.inflate(R.layout.item_visit_answer,null);
                TextView mAnswerItemContent = view1.findViewById(R.id.answer_item_content);
                mAnswerItemContent.setText(answers.get(j).getContent());
                CheckBox answerItemCheck = view1.findViewById(R.id.answer_item_check);
                answerItemCheck.setOnClickListener(new OptionClickListener(i,j,answers.size()));
                singleList.add(answerItemCheck);
                mQuestionItemAnswer.addView(view1);
            }
            // Added for every question, even one with no options, so checkList stays aligned with
            // questions.
            checkList.add(singleList);
            linearLayout.addView(view);
        }
    }

    //显示问卷
    private void initPage2(){
        // Displays saved answers. Each option is compared only with the next unused id in
        // answerIds, and k advances on a match, so the ids must follow question and option order.
        // For example, "11,15,16" against options 10 and 11, then 15, 16 and 17, checks 11, 15 and
        // 16.
        String[] split = answerIds.split(",");
        int k = 0;
        for (int i = 0; i < questions.size(); i++) {
            View view = inflater.inflate(R.layout.item_visit_question, null);
            TextView mQuestionItemTitle = view.findViewById(R.id.question_item_title);
            mQuestionItemTitle.setText((i+1) + "." + questions.get(i).getTitle());
            if (questions.get(i).getSmallType() == 2){
                mQuestionItemTitle.append("（多选）");
            }
            LinearLayout mQuestionItemAnswer = view.findViewById(R.id.question_item_answer);
            List<VisitAnswer> answers = questions.get(i).getAnswers();
            for (int j = 0; j < answers.size(); j++) {
                View view1 = inflater.inflate(R.layout.item_visit_answer,null);
                TextView mAnswerItemContent = view1.findViewById(R.id.answer_item_content);
                mAnswerItemContent.setText(answers.get(j).getContent());
                CheckBox answerItemCheck = view1.findViewById(R.id.answer_item_check);
                // Boxes are not clickable, so saved answers cannot be changed on this screen.
                answerItemCheck.setClickable(false);
                if (k<split.length && split[k].equals(answers.get(j).getId()+"")){
                    answerItemCheck.setChecked(true);
                    k++;
                }
                mQuestionItemAnswer.addView(view1);
            }
            linearLayout.addView(view);
        }
    }

    /**
     * Keeps the models and checkboxes in step when an option is tapped. Its indexes are captured
     * at build time and point into questions and checkList.
     */
    private class OptionClickListener implements View.OnClickListener {
        private int questionIndex;
        private int answerIndex;
        private int total;

        OptionClickListener(int questionIndex, int answerIndex, int total) {
            super();
            this.questionIndex = questionIndex;
            this.answerIndex = answerIndex;
            this.total = total;
        }

        @Override
        public void onClick(View v) {
            // Single choice (smallType 1): the count becomes 1, the tapped option is selected, and
            // every other option is cleared. A CheckBox toggles itself before its listener runs,
            // so re-checking here keeps an already checked option checked. A single-choice answer
            // can therefore be switched but never cleared.
            if (questions.get(questionIndex).getSmallType()==1){
                questions.get(questionIndex).setSelectCount(1);
                for (int i = 0; i < total; i++) {
                    if (i==answerIndex){
                        questions.get(questionIndex).getAnswers().get(i).setSelect(true);
                        checkList.get(questionIndex).get(i).setChecked(true);
                    }else {
                        questions.get(questionIndex).getAnswers().get(i).setSelect(false);
                        checkList.get(questionIndex).get(i).setChecked(false);
                    }
                }
            }else {
                // Any other smallType toggles only the tapped option and moves the count by one;
                // two chosen and then one unticked leaves 1. callback reads this count to find
                // unanswered questions.
                int selectCount = questions.get(questionIndex).getSelectCount();
                if (questions.get(questionIndex).getAnswers().get(answerIndex).isSelect()){
                    questions.get(questionIndex).getAnswers().get(answerIndex).setSelect(false);
                    checkList.get(questionIndex).get(answerIndex).setChecked(false);
                    selectCount--;
                }else {
                    selectCount++;
                    questions.get(questionIndex).getAnswers().get(answerIndex).setSelect(true);
                    checkList.get(questionIndex).get(answerIndex).setChecked(true);
                }
                questions.get(questionIndex).setSelectCount(selectCount);
            }
        }
    }
}
