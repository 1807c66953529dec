/*
 * Lets a user reset a password by entering a login account and ID card number, which are sent as a
 * GET request to the reset endpoint. A "0000" code from the server marks success, stores "0" under
 * the "check" preference key and turns the submit button into a close button; any other code shows
 * an error and allows another try. The message-service callbacks required by BaseActivity are left
 * empty.
 */
package com.norvotec.norvotec831.activity;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 找回密码页面
 */
public class ResetPasswordActivity extends BaseActivity {
    private EditText reset_name, id_card;
    private Button reset_submit;
    /**
     * False until the server confirms the reset; once true, the next tap on the submit button
     * closes the page instead of sending again.
     */
    private boolean isSuccess = false;
    /**
     * Activity context for the progress dialog, set in onCreate before initData uses it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        setTitle("找回密码");
        reset_name = (EditText) findViewById(R.id.reset_name);
        id_card = (EditText) findViewById(R.id.id_card);
        reset_submit = (Button) findViewById(R.id.reset_submit);
    }

    private void initData() {
        reset_submit.setOnClickListener(view -> {
            if (!isSuccess) {
                // Input is not trimmed, so only truly empty fields are rejected and a field
                // holding a space passes.
                String name = String.valueOf(reset_name.getText());
                String sfz = String.valueOf(id_card.getText());
                if (name.equals("")) {
                    showToast("请填写登录账号");
                } else if (sfz.equals("")) {
                    showToast("请填写身份证号码");
                } else {
                    Map<String, String> pm = new HashMap<>();
                    pm.put("name", name);
                    pm.put("id_card", sfz);
                    // The host is read from LoginHelper at tap time, so each request uses the host
                    // current at that moment.
                    String url = LoginHelper.getHostUrl() + URLUtil.LOGIN_RESETPASSWORD;
                    // HttpsUtil is given the progress dialog; the callback receives the body as a
                    // string, and null is reported as a network error.
                    HttpsUtil.get(this, url, pm, ProgressDialogUtil.getProgressDialog3(context), response -> {
                        try {
                            if (response == null) {
                                showToast("网络错误");
                            } else {
                                Log.i("activity", response);
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                // Only the exact string "0000" counts as success; a body without a
                                // code key throws JSONException, which is only printed, so no
                                // toast appears.
                                if (code.equals("0000")) {
                                    // Writes "0" under the "check" preference key before the
                                    // success toast.
                                    SPUtil.putString("check", "0");
                                    showToast("重置密码为123456");
                                    reset_submit.setText("完成");
                                    isSuccess = true;
                                } else {
                                    showToast("登录账号或身份证号码错误");
                                    isSuccess = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                this.finish();
            }
        });
    }

    /**
     * 消息收到
     *
     * @param message 收到的消息实体
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    /**
     * 服务器反馈消息
     *
     * @param replyBody 消息反馈实体
     */
    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    /**
     * 该收事件分发顺序，数值靠前的先收到通知
     *
     * @return 通知顺序
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * 连接初始化完成后的回调
     */
    @Override
    public void onConnectFinished(boolean success) {

    }

    /**
     * 服务连接失败
     */
    @Override
    public void onConnectFailed() {

    }

    /**
     * 服务被关闭
     */
    @Override
    public void onConnectionClosed() {

    }

    /**
     * 网络改变时的回调
     *
     * @param networkInfo 当前网络信息
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    /**
     * Left empty like the other message-service callbacks; this page sends nothing through that
     * service.
     */
    @Override
    public void onSendFinished(SentBody body) {

    }
}
