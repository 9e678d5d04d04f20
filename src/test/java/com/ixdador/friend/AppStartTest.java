/*
 * Checks where the app goes after the splash, depending on the login state stored through
 * LocalStorageHelper. Each test sets that state, builds the loading activity, runs the main looper
 * 3 seconds and compares the class name of the activity it started. setUp starts the shared
 * backend before each test.
 */
package com.ixdador.friend;

import android.content.Intent;

import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.LoadingActivity;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.login.LoginzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash fades for 2 s, then opens the login screen, or the main screen when logged in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private String screenAfterSplash() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The looper is run past the splash delay; if nothing was started, next is null and the
        // test fails there.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void loggedOutStartOpensLogin() {
        // Clears any stored login so the result depends only on this test.
        LocalStorageHelper.logout();
        assertEquals(LoginzActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void loggedInStartOpensMain() {
        // Only a token and the user's id and account are set; the test expects that to count as
        // logged in.
        LoginInfo info = new LoginInfo();
        info.access_token = "token";
        User user = new User();
        user.id = 1002;
        user.voipAccount = "1002";
        LocalStorageHelper.login(info, user);
        assertEquals(MainzActivity.class.getName(), screenAfterSplash());
    }
}
