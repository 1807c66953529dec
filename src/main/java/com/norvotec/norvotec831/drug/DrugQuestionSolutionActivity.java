/*
 * Shows one question handed over by the previous screen and lists the answers fetched for it from
 * the server. initView builds the header and, when the stored user type is "1", a right-hand
 * option that opens the answer screen with the same question. initData fills the header from the
 * intent extra and requests the answer list; its callback turns the JSON array into beans and
 * hands them to listDate. When the answer screen returns with an OK result, initData runs again,
 * so the list is fetched afresh and replaced.
 */
package com.norvotec.norvotec831.drug;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.ActivityAssessActivity;
import com.norvotec.norvotec831.adapter.QuestionAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.QuestionBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 知识问答(详情)
 */
public class DrugQuestionSolutionActivity extends BaseActivity {

    /**
     * Holds the intent built when the answer option is tapped; it is used only there.
     */
    private Intent intent;
    private ListView listView;
    private Context context;
    private ArrayList<QuestionBean> arrayList;
    /**
     * The question received through the "questionBean" extra; set by initData and also forwarded
     * to the answer screen.
     */
    private QuestionBean questionBean;
    private TextView tvContext,tvName,tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionsolution);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        setTitle("知识问答");
        // Only users whose stored type is "1" get the answer option; everyone else sees the
        // question and answers read-only.
        if(SPUtil.getType().equals("1")){
            setRightOption("解答", v -> {
                intent = new Intent(context, ActivityAssessActivity.class);
                intent.putExtra("questionBean", questionBean);
                startActivityForResult(intent, 0);
            });
        }

        tvContext = findViewById(R.id.questionsolution_context);
        tvName = findViewById(R.id.questionsolution_name);
        tvDate = findViewById(R.id.questionsolution_date);
        listView = findViewById(R.id.questionsolution_list);
    }

    private void initData() {
        // Re-read from the launching intent on every call, so a reload after answering asks about
        // the same question.
        questionBean = this.getIntent().getParcelableExtra("questionBean");
        if(questionBean != null) {
            tvContext.setText(questionBean.getContext());
            tvName.setText(questionBean.getName());
            tvDate.setText(questionBean.getCreateTime());

            Map<String, Object> map = new HashMap<>();
            map.put("id", questionBean.getQuestionId());
            // The question id is sent as the "id" value; a null result is treated as a failed
            // request.
            HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_QUESTIONSOLUTION, map, ProgressDialogUtil.getProgressDialog3(this), result -> {
                log("activity", result);
                if (result != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        // Only code "0000" counts as success; any other code shows the failure
                        // toast and leaves the current list as it is.
                        if (jsonObject1.getString("code").equals("0000")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            arrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This local bean shadows the field, so the question shown in the
                                // header is not overwritten by the answers.
                                QuestionBean questionBean = new QuestionBean();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The id is just the position in the response array, e.g. the
                                // third answer gets "2".
                                questionBean.setId(i + "");
                                questionBean.setContext(StringUtil.getJsonStr(jsonObject, "context", ""));
                                questionBean.setCreateTime(StringUtil.getJsonStr(jsonObject, "createTime", ""));
                                // optJSONObject gives null when authManager is missing or not an
                                // object, so the name then stays unset instead of throwing.
                                if (jsonObject.optJSONObject("authManager") != null) {
                                    questionBean.setName(StringUtil.getJsonStr(jsonObject.getJSONObject("authManager"), "name", ""));
                                }
                                arrayList.add(questionBean);
                            }
                            // A fresh adapter is set on each successful load, which replaces any
                            // earlier list.
                            listDate(arrayList);
                        } else {
                            showToast("获取数据失败");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; no toast is shown in that case.
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取数据失败");
                }
            });
        }
    }

    private void listDate(ArrayList<QuestionBean> arrayList) {
        QuestionAdapter questionAdapter = new QuestionAdapter(this,R.layout.item_questionsolution,arrayList);
        listView.setAdapter(questionAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 0 is the request code used when the answer screen was
        // started; any other result leaves the list untouched.
        if(requestCode == 0 && resultCode == -1){//若返回码正常才解析数据
            initData();
        }
    }

    /**
     * These connection and message callbacks are overridden with empty bodies, so this screen
     * ignores them.
     */
    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
