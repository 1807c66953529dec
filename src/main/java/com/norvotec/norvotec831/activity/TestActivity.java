/*
 * Shows three QQButton views that act as a single-choice group: tapping any one checks it and
 * unchecks the other two. The message-service callbacks required by BaseActivity are left empty.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.view.QQButton;

public class TestActivity extends BaseActivity {

    /**
     * Fields rather than locals so each click listener can reach all three buttons.
     */
    private QQButton button, button2, button3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        button = findViewById(R.id.test_button);
        // This listener uses button2 and button3 before they are looked up below; that works
        // because it only runs on a click, after onCreate has assigned all three.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setChecked(true);
                button2.setChecked(false);
                button3.setChecked(false);
            }
        });
        button2 = findViewById(R.id.test_button2);
        // Same pattern as the first listener, leaving only the second button checked.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setChecked(false);
                button2.setChecked(true);
                button3.setChecked(false);
            }
        });
        button3 = findViewById(R.id.test_button3);
        // Same pattern, leaving only the third button checked.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setChecked(false);
                button2.setChecked(false);
                button3.setChecked(true);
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

    @Override
    public void onSendFinished(SentBody body) {

    }

}
