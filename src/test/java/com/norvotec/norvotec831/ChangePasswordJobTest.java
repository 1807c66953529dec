package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.utils.URLUtil;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 修改密码 (old/new/confirm) → back to login, where the new password works. */
public class ChangePasswordJobTest extends JobTestBase {

    private static void fillIn(UpdatePasswordActivity update, String old, String news, String ok) {
        type(update, R.id.old_password, old);
        type(update, R.id.new_password, news);
        type(update, R.id.ok_password, ok);
        click(update, R.id.button_ok);
    }

    @Test
    public void changeThenLoginWithNewPassword() {
        UpdatePasswordActivity update = open(mine("user"), R.id.my_password_rl, UpdatePasswordActivity.class);
        fillIn(update, "123456", "Zs2024!x", "Zs2024!x");
        waitUntil(() -> dialogShows("密码修改成功！"));
        clickInDialog("重新登陆");
        Intent login = waitForStarted(update, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(update.isFinishing());

        login("user", "Zs2024!x");
        tryLogin("user", "123456");
        assertEquals("用户名或密码错误", waitForToast());
    }

    @Test
    public void passwordRulesAndWrongOldPassword() {
        login("worker");
        UpdatePasswordActivity update = start(UpdatePasswordActivity.class);
        fillIn(update, "", "a1", "a1");
        assertEquals("原密码不能为空", waitForToast());
        fillIn(update, "123456", "", "");
        assertEquals("新密码不能为空", waitForToast());
        fillIn(update, "123456", "a1", "");
        assertEquals("确认密码不能为空", waitForToast());
        fillIn(update, "123456", "123456", "123456");
        assertEquals("原密码与新密码不能相同", waitForToast());
        fillIn(update, "123456", "a1", "a2");
        assertEquals("新密码与确认密码不一致", waitForToast());
        fillIn(update, "654321", "a1", "a1");
        assertEquals("密码错误", waitForToast());
        assertNotEquals("a1", record("users", "username", "worker").get("password"));
    }

    @Test
    public void passwordsAreNotSentInTheAddress() throws IOException {
        login("worker");
        UpdatePasswordActivity update = start(UpdatePasswordActivity.class);
        assertEquals("/" + URLUtil.LOGIN_UPDATEPASSWORD,
                sentTo(URLUtil.LOGIN_UPDATEPASSWORD, () -> fillIn(update, "123456", "a1", "a1")));
    }
}
