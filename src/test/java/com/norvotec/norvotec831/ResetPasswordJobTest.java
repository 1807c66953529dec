package com.norvotec.norvotec831;

import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.activity.ResetPasswordActivity;
import com.norvotec.norvotec831.utils.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 忘记密码 on the login screen resets the password to 123456, which then logs in. */
public class ResetPasswordJobTest extends JobTestBase {

    @Test
    public void resetThenLoginWithNewPassword() {
        ResetPasswordActivity reset = open(start(LoginActivity.class), R.id.reset_password, ResetPasswordActivity.class);
        type(reset, R.id.reset_name, "wangwu");
        type(reset, R.id.id_card, "510182199105053456");
        click(reset, R.id.reset_submit);
        assertEquals("重置密码为123456", waitForToast());
        // The same button turns into 完成, and a second click closes the screen.
        assertEquals("完成", text(reset, R.id.reset_submit));
        click(reset, R.id.reset_submit);
        assertTrue(reset.isFinishing());

        // Logging in with 123456 shows that the stored password was changed.
        login("wangwu", "123456");
        assertEquals("王五", SPUtil.getName());
    }

    @Test
    public void emptyFieldsAndWrongIdCardAreRefused() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        // The account is checked before the ID card number.
        click(reset, R.id.reset_submit);
        assertEquals("请填写登录账号", waitForToast());
        type(reset, R.id.reset_name, "wangwu");
        click(reset, R.id.reset_submit);
        assertEquals("请填写身份证号码", waitForToast());

        type(reset, R.id.id_card, "510182199002022345");
        click(reset, R.id.reset_submit);
        assertEquals("登录账号或身份证号码错误", waitForToast());
        // A wrong ID card number leaves the stored password unchanged.
        assertEquals("wu202020", record("users", "username", "wangwu").get("password"));
    }
}
