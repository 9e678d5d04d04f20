/*
 * Drives a teacher through setting homework and checks that it reaches both the backend and the
 * sent list. `sentList` logs the teacher in and starts the task list directly, and `openAdd`
 * follows its add button to the add screen. Both tests start from these two helpers. The first
 * test picks a subject from a dialog and picks receivers on a separate picker screen. It then
 * types the content, sends, and pulls the sent list to refresh. The second test sends with no
 * subject chosen.
 */
package com.ixdador.friend.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.Task;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.task.TaskAddAty;
import com.ixdador.friend.ui.home.task.TaskListAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher sets homework for the class's students. No screen of the app opens the task list, so it starts by intent. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Starts the list from the main activity's context, so the teacher's login is in place before
     * the list loads.
     */
    static TaskListAty sentList() {
        MainzActivity main = TestApp.loginToMain("teacher");
        return TestApp.open(new Intent(main, TaskListAty.class));
    }

    /**
     * Returns the screen that the add click started, as handed back by `TestApp.next`.
     */
    static TaskAddAty openAdd(TaskListAty list) {
        HomeSteps.click(list, R.id.a_task_list_tvAdd);
        return TestApp.next(list);
    }

    @Test
    public void teacherSendsHomework() {
        TaskListAty list = sentList();
        PullToRefreshExpandableListView sent = (PullToRefreshExpandableListView) list.findViewById(R.id.a_task_list_rlvContent);
        // the list's first load ends before the teacher goes on (a pull while it loads is not taken)
        TestApp.waitFor(() -> !sent.isRefreshing());
        final TaskAddAty add = openAdd(list);
        // The click sits inside the waited condition, so it is repeated until a dialog holding the
        // subject list is showing. A single click could come before the subject data has loaded.
        TestApp.waitFor(() -> {
            add.findViewById(R.id.a_task_add_llSubject).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview) != null;
        });
        ListView subjects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        // Clicks position 0 with a freshly made row view, so the first subject is chosen without
        // laying the dialog out.
        subjects.performItemClick(subjects.getAdapter().getView(0, null, subjects), 0, 0);
        assertEquals("语文", ((TextView) add.findViewById(R.id.a_task_add_tvSubject)).getText().toString());

        HomeSteps.click(add, R.id.a_task_add_llReceivers);
        // Peeks at the picker's intent before `TestApp.next` takes it, because the result at the
        // end of this block must be delivered against that same request.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        Activity picker = TestApp.next(add);
        HomeSteps.rows((ListView) picker.findViewById(R.id.a_msg_selectview_with_title_elvUserList), 1);
        // Select-all toggles, so it is clicked only when it is not already selected. Clicking it
        // while selected would clear the receivers.
        if (!picker.findViewById(R.id.a_msg_selectview_ivSelectAll).isSelected()) {
            HomeSteps.click(picker, R.id.a_msg_selectview_llSelectAll);
        }
        HomeSteps.click(picker, R.id.v_common_title_text_tvOK);
        // Robolectric does not return a finished activity's result by itself, so an OK result with
        // an empty intent is handed back to the add screen here.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent());

        ((EditText) add.findViewById(R.id.a_task_add_etContent)).setText("背诵古诗两首");
        HomeSteps.click(add, R.id.v_common_button_btnOK);
        TestApp.waitFor(add::isFinishing);
        // Exactly one stored task with this content shows that the send went through once.
        assertTrue(TestApp.server().store.rows("tasks", t -> "背诵古诗两首".equals(t.get("taskContent").getAsString())).size() == 1);

        // back on the sent list, each pull-down shows the first page with the homework, and no empty note
        for (int i = 0; i < 2; i++) {
            // Refreshing twice checks that a second pull still puts the new homework first in
            // group 0.
            TestApp.pullDown(sent);
            TestApp.waitFor(() -> !sent.isRefreshing() && sent.getRefreshableView().getExpandableListAdapter().getGroupCount() > 0
                    && sent.getRefreshableView().getExpandableListAdapter().getChildrenCount(0) > 0);
            assertEquals("背诵古诗两首", ((Task) sent.getRefreshableView().getExpandableListAdapter().getChild(0, 0)).taskContent);
            assertEquals(View.GONE, list.findViewById(R.id.ll_empty_view).getVisibility());
        }
    }

    @Test
    public void homeworkNeedsSubject() {
        TaskAddAty add = openAdd(sentList());
        // With no subject chosen, OK is refused with a toast.
        HomeSteps.click(add, R.id.v_common_button_btnOK);
        TestApp.toast("请选择类型");
    }
}
