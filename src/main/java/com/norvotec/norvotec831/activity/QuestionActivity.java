/*
 * Help menu screen: it sets the title and opens the question-solving screen from its first button.
 * The messaging callbacks that BaseActivity requires are left empty, and the dispatch order is 0.
 */
package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * @Description : 帮助
 */
public class QuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        setTitle("帮助");
        // Each tap starts a new QuestionSolvingActivity and passes no extras.
        findViewById(R.id.question_btn1).setOnClickListener(v -> {
            startActivity(new Intent(this, QuestionSolvingActivity.class));
        });
    }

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
}
