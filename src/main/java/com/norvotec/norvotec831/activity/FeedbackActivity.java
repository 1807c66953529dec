/*
 * Lets the user submit free-text feedback of one of two kinds, chosen by the integer "type" extra.
 * Type 0, which is also the default, selects the opinion title and hint, and any other value
 * selects the requirement title and hint. Pressing the button sends the text as the "context"
 * parameter of a GET request. The shared handler shows the server's remark and closes the screen
 * when the code is "0000".
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    private Context context;
    private ProgressDialog progressDialog;
    private EditText etContent;
    /**
     * Only changes the title and hint; it is not sent with the request.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        type = getIntent().getIntExtra("type", 0);
        context = this;
        initView();
    }

    private void initView() {
        etContent = findViewById(R.id.feedback_context);
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            // Only a completely empty box is rejected; text made only of spaces is still
            // submitted.
            if (etContent.getText().toString().equals("")) {
                showToast("请填写内容");
            } else {
                // The dialog is kept in a field so the handler can cancel it when the reply
                // arrives.
                progressDialog = ProgressDialogUtil.getProgressDialog3(this);
                Map<String,String> params = new HashMap<>();
                params.put("context",etContent.getText().toString());
                HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.UPLOAD_OPINION, params, handler);
            }
        });
        if (type == 0) {
            setTitle("意见反馈");
            etContent.setHint("请输入您宝贵的意见，我们将第一时间关注，不断优化改进");
        } else {
            setTitle("需求反馈");
            etContent.setHint("请输入您的需求");
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean finished) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    /**
     * The remark is shown for success and failure alike; if the code or remark key is missing,
     * getString throws and the error is caught here, so no toast appears.
     */
    private HttpsUtil.HttpsCallback handler = response -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                showToast(jsonObject.getString("remark"));
                if (code.equals("0000")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("意见反馈数据提交失败");
        }
        // Runs after every reply, including after finish() on success, so the dialog never
        // outlives the request.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    };
}
