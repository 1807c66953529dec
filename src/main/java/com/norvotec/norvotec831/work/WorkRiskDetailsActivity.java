/*
 * Displays one risk entry from the serialized "data" extra: its name, its send time formatted by
 * DateUtil.getIntervalForYMD, and its content. The messaging callbacks do nothing.
 */
package com.norvotec.norvotec831.work;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.RiskBen;
import com.norvotec.norvotec831.utils.DateUtil;

public class WorkRiskDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs_knowledge_details);
        setTitle("风险详情");
        // The extra must hold a RiskBen; the list screen always puts the tapped item here.
        RiskBen ben = (RiskBen) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.knowledge_title)).setText(ben.getName());
        ((TextView) findViewById(R.id.knowledge_time)).setText(DateUtil.getIntervalForYMD(ben.getSendTime()));
        ((TextView) findViewById(R.id.knowledge_content)).setText(ben.getContent());
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean b) {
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
    public void onReplyReceived(ReplyBody replyBody) {
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
    }
}
