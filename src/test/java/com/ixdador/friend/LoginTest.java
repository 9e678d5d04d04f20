package com.ixdador.friend;

import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Account job: logging in with account and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void seededTeacherReachesMainScreen() {
        MainzActivity main = TestApp.loginToMain("teacher");
        assertNotNull(main);
        assertTrue(LocalStorageHelper.isLogin());
        assertEquals("1002", LocalStorageHelper.getVoipAccount());
    }
}
