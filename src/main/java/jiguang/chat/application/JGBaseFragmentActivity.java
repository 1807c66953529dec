package jiguang.chat.application;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

/**
 * 监听极光IM登录状态的 Activity 基类
 */
public abstract class JGBaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so each instance receives login events only
        // while it exists.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 极光IM登录状态变化（主线程）
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        // Every other reason is dropped; subclasses see only this one, as status 0.
        if (event.getReason() == LoginStateChangeEvent.Reason.user_logout) {
            onIMLoginStatuesChange(0);
        }
    }

    /**
     * 登录状态变化后调用，statues 0：账号在其他设备上登录，本机已退出
     */
    protected void onIMLoginStatuesChange(int statues) {
    }
}
