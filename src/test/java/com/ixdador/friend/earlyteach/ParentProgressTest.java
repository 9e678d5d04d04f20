/*
 * Drives the parent's early-teach screens under Robolectric. Each test starts from an intent that
 * ParentBookTest.mine returns for one entry of the parent's mine page. It opens that intent with
 * TestApp, then follows clicks to the activity each click started. The refund test changes the
 * class-hour balance and then reopens the hours screen to read the new records.
 * evaluateEndedLesson submits an evaluation and reopens the same ended lesson through ended() to
 * find it listed. The records helper and ended() are the shared starting points.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.earlyteach.AfterClassActivity;
import com.ixdador.friend.ui.earlyteach.AfterclassDetailActivity;
import com.ixdador.friend.ui.earlyteach.BabyPerformActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.EndCourseActivity;
import com.ixdador.friend.ui.earlyteach.EtOrderListActivity;
import com.ixdador.friend.ui.earlyteach.EtOrderRefundToAccountActivity;
import com.ixdador.friend.ui.earlyteach.EvaluateActivity;
import com.ixdador.friend.ui.earlyteach.fragment.EndClassFragment;
import com.ixdador.friend.ui.earlyteach.fragment.ParentCommentFragment;
import com.ixdador.friend.ui.earlyteach.fragment.TimerecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


/** Parent: class hours, ended lessons with the baby's performance, evaluating a lesson, after-class work. */
@RunWith(RobolectricTestRunner.class)
public class ParentProgressTest {

    /**
     * The time records live in the TimerecordFragment hosted by the class-hours activity, so the
     * list is read from that fragment's view rather than the activity's. That view must already
     * exist when this is called.
     */
    static RecyclerView records(ClassHourActivity hours) {
        return (RecyclerView) Et.frag(hours, TimerecordFragment.class).getView().findViewById(R.id.v_commend_recycler);
    }

    /** The records read as what happened: the purchase adds its hours, a reservation freezes the lesson's. */
    @Test
    public void classHourRecordsListPurchases() {
        Intent i = ParentBookTest.mine(R.id.ll_mine_period);
        Et.expect(i, ClassHourActivity.class);
        ClassHourActivity hours = TestApp.open(i);
        assertTrue(Et.shows(Et.row(records(hours), "购买课时"), "36课时"));
        assertTrue(Et.shows(Et.row(records(hours), "预约课程：亲子音乐"), "冻结1课时"));
    }

    /**
     * 课时退款 lists the paid class-hour orders, each row with its hours and a refund button; 2 hours refunded from
     * the wallet-paid order of 36 leave it 34, leave 33 of 35 hours and show in the records as deducted.
     */
    @Test
    public void refundListHoldsPaidClassHours() {
        ClassHourActivity hours = TestApp.open(ParentBookTest.mine(R.id.ll_mine_period));
        // The title bar's right-hand action of the hours screen starts the order list used for
        // refunds.
        hours.findViewById(R.id.v_common_title_text_tvOK).performClick();
        EtOrderListActivity orders = TestApp.next(hours);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_view);
        android.view.View row = Et.row(list, "36课时");
        assertTrue(Et.shows(row, "购买课时"));
        assertTrue(Et.shows(row, "退款"));

        // The row's refund button starts the refund screen. Its intent is kept so the refund's
        // result can be sent back to the order list below.
        row.findViewById(R.id.refundBtn).performClick();
        Intent i = TestApp.started(orders);
        final EtOrderRefundToAccountActivity refund = TestApp.open(i);
        // The balance is loaded after the screen opens, so typing waits until it shows 35 hours.
        TestApp.waitFor(() -> Et.shows(refund.getWindow().getDecorView(), "当前剩余课时：35课时"));
        ((EditText) refund.findViewById(R.id.refundCountEdit)).setText("2");
        refund.findViewById(R.id.ok).performClick();
        TestApp.toast("退款成功");
        // Robolectric does not deliver the refund screen's result by itself. The result code that
        // screen set is handed to the order list as if the refund activity had returned, so the
        // list can reflect the refund.
        shadowOf(orders).receiveResult(i, shadowOf(refund).getResultCode(), null);
        // The order held 36 hours and 2 were refunded, which gives the 34 that the order row is
        // looked up by.
        Et.row(list, "34课时");

