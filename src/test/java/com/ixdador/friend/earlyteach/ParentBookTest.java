/*
 * Runs the parent's early-teach booking flows end to end against the in-process backend. Each test
 * follows intents screen by screen, checks each target with Et.expect and then opens it with
 * TestApp.open. It asserts on visible texts, toasts, dialog messages and the backend store's rows.
 * Several tests log in as a family of their own made with Et.family.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.earlyteach.CancelBookedActivity;
import com.ixdador.friend.ui.earlyteach.CancelClassActivity;
import com.ixdador.friend.ui.earlyteach.CancelReserveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.EtMainActivity;
import com.ixdador.friend.ui.earlyteach.ExperienceLessonDetailsActivity;
import com.ixdador.friend.ui.earlyteach.OrderClassActivity;
import com.ixdador.friend.ui.earlyteach.OrderConfirmActivity;
import com.ixdador.friend.ui.earlyteach.OrderSuccessActivity;
import com.ixdador.friend.ui.earlyteach.ReservedCourseActivity;
import com.ixdador.friend.ui.earlyteach.SignConfirmActivity;
import com.ixdador.friend.ui.earlyteach.fragment.AlreadySignupFragment;
import com.ixdador.friend.ui.earlyteach.fragment.BuyClasshourFragment;
import com.ixdador.friend.ui.earlyteach.fragment.EtMineFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ReservedCourseFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TeachCenterCourseFragment;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherPassReserveActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherReserveManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Parent: signing a child up to a course or an experience lesson, ordering a lesson, buying class hours,
 * cancelling a reservation or a course.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentBookTest {

    /**
     * Opens the hot course at pos for the seeded parent user.
     */
    static ClassDetailsActivity hotCourse(int pos) {
        return hotCourse("parent", pos);
    }

    /**
     * Logs in as user, opens the early-teach course tab, taps the hot list's row at pos and opens
     * the screen it starts. It returns once courseandTeacher is set, which marks the details as
     * loaded.
     */
    static ClassDetailsActivity hotCourse(String user, int pos) {
        EtMainActivity et = ParentBrowseTest.openEarlyTeach(user);
        TeachCenterCourseFragment tab = ParentBrowseTest.courseTab(et);
        Et.item((RecyclerView) tab.getView().findViewById(R.id.rv_horizontal), pos).performClick();
        final ClassDetailsActivity d = TestApp.open(TestApp.started(et));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.courseandTeacher != null;
            }
        });
        return d;
    }

    /** Taps sign-up and confirms the child picker with its first child and seat type. */
    static void signUp(ClassDetailsActivity d) {
        signPopup(d).getContentView().findViewById(R.id.btn_ok).performClick();
    }

    /** Taps the screen's sign-up button; returns the child picker it opens. */
    static PopupWindow signPopup(android.app.Activity d) {
        final PopupWindow[] w = new PopupWindow[1];
        // Polls until the latest popup window is showing and reads the popup again on each poll,
        // so a picker that opens after some loading is still found.
        d.findViewById(R.id.bt_sign).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                w[0] = Et.popup();
                return w[0] != null && w[0].isShowing();
            }
        });
        return w[0];
    }

    /** The parent's early-teach "mine" tab entry of the id; returns the screen it opens. */
    static Intent mine(int entry) {
        return mine("parent", entry);
    }

    /**
     * Logs in as user, switches to the mine tab and taps the entry view id; returns the intent
     * that tap started, without opening its screen.
     */
    static Intent mine(String user, int entry) {
        EtMainActivity et = ParentBrowseTest.openEarlyTeach(user);
        et.findViewById(R.id.rd_menu_mine).performClick();
        // Lets the mine fragment attach before Et.frag looks for it; frag fails the test if it is
        // not there yet.
        Et.idle();
        Et.frag(et, EtMineFragment.class).getView().findViewById(entry).performClick();
        return TestApp.started(et);
    }

    @Test
    public void signUpToCourse() {
        ClassDetailsActivity d = hotCourse(1);
        assertEquals("感统训练", ((TextView) d.findViewById(R.id.tv_coursename)).getText().toString());
        signUp(d);
        Intent i = TestApp.started(d);
        Et.expect(i, SignConfirmActivity.class);
        SignConfirmActivity c = TestApp.open(i);
        assertEquals("固定班位", ((TextView) c.findViewById(R.id.tx_classposition)).getText().toString());
        c.findViewById(R.id.btn_ok).performClick();
        // Sign-up completes asynchronously, so the test polls for the success dialog's exact
        // message instead of asserting it once.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "恭喜！报名成功！报名成功后三天可预约上课,不要忘记哦。".equals(Et.dialogMessage());
            }
        });
    }

    @Test
    public void childAlreadySignedUpIsTurnedAway() {
        ClassDetailsActivity d = hotCourse(0);
        signUp(d);
        // Idles so the refusal toast has been shown before the latest toast is read; this expects
        // the seeded parent's picked child to be signed up already for hot course 0.
        Et.idle();
        assertEquals("该宝宝已经报名了本课程，请选择其他宝宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderLessonOfSignedUpCourse() {
        // The signed-up tab of the curriculum lists the child's courses; tapping the 亲子音乐 row
        // opens its lesson ordering screen.
        Intent i = mine(R.id.ll_mine_curriculum);
        Et.expect(i, CurriculumActivity.class);
        CurriculumActivity cur = TestApp.open(i);
        RecyclerView list = (RecyclerView) Et.frag(cur, AlreadySignupFragment.class).getView().findViewById(R.id.v_commend_recycler);
        Et.row(list, "亲子音乐").performClick();
        i = TestApp.started(cur);
        Et.expect(i, OrderClassActivity.class);
        OrderClassActivity order = TestApp.open(i);
        order.findViewById(R.id.bt_sign).performClick();
        i = TestApp.started(order);
        Et.expect(i, OrderConfirmActivity.class);
        OrderConfirmActivity confirm = TestApp.open(i);
        // The confirm screen states the hours the lesson costs, one here, before the booking is
        // made.
        assertEquals("需要课时：1课时", ((TextView) confirm.findViewById(R.id.tv_needhour)).getText().toString());
        confirm.findViewById(R.id.bt_ok).performClick();
        i = TestApp.started(confirm);
        Et.expect(i, OrderSuccessActivity.class);
        OrderSuccessActivity ok = TestApp.open(i);
        assertEquals("恭喜！您已成功预约亲子音乐", ((TextView) ok.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("时间：2030-06-01 09:30:00", ((TextView) ok.findViewById(R.id.tv_classtime)).getText().toString());
    }

    @Test
    public void buyClassHoursByAlipayStaysUnpaid() {
        Intent i = mine(R.id.ll_mine_period);
        Et.expect(i, ClassHourActivity.class);
        ClassHourActivity hours = TestApp.open(i);
        // Switches to the buy tab and idles so BuyClasshourFragment is attached before Et.frag
        // searches for it.
        hours.findViewById(R.id.rd_menu_buyclasshour).performClick();
        Et.idle();
        View buy = Et.frag(hours, BuyClasshourFragment.class).getView();
        ((EditText) buy.findViewById(R.id.et_hournum)).setText("2");
        buy.findViewById(R.id.bt_buy).performClick();
        // The payment dialog is read at once after tapping buy, with no polling, so it must be
        // shown by the tap itself.
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.v_common_button_btnOK).performClick();
        // The test expects only this failure toast after choosing ll_alipay and confirming, so the
        // two hours stay unpaid in this environment.
        TestApp.toast("支付失败");
    }

    @Test
    public void cancelReservationShowsInHistory() {
        CurriculumActivity cur = TestApp.open(mine(R.id.ll_mine_curriculum));
        cur.findViewById(R.id.rd_menu_order).performClick();
        Et.idle();
        RecyclerView list = (RecyclerView) Et.frag(cur, ReservedCourseFragment.class).getView().findViewById(R.id.v_commend_recycler);
        Et.row(list, "平衡木").performClick();
        Intent i = TestApp.started(cur);
        Et.expect(i, ReservedCourseActivity.class);
        ReservedCourseActivity res = TestApp.open(i);
        // The title's share icon opens the reservation's menu popup, whose cancel item starts
        // CancelBookedActivity.
        res.findViewById(R.id.v_common_title_ivShare).performClick();
        Et.popup().getContentView().findViewById(R.id.p_menu_cancelbook).performClick();
        i = TestApp.started(res);
        Et.expect(i, CancelBookedActivity.class);
        CancelBookedActivity cancel = TestApp.open(i);
        cancel.findViewById(R.id.bt_submit).performClick();
        // The empty-reason check answers at once: the toast is asserted right after the tap with
        // no wait.
        assertEquals("请输入取消约课原因", ShadowToast.getTextOfLatestToast());
        Et.idle();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("宝宝生病");
        cancel.findViewById(R.id.bt_submit).performClick();
        TestApp.toast("取消预约课成功");
        // The title's tvOK opens the cancel history, where the reason just typed must appear.
        cancel.findViewById(R.id.v_common_title_text_tvOK).performClick();
        i = TestApp.started(cancel);
        Et.expect(i, CancelReserveHistoryActivity.class);
        CancelReserveHistoryActivity history = TestApp.open(i);
        Et.idle();
        assertTrue(Et.contains(history.getWindow().getDecorView(), "宝宝生病"));
        // The lesson's hour comes back, and the records show it given back, not deducted.
        ClassHourActivity hours = TestApp.open(mine(R.id.ll_mine_period));
        // The class-hour records list must hold a refund row with a TextView showing exactly 1课时,
        // since shows matches whole texts.
        assertTrue(Et.shows(Et.row(ParentProgressTest.records(hours), "取消预约退回课时"), "1课时"));

        // It reaches the teacher's 取消预约管理 (the home menu's tea_studentLeaves) for review.
        MainzActivity main = TestApp.loginToMain("teacher");
        i = TestApp.tapMenu(main, "tea_studentLeaves");
        Et.expect(i, TeacherReserveManageActivity.class);
        TeacherReserveManageActivity manage = TestApp.open(i);
        // The teacher's row is found by the parent's reason, which ties it to this cancellation.
        Et.row(TeacherTest.list(manage), "宝宝生病").performClick();
        Et.expect(TestApp.started(manage), TeacherPassReserveActivity.class);
    }

    @Test
    public void experienceLessonSignUp() {
        // A new ROLE_USER family with one child, so the reservation counted below belongs only to
        // this child.
        Et.family("trial", "ROLE_USER", "赵小萌");
        EtMainActivity et = ParentBrowseTest.openEarlyTeach("trial");
        TeachCenterCourseFragment tab = ParentBrowseTest.courseTab(et);
        Et.item((RecyclerView) tab.getView().findViewById(R.id.rv_recommend_course), 0).performClick();
        Intent i = TestApp.started(et);
        Et.expect(i, ExperienceLessonDetailsActivity.class);
        final ExperienceLessonDetailsActivity d = TestApp.open(i);
        // Waits until the sign button carries its experience-lesson label, showing the screen
        // finished loading before the picker is opened.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "报名试听课".equals(((TextView) d.findViewById(R.id.bt_sign)).getText().toString());
            }
        });
        // The phone was derived from the user count when the family was made, so it is read from
        // the store rather than written into the expected message.
        final String phone = com.ixdador.backend.Store.str(TestApp.server().store.find("users", "login", "trial"), "phone");
        int child = TestApp.server().store.find("users", "name", "赵小萌").get("id").getAsInt();
        signPopup(d).getContentView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ("恭喜！您已经申请成功，系统已安排早教顾问联系您，为您安排体验课程，请保持手机（" + phone + "）畅通。").equals(Et.dialogMessage());
            }
        });
        // Exactly one reservation of type 2 must exist for the child; a second booking or a
        // different type fails here.
        assertEquals(1, TestApp.server().store.rows("etReserves", com.ixdador.backend.Store.eq("childId", child)
                .and(com.ixdador.backend.Store.eq("type", "2"))).size());
    }

    @Test
    public void experienceLessonWithNoChildChosenBooksNothing() {
        // trial0 is a separate family from trial, so the other test's booking cannot disturb the
        // empty result below.
        Et.family("trial0", "ROLE_USER", "钱小禾");
        EtMainActivity et = ParentBrowseTest.openEarlyTeach("trial0");
        TeachCenterCourseFragment tab = ParentBrowseTest.courseTab(et);
        Et.item((RecyclerView) tab.getView().findViewById(R.id.rv_recommend_course), 0).performClick();
        ExperienceLessonDetailsActivity d = TestApp.open(TestApp.started(et));
        PopupWindow w = signPopup(d);
        // the parent unchecks the only child, then confirms
        android.widget.GridView children = (android.widget.GridView) w.getContentView().findViewById(R.id.gridview1);
        // With a null view, position 0 and id 0, this clicks the grid's first and only child item
        // as a tap would.
        children.performItemClick(null, 0, 0);
        w.getContentView().findViewById(R.id.btn_ok).performClick();
        // Idles so any reservation the confirm tap might send would have reached the store before
        // it is checked.
        Et.idle();
        int child = TestApp.server().store.find("users", "name", "钱小禾").get("id").getAsInt();
        assertTrue(TestApp.server().store.rows("etReserves", com.ixdador.backend.Store.eq("childId", child)).isEmpty());
        assertTrue(w.isShowing());
    }

    @Test
    public void cancelSignedUpCourse() {
        // A separate ROLE_PARENT family, so this sign-up and cancellation do not touch the seeded
        // parent's courses.
        Et.family("quitter", "ROLE_PARENT", "孙小乐");
        int child = TestApp.server().store.find("users", "name", "孙小乐").get("id").getAsInt();
        ClassDetailsActivity d = hotCourse("quitter", 1);
        signUp(d);
        SignConfirmActivity c = TestApp.open(TestApp.started(d));
        c.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the message's opening is matched; the first read of dialogMessage guards
                // the second against null.
                return Et.dialogMessage() != null && Et.dialogMessage().startsWith("恭喜！报名成功！");
            }
        });

        CurriculumActivity cur = TestApp.open(mine("quitter", R.id.ll_mine_curriculum));
        RecyclerView list = (RecyclerView) Et.frag(cur, AlreadySignupFragment.class).getView().findViewById(R.id.v_commend_recycler);
        Et.row(list, "感统训练").performClick();
        OrderClassActivity order = TestApp.open(TestApp.started(cur));
        // On the lesson ordering screen the title's tvOK starts the course cancellation, not a
        // booking.
        order.findViewById(R.id.v_common_title_text_tvOK).performClick();
        Intent i = TestApp.started(order);
        Et.expect(i, CancelClassActivity.class);
        final CancelClassActivity cancel = TestApp.open(i);
        assertEquals("感统训练", ((TextView) cancel.findViewById(R.id.tv_classtitle)).getText().toString());
        cancel.findViewById(R.id.bt_submit).performClick();
        // An empty reason is refused with this toast, read right after the tap without waiting.
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        Et.idle();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("时间冲突");
        cancel.findViewById(R.id.bt_submit).performClick();
        TestApp.toast("课程取消成功");
        // After success the screen finishes with result code 1 for the screen that opened it, and
        // the child's course booking rows are gone from the store.
        assertTrue(cancel.isFinishing());
        assertEquals(1, org.robolectric.Shadows.shadowOf(cancel).getResultCode());
        assertTrue(TestApp.server().store.rows("etBookClasses", com.ixdador.backend.Store.eq("childId", child)).isEmpty());
    }
}
