package com.norvotec.norvotec831.activity;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.beans.QuestionBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.JDMarkLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 活动评论界面
 */
public class ActivityAssessActivity extends BaseActivity {
    /**
     * Activity that submits one text entry. The extras it is started with decide the mode: a
     * question, an answer to a question, or a comment on an activity.
     */
    private EditText etContent;// 评论内容
    private TextView tvType;
    private Context context;
    private ActivityBean activityBean;
    private String question = null;
    private JDMarkLayout btType;
    /**
     * Question type sent to the server. It is 1-based: 1 = 协议履行问题, 2 = App使用问题. It defaults to 1
     * until the user picks one.
     */
    private int typeInt = 1;
    private String[] work = new String[]{"协议履行问题", "App使用问题"};
    private QuestionBean questionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityassess);
        this.context = this;
        initView();
        initData();
    }

    private void initView() {
        etContent = findViewById(R.id.activityassess_content);
        tvType = findViewById(R.id.urine_type);
        btType = findViewById(R.id.bt_type);
        btType.setOnClickListener(v -> showDialog(work));
    }

    private void showDialog(String[] strings) {
        new AlertDialog.Builder(this).setItems(strings, (dialog, which) -> {
            tvType.setText(strings[which]);
            // The list index is 0-based but the server value is 1-based, so picking "App使用问题"
            // (which = 1) stores 2.
            typeInt = which + 1;
        }).create().show();
    }

    private void initData() {
        if (getIntent().getParcelableExtra("activityBean") != null) {
            activityBean = getIntent().getParcelableExtra("activityBean");
        }
        // Only the question mode shows the type picker. The other modes leave it hidden.
        if (getIntent().getStringExtra("question") != null) {
            question = getIntent().getStringExtra("question");
            setTitle("提 问");
            btType.setVisibility(View.VISIBLE);
        }
        if (getIntent().getParcelableExtra("questionBean") != null) {
            questionBean = getIntent().getParcelableExtra("questionBean");
            setTitle("解 答");
        }

        findViewById(R.id.button_ok).setOnClickListener(v -> {

            // Only a question needs a picked type label before sending.
            if (question != null) {
                if (TextUtils.isEmpty(tvType.getText().toString())) {
                    showToast("请选择问题类型");
                    return;
                }
            }

            String content = String.valueOf(etContent.getText());
            if (content.equals("")) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> maps = new HashMap<>();
            maps.put("assessContext", content);

            String url = "";
            // The branches are checked in a fixed order: question, then answer, then activity
            // comment. If several extras are present, the first one that matches decides the
            // endpoint and the fields sent.
            if (question != null) {
                maps.put("key", SPUtil.getToken());
                maps.put("type", typeInt + "");
                url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_QUESTION;
            } else if (questionBean != null) {
                maps.put("key", SPUtil.getToken());
                maps.put("fkUrineQuestion", questionBean.getQuestionId());
                url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_QUESTIONSOLUTION;
            } else if (activityBean != null) {
                maps.put("key", SPUtil.getToken());
                maps.put("fkManageActivity", activityBean.id + "");
                url = LoginHelper.getHostUrl() + URLUtil.UPLOAD_ACTIVITYASSESS;
            }
            String finalUrl = url;
            HttpsUtil.get(this, finalUrl, maps, ProgressDialogUtil.getProgressDialog3(this), object -> {
                if (object != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        String result = jsonObject.getString("code");
                        // The remark is shown for both success and failure. On failure, "msg" is
                        // shown as well.
                        showToast(jsonObject.optString("remark"));
                        if (result.equals("0000")) {
                            // An empty QuestionBean works only as a refresh signal for list
                            // screens that subscribe to this event type.
                            EventBus.getDefault().post(new QuestionBean());//发送通知，告知列表界面去刷新数据
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    showToast("提交失败");
                }

            });
        });
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
