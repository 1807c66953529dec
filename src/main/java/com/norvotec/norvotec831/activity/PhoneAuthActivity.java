/*
 * Verifies the user's phone number in three network steps: request a code, check the code, then
 * save the number. The code button starts the countdown helper and sends the phone number with the
 * stored id and key. The submit button checks that both fields are filled, then sends phone, code,
 * id and key. Only a "0000" reply calls loadPhone, which posts the phone with the id as drugId.
 * Only when that call also answers "0000" is the phone stored under "phone" and the screen closed.
 * Each failure shows a toast and leaves the screen open.
 */
package com.norvotec.norvotec831.activity;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.TimeCountUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 手机认证
 */
public class PhoneAuthActivity extends BaseActivity implements View.OnClickListener{
    private EditText etMobile;
    private EditText etCode;
    private MaterialButton btCode;
    private MaterialButton btLoginLogin;
    /**
     * Holds the data field of the last successful code-request reply.
     */
    private String msgCode;
    private TimeCountUtil timeCountUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);

        initView();
    }

    /**
     * @Description: 初始化view
     */
    private void initView() {
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        btCode = (MaterialButton) findViewById(R.id.bt_code);
        btLoginLogin = (MaterialButton) findViewById(R.id.bt_login_login);

        btCode.setOnClickListener(this);
        btLoginLogin.setOnClickListener(this);
        setTitle("手机号认证");
        // Built with 60000, 1000 and the code button; this same instance is started again on each
        // tap of that button.
        timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, btCode);

        // Prefills the phone field from stored data, skipping both an empty value and the literal
        // text "null", so a missing number never appears as that word.
        if (!TextUtils.isEmpty(SPUtil.getPhoneNumber()) && !TextUtils.equals("null", SPUtil.getPhoneNumber()))
            etMobile.setText(SPUtil.getPhoneNumber());

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code:
                // 获取验证码
                timeCountUtil.start();
                Map<String, String> params = new HashMap<>();
                params.put("phone", etMobile.getText().toString());
                params.put("id", SPUtil.getId());
                params.put("key", SPUtil.getString("key"));
                // A null reply string counts as a network failure. A reply whose code is "0000"
                // counts as sent, and any other code shows the server's remark text. A body that
                // is not valid JSON only logs the exception and shows no toast.
                HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.GET_PHONE_CODE, params, (String s) -> {
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("code").equals("0000")) {
                                msgCode = jsonObject.optString("data");
                                showToast("验证码发送成功");
                            } else {
                                showToast(jsonObject.optString("remark"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("网络异常");
                    }
                });
                break;
            case R.id.bt_login_login:
                // 提交
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                Map<String, String> params2 = new HashMap<>();
                params2.put("phone", etMobile.getText().toString());
                params2.put("code", etCode.getText().toString());
                params2.put("id", SPUtil.getId());
                params2.put("key", SPUtil.getString("key"));
                // The reply is parsed by Gson into ResultData. Success needs a non-empty code
                // equal to "0000", and only then does the save request in loadPhone run; a null
                // parse result shows the network-error toast instead of a remark.
                HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.AUTH_PHONE_CODE, params2, (String s) -> {
                    if (s != null) {
                        ResultData resultData = new Gson().fromJson(s, ResultData.class);
                        if (resultData != null && !TextUtils.isEmpty(resultData.getCode()) && resultData.getCode().equals("0000")) {
                            loadPhone();
                        } else {
                            showToast(resultData != null ? resultData.getRemark() : "网络异常");
                        }
                    } else {
                        showToast("网络异常");
                    }
                });
                break;
        }
    }

    /**
     * The CIM callbacks that BaseActivity requires are left empty; this screen acts only on its
     * own HTTP replies.
     */
    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo va) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * @Description: 保存认证后的手机号
     */
    private void loadPhone(){
        // The phone is read from the field again here, so the value sent is whatever the field
        // holds when the check succeeds; the stored id goes out under the name drugId.
        HttpParams params = new HttpParams();
        params.put("phone", etMobile.getText().toString(), new boolean[0]);
        params.put("drugId", SPUtil.getId(), new boolean[0]);
        HttpsUtil.postNew(LoginHelper.getHostUrl() + URLUtil.LOAD_PHONE_CODE, params, (String x) -> {
            if (x != null) {
                ResultData resultData = new Gson().fromJson(x, ResultData.class);
                if (resultData != null && !TextUtils.isEmpty(resultData.getCode()) && resultData.getCode().equals("0000")) {
                    // The number is written only after the server confirms the save, so a failed
                    // save leaves any earlier stored phone unchanged.
                    SPUtil.putString("phone", etMobile.getText().toString());
                    showToast("认证成功");
                    finish();
                } else {
                    showToast(resultData != null ? resultData.getRemark() : "网络异常");
                }
            } else {

                showToast("网络异常");
            }
        });
    }
}
