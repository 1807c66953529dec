/*
 * Help screen, titled "帮助", that contains one button leading to QuestionSolvingActivity. The
 * connection and message callbacks required by BaseActivity are overridden with empty bodies, and
 * getEventDispatchOrder returns 0.
 */
package com.norvotec.norvotec831;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.application.BaseActivity;

public class QuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        setTitle("帮助");
        // Each tap starts a new QuestionSolvingActivity on top of this one; this screen is not
        // finished, so Back returns here.
        findViewById(R.id.question_btn1).setOnClickListener(view -> {
            Intent intent = new Intent(this, QuestionSolvingActivity.class);
            startActivity(intent);
        });
    }


    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
