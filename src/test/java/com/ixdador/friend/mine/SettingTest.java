package com.ixdador.friend.mine;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import dev.widget.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings job: the account screen (phone with a code, password), WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Activity account(String user) {
        MainzActivity main = Mine.tab(user);
        Activity setting = Mine.click(main, R.id.iv_setting);
        return Mine.click(setting, R.id.a_setting_account);
    }

    /** The phone screen from the account screen, with the code sent to the number typed. */
    private Activity codeSentTo(String phone) {
        Activity screen = Mine.click(account("teacher"), R.id.a_setting_account_llPhone);
        screen.findViewById(R.id.bt_change).performClick();
        TestApp.waitFor(() -> screen.findViewById(R.id.et_phone) != null);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.bt_next).performClick();
        TestApp.waitFor(() -> screen.findViewById(R.id.gpv_vcode) != null);
        return screen;
    }

    @Test
    public void phoneChangedWithTheCode() {
        Activity screen = codeSentTo("13900000009");
        ((GridPasswordView) screen.findViewById(R.id.gpv_vcode)).setPassword(TestApp.server.lastCode("13900000009"));
        screen.findViewById(R.id.bt_next).performClick();
        TestApp.waitFor(() -> screen.findViewById(R.id.tv_content) != null);
        assertEquals("手机号设置成功", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("13900000009", str(TestApp.server.store.user(1002), "bindPhone"));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity screen = codeSentTo("13900000008");
        String code = TestApp.server.lastCode("13900000008");
        ((GridPasswordView) screen.findViewById(R.id.gpv_vcode)).setPassword("1234".equals(code) ? "4321" : "1234");
        screen.findViewById(R.id.bt_next).performClick();
        Mine.toast("验证码错误");
    }

    @Test
    public void passwordChangedAndBack() {
        Activity acc = account("head");
        for (String[] p : new String[][]{{"123456", "abc12345"}, {"abc12345", "123456"}}) {
            final Activity modify = Mine.click(acc, R.id.a_setting_account_llPassword);
            ((EditText) modify.findViewById(R.id.et_password)).setText(p[0]);
            ((EditText) modify.findViewById(R.id.et_password_new1)).setText(p[1]);
            ((EditText) modify.findViewById(R.id.et_password_new2)).setText(p[1]);
            modify.findViewById(R.id.btn_submit).performClick();
            TestApp.waitFor(modify::isFinishing);
            assertEquals(p[1], str(TestApp.server.store.user(1001), "password"));
        }
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        Activity modify = Mine.click(account("head"), R.id.a_setting_account_llPassword);
        ((EditText) modify.findViewById(R.id.et_password)).setText("123456");
        ((EditText) modify.findViewById(R.id.et_password_new1)).setText("abc12345");
        ((EditText) modify.findViewById(R.id.et_password_new2)).setText("abc12346");
        modify.findViewById(R.id.btn_submit).performClick();
        Mine.toast("重复输入的新密码不同");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void weChatBindingSaysNotInstalled() {
        MainzActivity main = Mine.tab("parent");
        Activity bind = Mine.click(Mine.click(main, R.id.iv_setting), R.id.a_setting_bindthird);
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.tv_status)).getText().toString());
        bind.findViewById(R.id.bt_bindwx).performClick();
        Mine.toast("未安装微信，请先安装微信。");
        assertTrue(bind.findViewById(R.id.tv_status) != null);
    }
}
