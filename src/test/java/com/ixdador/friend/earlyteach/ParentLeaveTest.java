/*
 * Tests the parent's leave flow on reserved lessons. reserved opens a lesson by its theme from the
 * curriculum's reserved tab, and menu picks an item from the lesson's title popup. The tests check
 * leave submission, the leave history and details, and the dialog shown instead for the 声音的高低
 * lesson.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.LeaveActivity;
import com.ixdador.friend.ui.earlyteach.LeaveDetailsActivity;
import com.ixdador.friend.ui.earlyteach.LeaveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.ReservedCourseActivity;
import com.ixdador.friend.ui.earlyteach.fragment.ReservedCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Parent: asking for leave from a reserved lesson, the leave history and a leave's details. */
@RunWith(RobolectricTestRunner.class)
public class ParentLeaveTest {

    /** The reserved lesson of the theme, opened from the curriculum's reserved tab. */
    static ReservedCourseActivity reserved(String theme) {
        CurriculumActivity cur = TestApp.open(ParentBookTest.mine(R.id.ll_mine_curriculum));
        cur.findViewById(R.id.rd_menu_order).performClick();
        // Idles so ReservedCourseFragment is attached after the tab tap; Et.frag fails the test
        // otherwise.
        Et.idle();
        RecyclerView list = (RecyclerView) Et.frag(cur, ReservedCourseFragment.class).getView().findViewById(R.id.v_commend_recycler);
        Et.row(list, theme).performClick();
        Intent i = TestApp.started(cur);
        Et.expect(i, ReservedCourseActivity.class);
        return TestApp.open(i);
    }

    static void menu(ReservedCourseActivity res, int item) {
        // The title's share icon opens the popup menu, and the latest popup window is taken to be
        // that menu.
        res.findViewById(R.id.v_common_title_ivShare).performClick();
        Et.popup().getContentView().findViewById(item).performClick();
    }

    @Test
    public void askLeaveThenSeeItInHistory() {
        ReservedCourseActivity res = reserved("彩色手印");
        menu(res, R.id.p_menu_leave);
        Intent i = TestApp.started(res);
        Et.expect(i, LeaveActivity.class);
        LeaveActivity leave = TestApp.open(i);
        leave.findViewById(R.id.bt_submit).performClick();
        // The empty reason is refused at once, so the toast is read straight after the tap.
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        Et.idle();
        ((EditText) leave.findViewById(R.id.et_reason)).setText("外出旅游");
        leave.findViewById(R.id.bt_submit).performClick();
        TestApp.toast("请假成功");

        // Reopening mine logs in again, then follows the leave history to the new request's
        // details.
        i = ParentBookTest.mine(R.id.ll_mine_leave);
        Et.expect(i, LeaveHistoryActivity.class);
        LeaveHistoryActivity history = TestApp.open(i);
        Et.row((RecyclerView) history.findViewById(R.id.v_commend_recycler), "彩色手印").performClick();
        i = TestApp.started(history);
        Et.expect(i, LeaveDetailsActivity.class);
        final LeaveDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Details load after opening, so the reason is polled; the child name is checked
                // once it has arrived.
                return "外出旅游".equals(((TextView) d.findViewById(R.id.tv_reason)).getText().toString());
            }
        });
        assertEquals("李小明", ((TextView) d.findViewById(R.id.tv_childname)).getText().toString());
    }

    @Test
    public void leaveForStartedLessonPointsToTheCentre() {
        ReservedCourseActivity res = reserved("声音的高低");
        menu(res, R.id.p_menu_leave);
        // For this lesson the leave item leads to a dialog, and the test polls for its exact
        // message.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "距上课不足24小时，不能在线请假，请联系早教中心".equals(Et.dialogMessage());
            }
        });
    }
}
