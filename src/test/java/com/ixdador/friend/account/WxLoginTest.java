/*
 * Checks that tapping the WeChat button on the login screen, when WeChat is absent, shows the
 * "未安装微信" toast and leaves the user on that screen. The app is started and any stored login is
 * cleared before setup() builds the login activity.
 */
package com.ixdador.friend.account;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.login.LoginzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login: WeChat is not installed on this machine, and the login screen says so. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    @Test
    public void weChatLoginWithoutWeChatShowsMessage() {
        TestApp.start();
        LocalStorageHelper.logout();
        LoginzActivity login = Robolectric.buildActivity(LoginzActivity.class).setup().get();
        Screens.click(login, R.id.wx_oauth);
        assertEquals("未安装微信，请先安装微信。", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null only when the click started no activity, so login did not
        // go on.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
