/*
 * Drives the in-and-out application flow under Robolectric. A parent submits an application
 * through ApplyFragment, and a teacher audits it either from the push message list or from
 * StatusFragment's pending list, then reopens it to check its audited state. The helpers chain
 * together: apply leaves an application and returns its start time, pushList finds the type-54
 * entry on the message screen, and open taps the push row whose content contains the given text.
 * Other tests cover the teacher's invitation, the parent's records, status ids past the int range,
 * and the head's abnormal dormitory photos.
 */
package com.ixdador.friend.campus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.adapter.inandout.StudentTreeViewAdapter;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.Inandoutoftherecord.ApplyActivity;
import com.ixdador.friend.ui.Inandoutoftherecord.ApplyFragment;
import com.ixdador.friend.ui.Inandoutoftherecord.ApplyDetailActivity;
import com.ixdador.friend.ui.Inandoutoftherecord.StatusFragment;
import com.ixdador.friend.ui.Inandoutoftherecord.PushApplyDetailActivity;
import com.ixdador.friend.ui.Inandoutoftherecord.RecordFragment;
import com.ixdador.friend.ui.Inandoutoftherecord.StudentSelectAty;
import com.ixdador.friend.ui.Inandoutoftherecord.teacher.InvitationFragment;
import com.ixdador.friend.ui.home.album.AbnormalPictrueSearchAty;
import com.ixdador.friend.ui.home.push.PushMessageListAty;
import com.ixdador.friend.ui.mine.CommonActivity;
import com.ixdador.friend.widget.datetime.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import dev.view.pullrefreshview.PullToRefreshListView;

import static com.ixdador.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-and-out records: a parent's application reaches the class teacher as a push of type 54, who opens it from the
 * message list's push row (PushMessageListAty, PushApplyDetailActivity) and audits it. The apply, status and history
 * fragments of ui/Inandoutoftherecord have no host screen in the app, so they are hosted in a plain one here.
 */
@RunWith(RobolectricTestRunner.class)
public class InOutTest {

    /** The parent's 病假 for 李小明 through the apply form, which asks no end time for it; returns the start time picked. */
    private static String apply(String reason) {
        // The parent login comes first, so the fragment built below is created under that login.
        Ui.login("parent");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously. Without it, tv_student and the other
        // views would not exist yet when the next lines look them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ApplyFragment.newInstance("ROLE_PARENT")).commitNow();
        // The four choosers are filled in form order, each taking entry 0. The type chooser's
        // first entry is expected to be 病假, as the next assertion checks.
        choose(host, R.id.tv_student, "选择学生");
        choose(host, R.id.tv_parent, "选择接送人");
        choose(host, R.id.tv_object, "选择审核人");
        choose(host, R.id.tv_type, "选择申请类型");
        assertEquals("病假", ((TextView) host.findViewById(R.id.tv_type)).getText().toString());
        // With 病假 chosen, the end-time field is hidden, so only the start time is set below.
        assertFalse(host.findViewById(R.id.tv_end_time).isShown());
        host.findViewById(R.id.tv_start_time).performClick();
        // The start-time tap opens a wheel picker dialog, which ShadowDialog.getLatestDialog
        // returns.
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setCurrentItem(4);
        // Confirms after the year wheel is moved to item 4. The resulting text is returned, and
        // teacherPassesApplicationFromStatusList uses it to find this application among the
        // audited rows.
        time.findViewById(R.id.v_choose_tvOK).performClick();
        String start = ((TextView) host.findViewById(R.id.tv_start_time)).getText().toString();
        ((TextView) host.findViewById(R.id.et_content)).setText(reason);
        host.findViewById(R.id.bt_ok).performClick();
        // Success is read from the title extra of the activity the form starts after submitting.
        assertEquals("申请提交成功", TestApp.started(host).getStringExtra("title"));
        return start;
    }

