/*
 * Drives registration and password reset from a fresh login screen, against TestApp's server,
 * whose lastCode gives the verification code it last issued for a phone. The first test registers
 * a phone, names the parent, and adds a child through a screen that returns a result. It checks
 * that the server links the child to the parent, then logs in with the new password. The second
 * test shows that the agreement box and a wrong code are each refused. The third seeds a user and
 * goes through the forgotten-password steps, first with a wrong code and mismatched passwords,
 * then with the right ones. It then shows the old password is refused while the new one logs in.
 */
package com.ixdador.friend.account;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.login.AddChildDetailsActivity;
import com.ixdador.friend.ui.login.AddChildrenActivity;
import com.ixdador.friend.ui.login.LoginzActivity;
import com.ixdador.friend.ui.login.RegistInformationActivity;
import com.ixdador.friend.ui.login.RegisterActivity;
import com.ixdador.friend.ui.login.RegisterPasswordAty;
import com.ixdador.friend.ui.login.RegisterPhoneAty;
import com.ixdador.friend.ui.login.RegisterVcodeAty;
import com.ixdador.friend.ui.login.ResetPasswordSuccessActivity;
import dev.widget.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registering a new account and resetting a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The fresh login screen each test starts from, built in openLogin.
     */
    private LoginzActivity login;

    @Before
    public void openLogin() {
        TestApp.start();
        LocalStorageHelper.logout();
        login = Robolectric.buildActivity(LoginzActivity.class).setup().get();
    }

    /**
     * The view under id must be an EditText, or the cast throws.
     */
    private static void text(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Waits until the server has issued a code for this phone and returns it. The phone must be
     * the one typed, since lastCode is looked up per phone.
     */
    private static String waitCode(final String phone) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.server().lastCode(phone) != null;
            }
        });
        return TestApp.server().lastCode(phone);
    }

    @Test
    public void registerThenLogInAsNewUser() {
        final String phone = "13912345678";
        Screens.click(login, R.id.tv_register);
        RegisterActivity register = TestApp.open(Screens.next(login, RegisterActivity.class));
        text(register, R.id.et_username, phone);
        // btn_code asks for a code for the typed phone.
        Screens.click(register, R.id.btn_code);
        String code = waitCode(phone);
        // The success toast names the phone; it is awaited once the code exists.
        Screens.waitToast("验证码已成功发送至" + phone);
        text(register, R.id.et_code, code);
        text(register, R.id.et_password, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_remeber_agreement)).setChecked(true);
        // The agreement box must be ticked, or the register click is refused, as the next test
        // shows.
        Screens.click(register, R.id.btn_register);
        RegistInformationActivity info = TestApp.open(Screens.next(register, RegistInformationActivity.class));
        // The profile step is only filled in once the app reports being logged in.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalStorageHelper.isLogin();
            }
        });

        // The real-name row is hidden, and the nickname field's hint asks for the name instead.
        assertEquals(View.GONE, info.findViewById(R.id.ll_realname).getVisibility());
        assertEquals("请填写姓名", ((EditText) info.findViewById(R.id.et_nickname)).getHint().toString());
        text(info, R.id.et_nickname, "新家长");
        Screens.click(info, R.id.bt_next);
        AddChildrenActivity children = TestApp.open(Screens.next(info, AddChildrenActivity.class));
        Screens.click(children, R.id.bt_addchild);
        // The intent is kept so the result can later be matched back to it.
        Intent popup = Screens.next(children, AddChildDetailsActivity.class);
        AddChildDetailsActivity add = TestApp.open(popup);
        text(add, R.id.et_nickname, "王小宝");
        Screens.click(add, R.id.bt_ok);
        // The add screen's result code and intent are handed back to the children screen with
        // receiveResult, matched by the intent that started it.
        shadowOf(children).receiveResult(popup, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.click(children, R.id.bt_next);
        Screens.next(children, MainzActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The parent is looked up by phone and assumed present. The child, found by name,
                // may not exist yet, hence its null check.
                JsonObject parent = TestApp.server().store.find("users", "phone", phone);
                JsonObject child = TestApp.server().store.find("users", "name", "王小宝");
                // The condition holds once the parent's name is saved and the child's parentId
                // equals the parent's id.
                return "新家长".equals(parent.get("name").getAsString())
                        && child != null && parent.get("id").equals(child.get("parentId"));
            }
        });

        // TestApp.login gives the intent started after logging in, which must target the main
        // screen.
        Intent next = TestApp.login(phone, "abc123");
        assertEquals(MainzActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新家长", LocalStorageHelper.getUser().name);
    }

    @Test
    public void registerWithWrongCodeIsRefused() {
        final String phone = "13912340000";
        Screens.click(login, R.id.tv_register);
        RegisterActivity register = TestApp.open(Screens.next(login, RegisterActivity.class));
        text(register, R.id.et_username, phone);
        // The typed code is deliberately wrong, but the unticked agreement is checked first. Its
        // toast is read at once.
        text(register, R.id.et_code, "1");
        text(register, R.id.et_password, "abc123");
        Screens.click(register, R.id.btn_register);
        assertEquals("请同意协议并勾选", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_remeber_agreement)).setChecked(true);
        Screens.click(register, R.id.btn_code);
        // A real code is issued, but 1 is still typed, so the code check refuses it.
        waitCode(phone);
        Screens.click(register, R.id.btn_register);
        Screens.waitToast("您输入的验证码有误，请重新输入");
        // The refused register started no screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        final String phone = "13955550001";
        JsonObject u = new JsonObject();
        u.addProperty("login", "forgetful");
        u.addProperty("phone", phone);
        u.addProperty("password", "old123");
        u.addProperty("name", "健忘家长");
        com.google.gson.JsonArray roles = new com.google.gson.JsonArray();
        roles.add("ROLE_PARENT");
        u.add("roles", roles);
        // The seeded user carries the phone used for the reset and the old password that must stop
        // working.
        TestApp.server().store.insert("users", u);

        Screens.click(login, R.id.a_login_tvForgetPw);
        RegisterPhoneAty phoneStep = TestApp.open(Screens.next(login, RegisterPhoneAty.class));
        text(phoneStep, R.id.a_register_phone_etPhone, phone);
        Screens.click(phoneStep, R.id.v_common_button_btnOK);
        RegisterVcodeAty codeStep = TestApp.open(Screens.next(phoneStep, RegisterVcodeAty.class));
        ((GridPasswordView) codeStep.findViewById(R.id.a_register_vcode_gpvVcode)).setPassword("0000".equals(TestApp.server().lastCode(phone)) ? "0001" : "0000");
        Screens.click(codeStep, R.id.v_common_button_btnOK);
        Screens.waitToast("您输入的验证码有误，请重新输入");
        ((GridPasswordView) codeStep.findViewById(R.id.a_register_vcode_gpvVcode)).setPassword(TestApp.server().lastCode(phone));
        Screens.click(codeStep, R.id.v_common_button_btnOK);
        RegisterPasswordAty passwordStep = TestApp.open(Screens.next(codeStep, RegisterPasswordAty.class));
        text(passwordStep, R.id.a_register_password_etPassword, "new123");
        text(passwordStep, R.id.a_register_password_etPassword2, "new124");
        Screens.click(passwordStep, R.id.v_common_button_btnOK);
        // Mismatched passwords are refused on the click, so the toast is read at once.
        assertEquals("重复输入的密码不同", ShadowToast.getTextOfLatestToast());
        text(passwordStep, R.id.a_register_password_etPassword2, "new123");
        Screens.click(passwordStep, R.id.v_common_button_btnOK);
        ResetPasswordSuccessActivity done = TestApp.open(Screens.next(passwordStep, ResetPasswordSuccessActivity.class));
        // The success screen's login button only has to start the login screen.
        Screens.click(done, R.id.a_login_btnLogin);
        Screens.next(done, LoginzActivity.class);

        // A new login screen is built, since the previous step only produced its intent.
        LoginzActivity again = Robolectric.buildActivity(LoginzActivity.class).setup().get();
        text(again, R.id.a_login_etUsername, "forgetful");
        text(again, R.id.a_login_etPassword, "old123");
        Screens.click(again, R.id.a_login_btnLogin);
        // The old password is refused after the reset.
        Screens.waitToast("您的账号或密码错误，请重新输入");
        assertEquals(MainzActivity.class.getName(), TestApp.login("forgetful", "new123").getComponent().getClassName());
    }
}
