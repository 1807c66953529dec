/*
 * Form for submitting a count for one JingMaYbEntity received under the "bean" extra. It shows the
 * record's cycle name, point name and address, then sends the typed number with the record's id to
 * postSendReport. On the "0000" code it posts an empty JingMaYbEntity on EventBus, which
 * MailBaoActivity's subscriber takes as a signal to reload from page 1, and then closes itself.
 */
package com.norvotec.norvotec831.work.jingma;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.JingMaYbEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 精麻 - 邮报新增
 */
public class MailBaoAddActivity extends BaseActivity {

    private TextView mTvTime;
    private TextView mTvYdName;
    private TextView mTvAddress;
    private EditText mEtSyCl;

    /**
     * Set in onCreate from the intent extra; postData reads its id when it builds the request.
     */
    private JingMaYbEntity jingMaYbEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jm_maliyb_add);

        setTitle("月报上报");

        initViews();

        jingMaYbEntity = (JingMaYbEntity) getIntent().getSerializableExtra("bean");
        // A missing extra leaves the three labels unset.
        if (null != jingMaYbEntity) {
            mTvTime.setText(jingMaYbEntity.getCycleName());
            mTvYdName.setText(jingMaYbEntity.getPointName());
            mTvAddress.setText(jingMaYbEntity.getAddress());
        }
    }

    private void initViews() {
        mTvTime = findViewById(R.id.tv_time);
        mTvYdName = findViewById(R.id.tv_yd_name);
        mTvAddress = findViewById(R.id.tv_address);
        mEtSyCl = findViewById(R.id.et_sy_cl);

        // The title bar's right-hand option is the submit button; each tap runs postData.
        setRightOption("提交", v -> {
            postData();
        });
    }

    private void postData() {
        // The only check is that the text is not empty; any non-empty input is sent as typed.
        if (TextUtils.isEmpty(mEtSyCl.getText().toString())) {
            showToast("请填写月度寄件量");
            return;
        }

        // A raw Map, so the id goes in with whatever type getId returns, next to the string count
        // and token.
        Map params = new HashMap<>();
        params.put("id", jingMaYbEntity.getId());
        params.put("num", mEtSyCl.getText().toString());
        params.put("key", SPUtil.getToken());


        // Unlike list reloads, this call passes true for HttpsUtil's flag.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.postSendReport, params,
                DialogUtils.showLoadDialog(MailBaoAddActivity.this, "加载中..."), true, new HttpsUtil.HttpsCallbacks() {
                    @Override
                    public void onCallback(String response) {
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.optString("code").equals("0000")) {
                                    // The event is posted before finish, so the list screen, which
                                    // receives it on the main thread, reloads while this form
                                    // closes.
                                    EventBus.getDefault().post(new JingMaYbEntity());
                                    showToast("提交成功");
                                    finish();
                                } else {
                                    // For a failure code, the server's "remark" text is shown and
                                    // the form stays open with its input.
                                    showToast(json.optString("remark"));
                                }
                            } catch (Exception e) {
                                // A body that fails to parse only logs the trace; no toast is
                                // shown and the form stays open.
                                e.printStackTrace();

                            }
                        } else {
                            showToast("网络错误");
                        }
                    }

                    // Left empty, so on error the form stays open and keeps what was typed.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    /**
     * These BaseActivity callbacks are left empty, so this form ignores sent, reply, message,
     * connection and network events.
     */
    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onMessageReceived(Message message) {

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
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

}
