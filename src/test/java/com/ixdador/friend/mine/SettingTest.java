/*
 * Drives the settings screens reached from the mine tab for several seeded users. `account` and
 * `codeSentTo` bring each test to its starting screen. Phone and password changes are checked
 * against the backend store. Notice switches are checked by reopening the screen, which reads back
 * what was kept. The role and school changes are checked through what the screens show after
 * returning.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.setting.SelectSchoolAty;
import com.ixdador.friend.ui.mine.setting.SettingNoticeAty;
import dev.widget.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: the account screen (phone with a code, password, role), notices, school choice, WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Goes from the mine tab to settings, then to the account screen.
     */
    private Activity account(String user) {
        MainzActivity main = Mine.tab(user);
        Activity setting = Mine.click(main, R.id.iv_setting);
        return Mine.click(setting, R.id.a_setting_account);
    }

    /** The phone screen from the account screen, with the code sent to the number typed. */
    private Activity codeSentTo(String phone) {
        // Every phone test uses the teacher account, whose user id is 1002.
        Activity screen = Mine.click(account("teacher"), R.id.a_setting_account_llPhone);
        screen.findViewById(R.id.bt_change).performClick();
        // The phone step replaces views within the same screen, so the test waits for the new
        // field to appear.
        TestApp.waitFor(() -> screen.findViewById(R.id.et_phone) != null);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.bt_next).performClick();
        // The code field appears only after the number has been accepted and the code sent.
        TestApp.waitFor(() -> screen.findViewById(R.id.gpv_vcode) != null);
        return screen;
    }

    @Test
    public void phoneChangedWithTheCode() {
        Activity screen = codeSentTo("13900000009");
        ((GridPasswordView) screen.findViewById(R.id.gpv_vcode)).setPassword(TestApp.server().lastCode("13900000009"));
        screen.findViewById(R.id.bt_next).performClick();
        TestApp.waitFor(() -> screen.findViewById(R.id.tv_content) != null);
        assertEquals("手机号设置成功", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        // The new number must be stored on user 1002.
        assertEquals("13900000009", str(TestApp.server().store.user(1002), "bindPhone"));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity screen = codeSentTo("13900000008");
        String code = TestApp.server().lastCode("13900000008");
        ((GridPasswordView) screen.findViewById(R.id.gpv_vcode)).setPassword("1234".equals(code) ? "4321" : "1234");
        screen.findViewById(R.id.bt_next).performClick();
        TestApp.toast("验证码错误");
    }

    @Test
    public void passwordChangedAndBack() {
        Activity acc = account("head");
        // The first round changes the password and the second changes it back, so user 1001 ends
        // the test with its seeded password.
        for (String[] p : new String[][]{{"123456", "abc12345"}, {"abc12345", "123456"}}) {
            final Activity modify = Mine.click(acc, R.id.a_setting_account_llPassword);
            ((EditText) modify.findViewById(R.id.et_password)).setText(p[0]);
            ((EditText) modify.findViewById(R.id.et_password_new1)).setText(p[1]);
            ((EditText) modify.findViewById(R.id.et_password_new2)).setText(p[1]);
            modify.findViewById(R.id.btn_submit).performClick();
            TestApp.waitFor(modify::isFinishing);
            // After each round, the stored password must be that round's new one.
            assertEquals(p[1], str(TestApp.server().store.user(1001), "password"));
        }
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        Activity modify = Mine.click(account("head"), R.id.a_setting_account_llPassword);
        ((EditText) modify.findViewById(R.id.et_password)).setText("123456");
        ((EditText) modify.findViewById(R.id.et_password_new1)).setText("abc12345");
        ((EditText) modify.findViewById(R.id.et_password_new2)).setText("abc12346");
        modify.findViewById(R.id.btn_submit).performClick();
        TestApp.toast("重复输入的新密码不同");
        // A refused change keeps the form open.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void weChatBindingSaysNotInstalled() {
        MainzActivity main = Mine.tab("parent");
        Activity bind = Mine.click(Mine.click(main, R.id.iv_setting), R.id.a_setting_bindthird);
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.tv_status)).getText().toString());
        bind.findViewById(R.id.bt_bindwx).performClick();
        TestApp.toast("未安装微信，请先安装微信。");
        // The binding screen is still in place after the toast.
        assertTrue(bind.findViewById(R.id.tv_status) != null);
    }

    @Test
    public void boundWeChatIsUnbound() {
        MainzActivity main = Mine.tab("parent2");
        Activity bind = Mine.click(Mine.click(main, R.id.iv_setting), R.id.a_setting_bindthird);
        TextView status = (TextView) bind.findViewById(R.id.tv_status);
        assertEquals("解绑", status.getText().toString());
        bind.findViewById(R.id.bt_bindwx).performClick();
        TestApp.toast("解绑成功");
        assertEquals("未绑定", status.getText().toString());
        // Unbinding removes `openid` from user 1005 in the store.
        assertFalse(TestApp.server().store.user(1005).has("openid"));
    }

    @Test
    public void roleIsChanged() {
        Activity acc = account("teacher");
        assertEquals("老师", ((TextView) acc.findViewById(R.id.tv_setting_account_roles)).getText().toString());
        Activity roles = Mine.click(acc, R.id.ll_setting_account_roles);
        GridView grid = Mine.laidOut((GridView) roles.findViewById(R.id.rv_role));
        // Child 1 is the second role in the grid; layout is needed before its children exist.
        assertEquals("班主任", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_role)).getText().toString());
        grid.getChildAt(1).performClick();
        // The choice is written into the locally stored user at once.
        assertEquals("ROLE_CLASS_LEADER", LocalStorageHelper.getUser().roles[0]);
        roles.finish();
        // `Mine.main` still holds the main screen opened by `tab`, so settings are reopened from
        // it after the roles screen is closed.
        Activity again = Mine.click(Mine.click(Mine.main, R.id.iv_setting), R.id.a_setting_account);
        assertEquals("班主任", ((TextView) again.findViewById(R.id.tv_setting_account_roles)).getText().toString());
    }

    private Activity notices(MainzActivity main) {
        return Mine.click(Mine.click(main, R.id.iv_setting), R.id.a_setting_notice);
    }

    /**
     * Every notice switch is read as a `CompoundButton`.
     */
    private static boolean on(Activity a, int id) {
        return ((android.widget.CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void noticeSwitchesAreKept() {
        MainzActivity main = Mine.tab("parent");
        Activity n = notices(main);
        assertTrue(on(n, R.id.a_setting_notice_dsbNotice));
        n.findViewById(R.id.a_setting_notice_dsbVoice).performClick();
        // The preference default of true means the check fails if nothing was written.
        assertFalse(WCApplication.getSharedPreferences().getBoolean(SettingNoticeAty.KEY_NOTICE_VOICE, true));
        // Each reopen builds a new screen, so a switch state seen here was read back from storage.
        n = notices(main);
        assertFalse(on(n, R.id.a_setting_notice_dsbVoice));
        assertTrue(on(n, R.id.a_setting_notice_dsbNotice));
        n.findViewById(R.id.a_setting_notice_dsbVibrate).performClick();
        n = notices(main);
        assertFalse(on(n, R.id.a_setting_notice_dsbVibrate));
        // With both sound and vibration off, the new-message switch shows off as well.
        assertFalse(on(n, R.id.a_setting_notice_dsbNotice));
        // the new-message switch turns sound and vibration back on together, and they are kept
        n.findViewById(R.id.a_setting_notice_dsbNotice).performClick();
        n = notices(main);
        assertTrue(on(n, R.id.a_setting_notice_dsbVoice));
        assertTrue(on(n, R.id.a_setting_notice_dsbVibrate));
        assertTrue(on(n, R.id.a_setting_notice_dsbNotice));
    }

    @Test
    public void schoolChoiceOnlyWithSeveralSchools() {
        Activity setting = Mine.click(Mine.tab("teacher"), R.id.iv_setting);
        // The teacher has one school, so the change row stays hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.a_setting_llChangeSchool).getVisibility());

        // The head belongs to two schools; the settings show the current one, and after the switch the new one.
        setting = Mine.click(Mine.tab("head"), R.id.iv_setting);
        assertEquals("国王的朋友实验幼儿园", ((TextView) setting.findViewById(R.id.tv_school_name)).getText().toString());
        SelectSchoolAty select = Mine.click(setting, R.id.a_setting_llChangeSchool);
        ListView list = Mine.laidOut((ListView) select.findViewById(R.id.a_select_school_lvSchool));
        assertEquals(2, list.getChildCount());
        // Position 1 is the second school, the one not currently selected.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Choosing a school starts the main screen again and finishes the selection screen.
        MainzActivity main = TestApp.next(select);
        assertTrue(select.isFinishing());
        main.findViewById(R.id.rl_mine).performClick();
        // The new main screen needs its mine tab opened, and its views present, before settings
        // can be clicked.
        TestApp.waitFor(() -> main.findViewById(R.id.iv_setting) != null);
        setting = Mine.click(main, R.id.iv_setting);
        assertEquals("阳光小学", ((TextView) setting.findViewById(R.id.tv_school_name)).getText().toString());
    }
}
