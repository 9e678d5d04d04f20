/*
 * Logs in through TestApp.loginToMain, which fills the login screen with a seeded account and
 * follows it to the main screen. It then checks the stored login and the user details, roles and
 * account kind that WCApplication keeps. Each test logs in again.
 */
package com.ixdador.friend;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logging in with account and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void seededTeacherReachesMainScreen() {
        // A seeded account, logged in with the password 123456 that loginToMain uses.
        MainzActivity main = TestApp.loginToMain("teacher");
        assertNotNull(main);
        assertTrue(LocalStorageHelper.isLogin());
        // The stored account matches the user id 1002 checked in the next test.
        assertEquals("1002", LocalStorageHelper.getVoipAccount());
    }

    /** The login fills the user's details (user/login.do), the roles and the account kind that the screens read. */
    @Test
    public void loginFillsTheUserDetails() {
        TestApp.loginToMain("teacher");
        // loginToMain returns only once the main screen was started, so the login answer has been
        // stored by then.
        UserDetail d = WCApplication.getUserDetailInstance();
        assertEquals(1002, d.userId);
        assertEquals(1, d.school.schoolId);
        assertEquals(1, d.schoolList.size());
        assertEquals("王老师", d.nickName);
        assertEquals("13800000002", d.bindPhone);
        assertEquals("2", d.sex);
        // Only membership is checked; other roles may also be present.
        assertTrue(WCApplication.getInstance().getRoleList().contains("ROLE_CLASS_LEADER"));
        assertTrue(CommonTools.isWisdomAount());
    }
}
