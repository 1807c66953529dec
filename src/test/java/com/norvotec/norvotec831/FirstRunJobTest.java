package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.norvotec.norvotec831.activity.GuidingActivity;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.work.ChangeWorkActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Guide pages and consent → work platform → login; later starts skip the guide. */
public class FirstRunJobTest extends JobTestBase {

    @Test
    public void guideConsentPlatformThenLogin() {
        // Clears the "work" preferences so this runs as a first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit().clear().commit();
        GuidingActivity guide = start(GuidingActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // Without the agreement box ticked the button only warns.
        click(guide, R.id.guiding_bt);
        assertEquals("请勾选用户协议", waitForToast());

        ((CheckBox) guide.findViewById(R.id.guiding_cb)).setChecked(true);
        click(guide, R.id.guiding_bt);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ChangeWorkActivity.class.getName(), next.getComponent().getClassName());

        ChangeWorkActivity platform = start(ChangeWorkActivity.class, next);
        // Before any change the host is the build's default with a trailing slash.
        assertEquals(BuildConfig.COMPUTER_HOST + "/", LoginHelper.getHostUrl());
        type(platform, R.id.change_work_host, backend.url());
        click(platform, R.id.change_work_bt);
        assertEquals(LoginActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
        // The typed address is kept as typed, with no slash added.
        assertEquals(backend.url(), LoginHelper.getHostUrl());

        // 再次启动时直接进入登录页
        assertEquals(1, SPUtil.getInt("guiding"));
        GuidingActivity again = start(GuidingActivity.class);
        // With guiding set to 1 the guide forwards straight to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
