/*
 * Shows the app's version name and offers three actions: clearing the image cache, opening the
 * contact page and opening the help page. The message-service callbacks required by BaseActivity
 * are left empty.
 */
package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.GlideCatchUtil;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    private TextView setting_versionName;
    private LinearLayout setting_cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    private void initView() {
        setTitle("设置");
        setting_versionName = (TextView) findViewById(R.id.setting_versionName);
        setting_cache = (LinearLayout) findViewById(R.id.setting_cache);
    }

    private void initData() {
        // The label stays empty when getVerName cannot read the package info.
        setting_versionName.setText(getVerName());
        setting_cache.setOnClickListener(view -> {
            // Memory is cleared only after the disk clear reports success, and the toast appears
            // only when both report success; otherwise the tap gives no feedback.
            if (GlideCatchUtil.getInstance().cleanCatchDisk(getApplication())) {
                if (GlideCatchUtil.getInstance().cleanCatchMemory(getApplication())) {
                    showToast("已经清理缓存");
                }
            }
        });
        // The about and help rows only start ContactActivity and QuestionActivity.
        findViewById(R.id.setting_about).setOnClickListener(v -> startActivity(new Intent(this, ContactActivity.class)));
        findViewById(R.id.setting_help).setOnClickListener(v -> startActivity(new Intent(this, QuestionActivity.class)));
    }

    /*
     * 得到当前版本信息
     */
    private String getVerName() {
        String verName = "";
        try {
            // Reads this package's versionName from PackageManager with no flags;
            // NameNotFoundException is printed and the empty default is returned.
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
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
