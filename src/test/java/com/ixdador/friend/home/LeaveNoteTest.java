/*
 * Runs the leave-note flow end to end through the app's screens. A parent fills the apply screen
 * and submits it: applicant, manager, type, start and end time, and reason. A teacher then opens
 * the list of notes to approve, opens the first one and approves it. The teacher reopens it to
 * find only its facts, and the parent's own list then shows it. Each login reaches the same
 * backend, so a note one account submits is what the next account sees. The second test checks the
 * apply screen's first two refusals.
 */
package com.ixdador.friend.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.leave.LeaveApplyActivity;
import com.ixdador.friend.ui.home.leave.LeaveNoteDetailActivity;
import com.ixdador.friend.ui.home.leave.LeaveNoteMyListActivity;
import com.ixdador.friend.ui.home.leave.LeaveNoteOtherListActivity;
import com.ixdador.friend.widget.datetime.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A parent applies for leave for the child; the class teacher sees it to approve and approves it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveNoteTest {

    /**
     * The leave entry of the kindergarten's mine tab (KinderMineFragment, f_mine_leave): the apply screen for a
     * parent, the notes to approve for a teacher. Its host KinderMainActivity does not open here yet (its
     * fragment_container in az_kinder_main is not a ViewGroup), so the test starts the intent the entry starts.
     */
    static <T extends Activity> T openLeave(String account) {
        MainzActivity main = TestApp.loginToMain(account);
        // Only the exact account "teacher" gets the approval list; every other account, "parent"
        // included, gets the apply screen. T is taken from the caller's variable, so asking for
        // the wrong screen fails with a ClassCastException at the assignment.
        Class<?> target = "teacher".equals(account) ? LeaveNoteOtherListActivity.class : LeaveApplyActivity.class;
        return TestApp.open(new Intent(main, target));
    }

    /** Picks a time a year (or two) ahead in the open time dialog. */
    static void pickTime(int yearsAhead) {
        // The time dialog must be the latest one shown, so call this right after the click that
        // opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.year)).setCurrentItem(yearsAhead);
        // OK hands the wheel's value to the field whose click opened the dialog; the test uses 1
        // for the start and 2 for the end.
        d.findViewById(R.id.v_choose_tvOK).performClick();
    }

    @Test
    public void parentAppliesAndTeacherApproves() {
        final LeaveApplyActivity apply = openLeave("parent");
        // The tap sits inside the wait and is repeated on each poll, because the applicant can
        // only be picked once the screen's data has come in.
        TestApp.waitFor(() -> {
            apply.findViewById(R.id.ll_apply_name).performClick();
            return "李小明".equals(((TextView) apply.findViewById(R.id.tv_apply_name)).getText().toString());
        });
        HomeSteps.click(apply, R.id.ll_manager_name);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王老师".equals(((TextView) apply.findViewById(R.id.tv_manager_name)).getText().toString());
            }
        });
        // Row 1 of the type dialog is clicked with position 1 and id 1; the next assertion expects
        // that row to be 病假.
        HomeSteps.click(apply, R.id.ll_apply_type);
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("病假", ((TextView) apply.findViewById(R.id.tv_apply_type)).getText().toString());
        HomeSteps.click(apply, R.id.ll_apply_start_time);
        pickTime(1);
        HomeSteps.click(apply, R.id.ll_apply_end_time);
        pickTime(2);
        ((EditText) apply.findViewById(R.id.et_content)).setText("发烧去医院");
        HomeSteps.click(apply, R.id.bt_apply_ok);
        // The expected success text includes the line break the toast shows.
        TestApp.toast("您的请假申请提交成功\n请耐心等待");
        assertTrue(apply.isFinishing());

        LeaveNoteOtherListActivity audit = openLeave("teacher");
        // The pull-to-refresh view wraps a plain ListView; rows, headers and clicks all go through
        // that inner list.
        ListView list = ((PullToRefreshListView) audit.findViewById(R.id.a_push_content_list_lvNotice)).getRefreshableView();
        HomeSteps.rows(list, 1);
        // Header rows come first, so the first note sits at the header count; with one pull
        // header, first is 1.
        int first = list.getHeaderViewsCount();
        list.performItemClick(HomeSteps.row(list, first), first, first);
        LeaveNoteDetailActivity detail = TestApp.next(audit);
        final TextView text = (TextView) detail.findViewById(R.id.tv_detail);
        // The detail text arrives after the screen opens, so the test polls for the reason before
        // checking the applicant name.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().contains("发烧去医院");
            }
        });
        assertTrue(text.getText().toString().contains("李小明"));
        // Before approval the refuse area with its reason input is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_refuse).getVisibility());
        HomeSteps.click(detail, R.id.bt_apply);
        TestApp.toast("已同意该请假申请");

        // Opened again once approved, the note shows its facts without 同意, 驳回 or the reason input.
        LeaveNoteOtherListActivity audited = openLeave("teacher");
        // The earlier first is reused, so this list is assumed to have the same number of header
        // rows.
        list = ((PullToRefreshListView) audited.findViewById(R.id.a_push_content_list_lvNotice)).getRefreshableView();
        HomeSteps.rows(list, 1);
        list.performItemClick(HomeSteps.row(list, first), first, first);
        final LeaveNoteDetailActivity done = TestApp.next(audited);
        // (?s) lets . cross line breaks, so the reason and 已同意 may be on different lines, but the
        // reason must come first.
        TestApp.waitFor(() -> ((TextView) done.findViewById(R.id.tv_detail)).getText().toString().matches("(?s).*发烧去医院.*已同意.*"));
        assertEquals(View.GONE, done.findViewById(R.id.bt_apply).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.bt_cancle).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_refuse).getVisibility());

        // The parent's 请假列表, the title link of the apply screen, lists the note from its first page.
        LeaveApplyActivity again = openLeave("parent");
        HomeSteps.click(again, R.id.v_common_title_text_tvOK);
        LeaveNoteMyListActivity mine = TestApp.next(again);
        final BaseQuickAdapter<?, ?> notes = (BaseQuickAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.rv_content)).getAdapter();
        // Exactly one note: the parent's list holds only the note submitted above.
        TestApp.waitFor(() -> notes.getData().size() == 1);
        assertEquals("李小明", ((LeaveInfo) notes.getData().get(0)).applyUserName);
    }

    @Test
    public void applyNeedsApplicantAndEndAfterStart() {
        LeaveApplyActivity apply = openLeave("parent");
        // Submitting an empty form is refused first for the missing applicant.
        HomeSteps.click(apply, R.id.bt_apply_ok);
        TestApp.toast("请选择请假人!");
        // The end time is refused until a start time is chosen.
        HomeSteps.click(apply, R.id.ll_apply_end_time);
        TestApp.toast("请先选择请假开始时间!");
        ShadowLooper.idleMainLooper();
    }
}