    /** Taps the view and the first entry of the chooser it opens. */
    private static void choose(FragmentActivity host, int id, final String title) {
        host.findViewById(id).performClick();
        // Checks both that a dialog exists and that it shows the expected title. The dialog left
        // over from the previous choose is still the latest until the new one appears, and
        // clicking it would pick from the wrong chooser.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && Ui.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
        Ui.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent), 0);
    }

    /** The push list of type 54, opened from the message list (the mine tab's message entry) once the push has come in. */
    private static PushMessageListAty pushList(MainzActivity main) {
        // Opens the message screen directly, as a CommonActivity with TYPE_MESSAGE.
        CommonActivity messages = TestApp.open(new Intent(main, CommonActivity.class).putExtra("type", CommonActivity.TYPE_MESSAGE));
        final ListView home = (ListView) messages.findViewById(R.id.f_home_listview);
        // A one-element array lets the anonymous Callable store the index it finds, since a
        // captured local int cannot be assigned from inside it.
        final int[] at = {-1};
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Builds each row's view to read its holder tag. The adapter null check covers the
                // time before the list has an adapter. A later type-54 row overwrites an earlier
                // index, so the last one found is used.
                for (int i = 0; home.getAdapter() != null && i < home.getAdapter().getCount(); i++) {
                    Object holder = home.getAdapter().getView(i, null, home).getTag();
                    if (holder instanceof HomeAdapter.MessageNoticeHolder && ((HomeAdapter.MessageNoticeHolder) holder).mNotice.Type == 54) at[0] = i;
                }
                return at[0] >= 0;
            }
        });
        // The row click starts the push list, and the next line opens the intent it started.
        Ui.clickItem(home, at[0]);
        return TestApp.open(TestApp.started(messages));
    }

    /**
     * Scans the push list for the first PushItem whose pushContent contains text, skipping other
     * item kinds. It clicks that row with a freshly built view and opens the detail screen it
     * starts. The AssertionError fails the test when no row matches.
     */
    private static PushApplyDetailActivity open(PushMessageListAty list, String text) {
        // PullToRefreshListView wraps the real ListView. Its adapter positions are the ones passed
        // to performItemClick.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.a_push_content_list_lvNotice)).getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof PushItem && ((PushItem) item).pushContent.contains(text)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getAdapter().getItemId(i));
                return TestApp.open(TestApp.started(list));
            }
        }
        throw new AssertionError("no push row");
    }

    @Test
    public void teacherApprovesApplicationFromPush() throws Exception {
        // The parent's application must exist before the teacher logs in, so that the type-54 push
        // is there to be found.
        apply("发烧去医院");
        MainzActivity main = Ui.login("teacher");
        PushMessageListAty list = pushList(main);
        final PushApplyDetailActivity detail = open(list, "李小明");
        String head = ((TextView) detail.findViewById(R.id.tv_head)).getText().toString();
        // head is passed as the assertion message so a failure shows the actual text. The missing
        // end-time line matches the 病假 form, which asked for none.
        assertTrue(head, head.contains("学生: 李小明") && head.contains("审核类型: 病假") && head.contains("申请原因: 发烧去医院") && !head.contains("结束时间"));
        // The teacher audits with bt_teach_ok. The bt_ok button is hidden on this screen.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_ok).getVisibility());
        ((TextView) detail.findViewById(R.id.et_reply)).setText("注意休息");
        detail.findViewById(R.id.bt_teach_ok).performClick();
        TestApp.shownToast("回复成功");
        assertTrue(detail.isFinishing());

        // Runs work posted by the reply before the list is reopened.
        ShadowLooper.idleMainLooper();
        // Reopens the push list from a copy of its intent so it loads again. The same row must now
        // show the audit result, with its reply area gone.
        PushApplyDetailActivity again = open(TestApp.<PushMessageListAty>open(new Intent(list.getIntent())), "李小明");
        assertTrue(((TextView) again.findViewById(R.id.tv_middle)).getText().toString().contains("审核结果: 审核通过"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_reply).getVisibility());
    }

    /** The teacher's invitation (no screen of the app hosts it) takes the student chosen in StudentSelectAty. */
    @Test
    public void teacherInvitationTakesChosenStudent() {
        Ui.login("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, InvitationFragment.newInstance("ROLE_TEACHER")).commitNow();
        host.findViewById(R.id.tv_student).performClick();
        // The intent is kept because receiveResult below matches the result to this request.
        Intent pick = TestApp.started(host);
        StudentSelectAty select = TestApp.open(pick);
        final ExpandableListView tree = (ExpandableListView) select.findViewById(R.id.a_group_invite_trvUserList);
        final StudentTreeViewAdapter students = (StudentTreeViewAdapter) tree.getExpandableListAdapter();
        // Waits until the first class has loaded at least one student.
        TestApp.waitFor(() -> students.getGroupCount() > 0 && students.getChildrenCount(0) > 0);
        tree.expandGroup(0);
        // performItemClick takes a flat list position, which is valid only after expandGroup. With
        // group 0 expanded, the group row is at flat position 0 and its first child at 1.
        tree.performItemClick(students.getChildView(0, 0, false, null, tree), tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Robolectric does not hand the selection screen's result back by itself. receiveResult
        // delivers its result intent to the host's onActivityResult.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(students.getChild(0, 0).userName, ((TextView) host.findViewById(R.id.tv_student)).getText().toString());
        host.findViewById(R.id.tv_parent).performClick();
        // With a student set, the parent field opens a chooser titled 选择家长.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && Ui.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择家长"));
    }

    /** Picks the first student of the class at the group position in StudentSelectAty, opened from the invitation. */
    private static void pickStudent(FragmentActivity host, int group) {
        host.findViewById(R.id.tv_student).performClick();
        Intent pick = TestApp.started(host);
        StudentSelectAty select = TestApp.open(pick);
        ExpandableListView tree = (ExpandableListView) select.findViewById(R.id.a_group_invite_trvUserList);
        StudentTreeViewAdapter students = (StudentTreeViewAdapter) tree.getExpandableListAdapter();
        // Requires more than group classes, so a group of 1 needs at least two classes, each with
        // at least one student.
        TestApp.waitFor(() -> students.getGroupCount() > group && students.getChildrenCount(group) > 0);
        tree.expandGroup(group);
        // The flat position comes from the packed child position, as in
        // teacherInvitationTakesChosenStudent.
        tree.performItemClick(students.getChildView(group, 0, false, null, tree), tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /**
     * A parent picked for one student is not sent with the invitation of another student picked after. The parent
     * invited replies to it from the push.
     */
    @Test
    public void teacherInvitationGoesToParentOfLastStudent() {
        Ui.login("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, InvitationFragment.newInstance("ROLE_TEACHER")).commitNow();
        pickStudent(host, 0);
        // The parent is chosen while the first student is set.
        choose(host, R.id.tv_parent, "选择家长");
        assertEquals("李妈妈", ((TextView) host.findViewById(R.id.tv_parent)).getText().toString());
        // Picking the second student must clear the parent chosen for the first, which the refused
        // submit below shows.
        pickStudent(host, 1);
        assertEquals("张小红", ((TextView) host.findViewById(R.id.tv_student)).getText().toString());
        host.findViewById(R.id.tv_start_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setCurrentItem(1);
        time.findViewById(R.id.v_choose_tvOK).performClick();
        ((TextView) host.findViewById(R.id.et_content)).setText("家长会");
        host.findViewById(R.id.bt_ok).performClick();
        // The submit is refused until a parent is chosen again for the new student.
        TestApp.shownToast("请选择家长");
        choose(host, R.id.tv_parent, "选择家长");
        host.findViewById(R.id.bt_ok).performClick();
        assertEquals("邀请发送成功", TestApp.started(host).getStringExtra("title"));
        // The stored invitation is found by its reason, and its parentId is compared with the
        // expected value.
        assertEquals("1005", str(TestApp.server().store.find("transferApplies", "reason", "家长会"), "parentId"));
        // The invited parent logs in as parent2 and opens the invitation from the push list by its
        // content.
        PushApplyDetailActivity invite = open(pushList(Ui.login("parent2")), "邀请您来校");
        ((TextView) invite.findViewById(R.id.et_reply)).setText("准时到");
        invite.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("回复成功");
    }

    /** The parent's records (RecordFragment, hosted here as no screen hosts it): the seeded leaving shows as 出. */
    @Test
    public void parentRecordsShowLeavingAsOut() {
        Ui.login("parent");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // RecordFragment takes the plain role string "parent", unlike the ROLE_ codes the other
        // fragments take.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RecordFragment.newInstance("parent")).commitNow();
        final ListView rows = ((PullToRefreshListView) host.findViewById(R.id.p_list)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    View row = rows.getAdapter().getView(i, null, rows);
                    // Only the row with the seeded time is judged. If its label is anything else,
                    // the check returns false at once instead of scanning on.
                    if ("2024-09-02 16:30:00".equals(((TextView) row.findViewById(R.id.tv_time)).getText().toString())) {
                        return "出".equals(((TextView) row.findViewById(R.id.img)).getText().toString());
                    }
                }
                return false;
            }
        });
    }

    /**
     * The status list has no host screen in the app: it is shown in a plain one, with the role code it takes. The
     * teacher passes the application from 待审批; under 已审批 it reads as an application and can't be audited again.
     */
    @Test
    public void teacherPassesApplicationFromStatusList() throws Exception {
        // The returned start time identifies this application later in the 已审批 list.
        String start = apply("牙疼去看牙医");
        Ui.login("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // StatusFragment gets the ROLE_TEACHER code, and the same host is reused for both status
        // entries below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StatusFragment.newInstance("ROLE_TEACHER")).commitNow();
        // 访客邀约 is of the invitation type (2), which has its picture
        assertNotNull(((ImageView) Ui.itemShowing(host, "访客邀约").findViewById(R.id.img)).getDrawable());
        Ui.itemShowing(host, "待审批").performClick();
        ApplyActivity pending = TestApp.open(TestApp.started(host));
        View row = Ui.itemShowing(pending, "李小明");
        // Before the audit, the pending row shows 待审核.
        assertTrue(Ui.shows(row, "待审核"));
        row.performClick();
        ApplyDetailActivity detail = TestApp.open(TestApp.started(pending));
        // A pending application offers 拒绝, which must be gone once it has been audited.
        assertTrue(Ui.shows(Ui.root(detail), "拒绝"));
        ((TextView) detail.findViewById(R.id.et_reply)).setText("看完牙回校");
        detail.findViewById(R.id.bt_teach_ok).performClick();
        TestApp.shownToast("回复成功");

        // The same host opens 已审批 after the reply, so the list reflects the audit just made.
        Ui.itemShowing(host, "已审批").performClick();
        ApplyActivity audited = TestApp.open(TestApp.started(host));
        row = Ui.itemShowing(audited, start);
        // 拜访 must not appear: the row reads as an application, not as a visit.
        assertTrue(Ui.shows(row, "学生姓名:李小明") && Ui.shows(row, "已通过审核") && !Ui.shows(row, "拜访"));
        row.performClick();
        ApplyDetailActivity done = TestApp.open(TestApp.started(audited));
        assertTrue(Ui.shows(Ui.root(done), "审核结果: 审核通过"));
        // ll_reply is hidden, so an audited application cannot be answered again.
        assertFalse(done.findViewById(R.id.ll_reply).isShown());
        assertFalse(Ui.shows(Ui.root(done), "拒绝"));
    }

    /** A status whose id is as long as the server's own (past the int range) lists with the others. */
    @Test
    public void statusListTakesLongIds() {
        JsonObject status = TestApp.server().store.insert("transferStatus", new JsonObject());
        // This value is above Integer.MAX_VALUE (2147483647), so the list must read it as a long.
        status.addProperty("id", 2640530166059197111L);
        status.addProperty("name", "审核人");
        status.addProperty("type", 3);
        status.addProperty("appUrl", "wuzhangai/statusList/3");
        Ui.login("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StatusFragment.newInstance("ROLE_TEACHER")).commitNow();
        // The inserted status must list next to the seeded 待审批.
        Ui.itemShowing(host, "审核人");
        Ui.itemShowing(host, "待审批");
        // Removes the inserted status again, matching it by name. This line is reached only if the
        // checks above pass.
        TestApp.server().store.remove("transferStatus", x -> "审核人".equals(str(x, "name")));
    }

    /** 宿舍出入异常 on the head's home menu: the date picked shows the school's abnormal dormitory photos by day; a channel keeps its own. */
    @Test
    public void headSeesDormAbnormalPhotos() {
        AbnormalPictrueSearchAty photos = TestApp.openMenu(Ui.login("head"), "accessInoutAbnormalDrom");
        // Confirms the date picker that opens with the screen, keeping its preset date.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_tvOK).performClick();
        Ui.waitShows(Ui.root(photos), "2024-09-03");
        // Photos up to the picked date show, and those after it must not.
        assertTrue(Ui.shows(Ui.root(photos), "2024-09-02 22:41"));
        assertFalse(Ui.shows(Ui.root(photos), "2024-09-04"));

        // Tapping the title opens the channel chooser.
        photos.findViewById(R.id.v_common_title_tvTitle).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent) != null);
        ListView channels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent);
        // Two channels are expected, and the second is chosen next.
        assertEquals(2, channels.getAdapter().getCount());
        Ui.clickItem(channels, 1);
        // Waits until the first channel's photos leave the screen before checking the second
        // channel's.
        TestApp.waitFor(() -> !Ui.shows(Ui.root(photos), "2024-09-03"));
        Ui.waitShows(Ui.root(photos), "2024-09-02 23:05");
        assertFalse(Ui.shows(Ui.root(photos), "2024-09-02 22:41"));

        // the other channel shows its photos up to the date picked, not only up to the last day shown
        photos.findViewById(R.id.v_common_title_tvTitle).performClick();
        // Compares against the earlier chooser's list, so the check passes only once a new chooser
        // dialog has replaced the old one.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent) != channels);
        Ui.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent), 0);
        // Back on channel 0, an earlier photo of that channel shows again.
        Ui.waitShows(Ui.root(photos), "2024-09-03 05:12");
    }
}
