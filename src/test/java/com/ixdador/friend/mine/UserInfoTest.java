/*
 * Drives the user-info screens against the test backend. Each test logs in through TestApp, opens
 * UserInfoAty or the VIP center, and follows a row with Mine.click to the screen it starts. It
 * acts there, then checks both the backend's stored user and what the app shows or keeps. The
 * nickname tests share nicknameScreen. The sex test keeps its ActivityController so it can pause
 * and resume the same info screen.
 */
package com.ixdador.friend.mine;

import android.widget.EditText;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.VipCenterActivity;
import com.ixdador.friend.ui.mine.userinfo.ModifyNickNameActivity;
import com.ixdador.friend.ui.mine.userinfo.ModifySexActivity;
import com.ixdador.friend.ui.mine.userinfo.QRCodeActivity;
import com.ixdador.friend.ui.mine.userinfo.UserInfoAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ixdador.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** User info: changing the nickname (an empty one is refused), the sex, and the QR code of the VIP center. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /** No screen of the app opens UserInfoAty, so the test opens it after logging in. */
    private ModifyNickNameActivity nicknameScreen() {
        TestApp.loginToMain("parent");
        UserInfoAty info = Robolectric.buildActivity(UserInfoAty.class).setup().get();
        // This is the nickname the parent account starts with; checking it first proves the screen
        // was filled from the logged-in user before anything is edited.
        assertEquals("李妈妈", ((android.widget.TextView) info.findViewById(R.id.a_userinfo_tvNickname)).getText().toString());
        return Mine.click(info, R.id.a_userinfo_llNickname);
    }

    @Test
    public void nicknameIsSaved() {
        final ModifyNickNameActivity modify = nicknameScreen();
        ((EditText) modify.findViewById(R.id.editTextContent)).setText("明明妈");
        modify.findViewById(R.id.v_common_title_text_tvOK).performClick();
        // Saving goes through the backend, so the test waits for the screen to finish before
        // reading user 1003 (parent in the store) and the app's in-memory user detail.
        TestApp.waitFor(modify::isFinishing);
        assertEquals("明明妈", str(TestApp.server().store.user(1003), "nickName"));
        assertEquals("明明妈", WCApplication.getUserDetailInstance().nickName);
    }

    @Test
    public void emptyNicknameIsRefused() {
        ModifyNickNameActivity modify = nicknameScreen();
        ((EditText) modify.findViewById(R.id.editTextContent)).setText("  ");
        modify.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.toast("内容不能为空！");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void femaleIsSaved() {
        // parent2 is user 1005 in the store, so the sex changes on a different account from the
        // one the nickname tests edit.
        TestApp.loginToMain("parent2");
        ActivityController<UserInfoAty> info = Robolectric.buildActivity(UserInfoAty.class).setup();
        ModifySexActivity sex = Mine.click(info.get(), R.id.a_userinfo_llSex);
        sex.findViewById(R.id.female).performClick();
        TestApp.waitFor(sex::isFinishing);
        // The store keeps the sex as the English word Female, while the screen shows 女.
        assertEquals("Female", str(TestApp.server().store.user(1005), "sex"));
        // The assertion below relies on this pause and resume of the same info screen to make it
        // show the saved sex.
        info.pause().resume();
        assertEquals("女", ((android.widget.TextView) info.get().findViewById(R.id.a_userinfo_tvSex)).getText().toString());
        // logging in again reads the stored sex
        TestApp.loginToMain("parent2");
        UserInfoAty again = Robolectric.buildActivity(UserInfoAty.class).setup().get();
        assertEquals("女", ((android.widget.TextView) again.findViewById(R.id.a_userinfo_tvSex)).getText().toString());
    }

    @Test
    public void qrCodeFromVipCenter() {
        MainzActivity main = Mine.tab("parent");
        VipCenterActivity vip = Mine.click(main, R.id.f_mine_vip);
        QRCodeActivity qr = Mine.click(vip, R.id.ll_qr_code);
        // The focus change is sent by hand before the QR image is checked.
        qr.onWindowFocusChanged(true);
        assertEquals("李妈妈", ((android.widget.TextView) qr.findViewById(R.id.nickName)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.ivQRCode)).getDrawable());
    }
}
