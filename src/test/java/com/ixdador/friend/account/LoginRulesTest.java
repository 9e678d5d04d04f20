/*
 * Exercises the login screen's input checks, a failed login and the remember-password box. Each
 * test runs on a fresh LoginzActivity, built after TestApp.start and a logout. type fills both
 * fields and clicks the login button. Its outcome is then read from the latest toast, an awaited
 * toast or the next started activity.
 */
package com.ixdador.friend.account;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.login.LoginzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's rules: refused input, a wrong password, and the remembered account. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * The screen that type writes into; a test may point it at a later screen.
     */
    private LoginzActivity login;

    @Before
    public void openLogin() {
        TestApp.start();
        LocalStorageHelper.logout();
        login = Robolectric.buildActivity(LoginzActivity.class).setup().get();
    }

    private void type(String account, String password) {
        ((EditText) login.findViewById(R.id.a_login_etUsername)).setText(account);
        ((EditText) login.findViewById(R.id.a_login_etPassword)).setText(password);
        // Screens.click idles the main looper before clicking.
        Screens.click(login, R.id.a_login_btnLogin);
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        type("", "123456");
        // Read at once, with no wait: an empty account is refused on the click itself.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // A password of one space gets its own message, apart from the empty-account one.
        type("teacher", " ");
        assertEquals("密码不能为空哦~", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsMessageAndStays() {
        type("teacher", "654321");
        // A wrong password is only refused after the login is tried, so the toast is awaited
        // instead of read at once.
        Screens.waitToast("您的账号或密码错误，请重新输入");
        assertFalse(LocalStorageHelper.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountIsOfferedAgain() {
        ((CheckBox) login.findViewById(R.id.cb_remeber_password)).setChecked(true);
        type("parent", "123456");
        // Screens.next confirms the login reached the main screen before the logout, so the
        // remembered values were written.
        Screens.next(login, MainzActivity.class);
        LocalStorageHelper.logout();

        LoginzActivity again = Robolectric.buildActivity(LoginzActivity.class).setup().get();
        assertEquals("parent", ((EditText) again.findViewById(R.id.a_login_etUsername)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.a_login_etPassword)).getText().toString());

        ((CheckBox) again.findViewById(R.id.cb_remeber_password)).setChecked(false);
        // type writes into the field login, so it is pointed at the second screen.
        login = again;
        type("parent", "123456");
        Screens.next(again, MainzActivity.class);
        LocalStorageHelper.logout();
        LoginzActivity third = Robolectric.buildActivity(LoginzActivity.class).setup().get();
        assertEquals("parent", ((EditText) third.findViewById(R.id.a_login_etUsername)).getText().toString());
        // With the box cleared, the account is still offered but the password is left empty.
        assertEquals("", ((EditText) third.findViewById(R.id.a_login_etPassword)).getText().toString());
    }
}
