package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Account + password login stores the account and opens MainActivity. */
public class LoginJobTest extends JobTestBase {

    @Test
    public void workerAndUserLandInMain() {
        Intent main = login("worker");
        assertEquals("101", SPUtil.getId());
        assertEquals("1", SPUtil.getType());
        assertEquals("李社工", SPUtil.getName());
        assertFalse(SPUtil.getToken().isEmpty());
        start(MainActivity.class, main);

        login("user");
        assertEquals("0", SPUtil.getType());
    }

    @Test
    public void emptyAndWrongPasswordsAreRefused() {
        LoginActivity login = tryLogin("worker", "");
        assertEquals("请输入密码", waitForToast());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());

        login = tryLogin("worker", "wrong");
        assertEquals("用户名或密码错误", waitForToast());
        assertEquals("", SPUtil.getId());
    }

    @Test
    public void passwordIsNotSentInTheAddress() throws IOException {
        assertEquals("/" + URLUtil.LOGIN_URL, sentTo(URLUtil.LOGIN_URL, () -> tryLogin("worker", "123456")));
    }
}
