package com.ixdador.friend.mine;

import android.app.Activity;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static StringBuilder log = new StringBuilder();

    static Activity step(String name, Activity from, int id) {
        try {
            Activity a = Mine.click(from, id);
            TestApp.waitFor(() -> true);
            for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
            log.append("OK ").append(name).append(" -> ").append(a.getClass().getSimpleName()).append('\n');
            return a;
        } catch (Throwable e) {
            java.io.StringWriter sw = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(sw));
            String s = sw.toString();
            log.append("FAIL ").append(name).append(": ").append(s, 0, Math.min(2500, s.length())).append('\n');
            return null;
        }
    }

    @Test
    public void explore() {
        MainzActivity main = Mine.tab("parent");
        Activity set = step("setting", main, R.id.iv_setting);
        if (set != null) {
            Activity acc = step("account", set, R.id.a_setting_account);
            if (acc != null) {
                step("phone", acc, R.id.a_setting_account_llPhone);
                step("password", acc, R.id.a_setting_account_llPassword);
                step("roles", acc, R.id.ll_setting_account_roles);
            }
            step("notice", set, R.id.a_setting_notice);
            step("school", set, R.id.a_setting_llChangeSchool);
            step("wx", set, R.id.a_setting_bindthird);
            step("about", set, R.id.a_setting_about);
        }
        step("gold", main, R.id.f_mine_tv_gold_coin);
        Activity vip = step("vip", main, R.id.f_mine_vip);
        if (vip != null) {
            step("amount", vip, R.id.ll_amount);
            step("qr", vip, R.id.ll_qr_code);
        }
        step("baby", main, R.id.f_mine_baby_center);
        step("msg", main, R.id.f_mine_my_message);
        step("contacts", main, R.id.f_mine_contacts);
        Activity tr = step("trace", main, R.id.f_mine_trace);
        Activity help = step("help", main, R.id.f_mine_question);
        if (help != null) {
            step("write", help, R.id.tv_feedback_write);
            step("phone", help, R.id.tv_feedback_phone);
            step("ll1", help, R.id.ll_1);
        }
        Activity about = step("version", main, R.id.f_mine_version);
        if (about != null) {
            step("protocol", about, R.id.a_about_tvProtocol);
            step("welcome", about, R.id.a_about_llWelcome);
        }
        System.out.println("=====EXPLORE\n" + log + "=====END");
    }
}
