package com.norvotec.norvotec831.application;

import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.io.File;

/**
 * 自定义 Activity 基础类：标题显示在 ActionBar 上，右侧按钮为菜单项
 */
public abstract class BaseActivity extends UIActivity implements CIMEventListener {

    /**
     * rightText null means no right-hand button; setRightOption always sets it together with
     * rightListener.
     */
    private String rightText;
    private View.OnClickListener rightListener;

    /**
     * Every subclass gets the up arrow; its android.R.id.home click finishes the page in
     * onOptionsItemSelected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Pass null text to remove the button. invalidateOptionsMenu makes the system call
     * onCreateOptionsMenu again, so the change shows at once.
     */
    protected void setRightOption(String text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightText != null) {
            // Item id 1 must match the check in onOptionsItemSelected.
            menu.add(0, 1, 0, rightText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 1 && rightListener != null) {
            // The listener gets a null View, so it must not use its argument.
            rightListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 删除本地文件（没有文件时不做事；可变参数：页面自己的 delete(String) 与它不冲突）
     */
    public static void delete(String... paths) {
        // Null entries and paths that do not exist are skipped; calling with no arguments does
        // nothing.
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Empty CIM callbacks, so subclasses override only the events they handle.
     */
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
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    @Override
    public void onConnectFinished(boolean b) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
