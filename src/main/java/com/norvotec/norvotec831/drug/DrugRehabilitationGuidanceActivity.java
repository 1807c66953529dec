/*
 * Menu screen of six entries that all share one click handler. Four entries open the knowledge
 * list with a different "type" extra, one opens the video call screen and one opens the question
 * list. Nothing is loaded or kept here; each tap only starts the next screen, and this one stays
 * on the back stack.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.huangshi.HSKnowledgeListActivity;

/**
 * @description: 戒毒康复指导
 */
public class DrugRehabilitationGuidanceActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehabilitation_guidance);
        setTitle("新华强戒所社区戒毒康复指导");
        findViewById(R.id.rehabilitation_guidance_ll1).setOnClickListener(this);
        findViewById(R.id.rehabilitation_guidance_ll2).setOnClickListener(this);
        findViewById(R.id.rehabilitation_guidance_ll3).setOnClickListener(this);
        findViewById(R.id.rehabilitation_guidance_ll4).setOnClickListener(this);
        findViewById(R.id.rehabilitation_guidance_ll5).setOnClickListener(this);
        findViewById(R.id.rehabilitation_guidance_ll6).setOnClickListener(this);
    }

    /**
     * Starts the knowledge list with the given number passed through unchanged in the "type"
     * extra.
     */
    private void go2Activity(int type){
        startActivity(new Intent(this, HSKnowledgeListActivity.class).putExtra("type", type));
    }

    @Override
    public void onClick(View view) {
        // The type numbers do not follow the entry order: entry 1 sends 3, entry 2 sends 2, entry
        // 3 sends 4 and entry 4 sends 5. A view id not listed here does nothing.
        switch (view.getId()){
            case R.id.rehabilitation_guidance_ll1:
                go2Activity(3);
                break;
            case R.id.rehabilitation_guidance_ll2:
                go2Activity(2);
                break;
            case R.id.rehabilitation_guidance_ll3:
                go2Activity(4);
                break;
            case R.id.rehabilitation_guidance_ll4:
                go2Activity(5);
                break;
            case R.id.rehabilitation_guidance_ll5:
                startActivity(new Intent(this, DrugVideoCallActivity.class));
                break;
            case R.id.rehabilitation_guidance_ll6:
                startActivity(new Intent(this, DrugQuestionListActivity.class));
                break;
        }
    }

    /**
     * Connection and message callbacks are overridden with empty bodies; this menu ignores them.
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