        // A fresh hours screen is opened so its records are loaded again after the refund.
        final ClassHourActivity after = TestApp.open(ParentBookTest.mine(R.id.ll_mine_period));
        assertTrue(Et.shows(Et.row(records(after), "课时退款"), "扣除2课时"));
        // The buy-hours tab shows the credit balance: 35 remaining minus the 2 refunded must read
        // 33. The text is polled because it is filled in after loading.
        after.findViewById(R.id.rd_menu_buyclasshour).performClick();
        TestApp.waitFor(() -> "33".equals(((android.widget.TextView) after.findViewById(R.id.tv_creditHour)).getText().toString()));
    }

    @Test
    public void babyPerformanceShowsTeachersWords() {
        Intent i = ParentBookTest.mine(R.id.ll_baby_performance);
        Et.expect(i, BabyPerformActivity.class);
        BabyPerformActivity perform = TestApp.open(i);
        Et.row((RecyclerView) perform.findViewById(R.id.commend_recycler), "明明上课很专注，节奏感很好。");
    }

    /** The ended lesson of 2019-05-04 (声音的高低), opened from the curriculum's ended tab. */
    static EndCourseActivity ended() {
        CurriculumActivity cur = TestApp.open(ParentBookTest.mine(R.id.ll_mine_curriculum));
        // The ended tab is selected and the looper idled so EndClassFragment is attached before
        // its view is read.
        cur.findViewById(R.id.rd_menu_end).performClick();
        Et.idle();
        RecyclerView list = (RecyclerView) Et.frag(cur, EndClassFragment.class).getView().findViewById(R.id.v_commend_recycler);
        Et.row(list, "2019-05-04").performClick();
        Intent i = TestApp.started(cur);
        Et.expect(i, EndCourseActivity.class);
        return TestApp.open(i);
    }

    @Test
    public void evaluateEndedLesson() {
        final EndCourseActivity end = ended();
        // The ended lesson loads the teacher's remark asynchronously. Waiting for it means the
        // screen has its data before the parent tab is used.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Et.contains(end.getWindow().getDecorView(), "明明上课很专注");
            }
        });
        // The parent tab hosts ParentCommentFragment, whose comment button starts the evaluation
        // screen.
        end.findViewById(R.id.rd_menu_parent).performClick();
        Et.idle();
        Et.frag(end, ParentCommentFragment.class).getView().findViewById(R.id.bt_comment).performClick();
        Intent i = TestApp.started(end);
        Et.expect(i, EvaluateActivity.class);
        EvaluateActivity ev = TestApp.open(i);
        ((EditText) ev.findViewById(R.id.et_course_comment)).setText("宝宝很喜欢这节课");
        ((EditText) ev.findViewById(R.id.et_teacher_comment)).setText("老师很耐心");
        ev.findViewById(R.id.bt_submit).performClick();
        TestApp.toast("评价成功");

        // A second ended() call builds the whole path again, so the parent tab's list is loaded
        // after the submitted evaluation and must contain its course comment.
        EndCourseActivity again = ended();
        again.findViewById(R.id.rd_menu_parent).performClick();
        Et.idle();
        Et.row((RecyclerView) Et.frag(again, ParentCommentFragment.class).getView().findViewById(R.id.commend_recycler), "宝宝很喜欢这节课");
    }

    @Test
    public void afterClassWorkOpensItsDetail() {
        Intent i = ParentBookTest.mine(R.id.ll_after_class);
        Et.expect(i, AfterClassActivity.class);
        AfterClassActivity after = TestApp.open(i);
        // The click goes to the row's ll_afterclass view, and the intent it started must target
        // AfterclassDetailActivity.
        Et.row((RecyclerView) after.findViewById(R.id.commend_recycler), "奶粉你选对了吗").findViewById(R.id.ll_afterclass).performClick();
        Et.expect(TestApp.started(after), AfterclassDetailActivity.class);
    }
}
