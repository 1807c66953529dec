package com.norvotec.norvotec831;

import com.norvotec.norvotec831.activity.PhoneAuthActivity;
import com.norvotec.norvotec831.utils.SPUtil;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 手机号认证 — an SMS code (with countdown) checks the number, which is then saved. */
public class PhoneAuthJobTest extends JobTestBase {

    /** The code the stand-in "sent by SMS" to the number. */
    private static String smsCode(String phone) {
        return (String) record("smsCodes", "phone", phone).get("code");
    }

    @Test
    public void unverifiedUserIsSentToVerifyPhone() {
        MainActivity main = start(MainActivity.class, login("wangwu", "wu202020"));
        waitUntil(() -> dialogShows("还没有进行手机号码认证,认证通过后才能使用本系统"));
        // After this login, the check value saved for the account is "2".
        assertEquals("2", SPUtil.getString("check"));
        clickInDialog("确认");
        PhoneAuthActivity auth = open(main, PhoneAuthActivity.class);
        type(auth, R.id.et_mobile, "13722223333");
        click(auth, R.id.bt_code);
        assertEquals("验证码发送成功", waitForToast());
        // After sending, the button label becomes a countdown.
        assertTrue(text(auth, R.id.bt_code).endsWith("s后重发"));

        // The code is read back from the backend, so a new code on each send still matches.
        type(auth, R.id.et_code, smsCode("13722223333"));
        click(auth, R.id.bt_login_login);
        // Successful verification closes the screen.
        waitUntil(auth::isFinishing);
        assertEquals("13722223333", SPUtil.getPhoneNumber());
        Map<String, Object> wangwu = record("users", "id", "203");
        assertEquals("13722223333", wangwu.get("phone"));
        assertEquals(true, wangwu.get("phoneCheck"));
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() {
        PhoneAuthActivity auth = open(mine("user"), R.id.my_bind_rl, PhoneAuthActivity.class);
        // The screen is prefilled with the number already on the account.
        assertEquals("13900000201", text(auth, R.id.et_mobile));
        // The number is cleared so the empty-number check fires before the code check.
        type(auth, R.id.et_mobile, "");
        click(auth, R.id.bt_login_login);
        assertEquals("请输入手机号", waitForToast());
        type(auth, R.id.et_mobile, "13900000201");
        click(auth, R.id.bt_login_login);
        assertEquals("请输入验证码", waitForToast());

        click(auth, R.id.bt_code);
        assertEquals("验证码发送成功", waitForToast());
        type(auth, R.id.et_code, "12345"); // 发出的验证码是 6 位
        click(auth, R.id.bt_login_login);
        assertEquals("验证码错误", waitForToast());
        // A wrong code keeps the screen open.
        assertFalse(auth.isFinishing());
    }
}
