/*
 * Collects the old, new and confirmation passwords, checks them locally, then posts them with the
 * stored username to the password-change endpoint. A "0000" reply code sets the stored "check"
 * value to "0" and shows a one-button dialog that leads back to the login screen. Any other code
 * shows a password-error toast. The overridden message and connection callbacks do nothing on this
 * screen.
 */
package com.norvotec.norvotec831;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.SingeButtonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密碼
 */

public class UpdatePasswordActivity extends BaseActivity {
    private Context context;
    private EditText old_password, new_password, ok_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        context = this;
        initView();
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    private void initView() {
        setTitle("密码修改");
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        ok_password = (EditText) findViewById(R.id.ok_password);
        // The button only calls upload; every check happens there.
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            upload();
        });
    }


    private void upload() {
        String old = String.valueOf(old_password.getText());
        String news = String.valueOf(new_password.getText());
        String ok = String.valueOf(ok_password.getText());
        // Checks run in this order and stop at the first failure, so old "a", new "a", confirm "b"
        // reports the old-equals-new message, not the mismatch. Nothing is trimmed, so a value of
        // only spaces passes the empty checks.
        if (old.equals("")) {
            showToast("原密码不能为空");
            return;
        } else if (news.equals("")) {
            showToast("新密码不能为空");
            return;
        } else if (ok.equals("")) {
            showToast("确认密码不能为空");
            return;
        } else if (old.equals(news)) {
            showToast("原密码与新密码不能相同");
            return;
        } else if (!news.equals(ok)) {
            showToast("新密码与确认密码不一致");
            return;
        }
        // The confirmation field is not sent; only the username from SPUtil, the old password
        // under "password" and the new one under "newpassword".
        Map<String, String> map = new HashMap<>();
        map.put("username", SPUtil.getUserName());
        map.put("password", old);
        map.put("newpassword", news);
        HttpsUtil.post(this, URLUtil.LOGIN_UPDATEPASSWORD, map, ProgressDialogUtil.getProgressDialog3(context), response -> {
            try {
                // A null response is treated as a network failure.
                if (response == null) {
                    showToast("网络错误");
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when "code" is absent; the catch below only
                // prints it, so no message reaches the user.
                String code = jsonObject.getString("code");
                if (code.equals("0000")) {
                    SPUtil.putString("check", "0");
                    new SingeButtonDialog(context).setTitle("提醒").setMessage("密码修改成功！").setButtonTitle("重新登陆").setListener(() -> {
                        Intent intent=new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空activity栈
                        startActivity(intent);
                        // Finishing here keeps back navigation from the login screen out of this
                        // one.
                        finish();
                    }).show();
                } else {
                    // Every reply code other than "0000" is shown as a wrong password.
                    showToast("密码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }
}
