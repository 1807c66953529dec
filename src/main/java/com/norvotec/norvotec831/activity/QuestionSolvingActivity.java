/*
 * Shows a fixed help answer about why location may not work, telling the user to turn on location
 * services and grant the app the location permission. initView must run before initData, because
 * initData writes into the text view that initView looks up. The messaging callbacks from
 * BaseActivity are all empty.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * @Description : 问题解答
 */
public class QuestionSolvingActivity extends BaseActivity {
    private TextView tvQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_solving);

        initView();
        initData();
    }

    private void initView() {
        setTitle("帮助");
        tvQuestion = findViewById(R.id.question_solving_txt);
    }

    /**
     * The text is built in code rather than loaded from resources, so changing it means editing
     * this string.
     */
    private void initData() {
        tvQuestion.setText("一般有两个原因：\n" +
                "1、定位服务未打开：定位服务可以通过页面顶部下拉菜单打开定位服务（GPS）；\n" +
                "2、定位权限未打开（此操作以OPPO为例，其他手机略有不同）。\n" +
                "手机定位可通过设置->其他设置->应用程序管理->点击全部->点击831·禁毒->权限管理->读取位置信息");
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
