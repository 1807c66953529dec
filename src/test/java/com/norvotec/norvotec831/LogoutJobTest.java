package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的 → 退出登录 → confirm: the account is cleared and the login screen opens. */
public class LogoutJobTest extends JobTestBase {

    @Test
    public void logoutClearsAccountAndReturnsToLogin() {
        MainActivity main = mine("user");

        click(main, R.id.my_exit_rl);
        // Cancelling keeps the activity and the stored account.
        clickInDialog("取消");
        assertFalse(main.isFinishing());
        assertEquals("201", SPUtil.getId());

        click(main, R.id.my_exit_rl);
        assertTrue(dialogShows("你确定要退出当前账号吗？"));
        clickInDialog("确认");
        Intent login = waitForStarted(main, LoginActivity.class);
        // CLEAR_TASK is set, so the finished main screen is not left behind the login screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        // Id, token and name are all emptied on logout.
        assertEquals("", SPUtil.getId());
        assertEquals("", SPUtil.getToken());
        assertEquals("", SPUtil.getName());
        // 工作平台保留
        assertEquals(backend.url(), LoginHelper.getHostUrl());
    }
}
