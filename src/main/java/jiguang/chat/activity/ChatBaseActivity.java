package jiguang.chat.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import jiguang.chat.application.JGBaseFragmentActivity;
import jiguang.chat.utils.ToastUtil;

/**
 * 聊天页面基类：标题显示在 ActionBar 上，右侧按钮为菜单项
 */
public abstract class ChatBaseActivity extends JGBaseFragmentActivity {

    private static final int MENU_RIGHT = 1;

    private String rightText;

    /**
     * @param returnBtn     显示返回按钮
     * @param titleLeftDesc 显示左侧说明 titleLeft（title 为空时作为标题）
     * @param titleLeft     左侧说明
     * @param title         标题
     * @param switchBtn     显示右侧按钮
     * @param switchText    右侧按钮文字，点击时调用 onTitleRightClick
     */
    protected void initTitle(boolean returnBtn, boolean titleLeftDesc, String titleLeft, String title, boolean switchBtn, String switchText) {
        String text = !TextUtils.isEmpty(title) ? title : (titleLeftDesc ? titleLeft : "");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(returnBtn);
            actionBar.setTitle(text);
        } else {
            setTitle(text);
        }
        rightText = switchBtn ? switchText : null;
        invalidateOptionsMenu();
    }

    protected void onTitleRightClick() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(rightText)) {
            menu.add(0, MENU_RIGHT, 0, rightText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_RIGHT) {
            onTitleRightClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onIMLoginStatuesChange(int statues) {
        super.onIMLoginStatuesChange(statues);
        if (statues == 0) {
            ToastUtil.shortToast(this, "您的账号在其他设备上登录，请重新登录");
            finish();
        }
    }
}
