/*
 * Tests the school announcement screens under Robolectric: a user logs in, the list screen is
 * opened directly, and the add screen is reached from its add button. Rows are read by building
 * views from the inner list's adapter, skipping header and footer positions. Waits poll until
 * loaded rows or dialogs appear. A new announcement is checked on a freshly opened list, and on
 * the filtered list it was published from once the add screen's result is handed back.
 */
package com.ixdador.friend.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceAddAty;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceDetailAty;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceListAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher publishes a class announcement, which the announcement list then shows. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {

    /** The announcement list, as the announcement push notification opens it, and its add screen. */
    static SchoolAnnounceListAty openList(String account) {
        MainzActivity main = TestApp.loginToMain(account);
        // The main screen returned by login serves only as the intent's context.
        return TestApp.open(new Intent(main, SchoolAnnounceListAty.class));
    }

    static SchoolAnnounceAddAty openAdd(SchoolAnnounceListAty list) {
        HomeSteps.click(list, R.id.a_school_announce_list_tvAdd);
        return TestApp.next(list);
    }

    static ListView list(SchoolAnnounceListAty a) {
        // Rows live in the inner ListView held by the pull-to-refresh wrapper.
        return ((PullToRefreshListView) a.findViewById(R.id.a_school_announce_list_lvNotice)).getRefreshableView();
    }

    @Test
    public void teacherPublishesAnnouncement() {
        SchoolAnnounceListAty list = openList("teacher");
        // the teacher looks at the class announcements only, then adds one
        HomeSteps.rows(list(list), 1);
        // The title icon opens a filter popup, whose class entry limits the list to class
        // announcements.
        HomeSteps.click(list, R.id.v_common_title_ivShare);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.v_announce_type_filter_tvClass).performClick();
        SchoolAnnounceAddAty add = openAdd(list);
        ((EditText) add.findViewById(R.id.a_school_announce_etTitle)).setText("家长会通知");
        // The type field is clicked again on each poll, and the wait ends only when the latest
        // dialog is showing with its choice list.
        TestApp.waitFor(() -> {
            add.findViewById(R.id.a_school_announce_tvType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview) != null;
        });
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        // Choice 1 is picked, after which the type text must contain the class name.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertTrue(((TextView) add.findViewById(R.id.a_school_announce_tvType)).getText().toString().contains("大一班"));
        ((EditText) add.findViewById(R.id.a_school_announce_etContent)).setText("周五下午三点开家长会");
        // Publishing must show the success toast and close the add screen.
        HomeSteps.click(add, R.id.v_common_button_btnOK);
        TestApp.toast("发布成功");
        assertTrue(add.isFinishing());

        // A freshly opened list must show the new row once loaded.
        SchoolAnnounceListAty again = TestApp.open(new Intent(add, SchoolAnnounceListAty.class));
        TestApp.waitFor(() -> showsNew(list(again)));
        // the filtered list it was published from shows it too, once the add screen has returned
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        TestApp.waitFor(() -> showsNew(list(list)));
    }

    /** Turning the phone recreates the announcement list; its restored page still lists the school's announcements. */
    @Test
    public void announcementListSurvivesRotation() {
        MainzActivity main = TestApp.loginToMain("parent");
        // setup runs create, start and resume; recreate destroys and rebuilds the screen as a
        // rotation would, and the rebuilt list is read again.
        ActivityController<SchoolAnnounceListAty> c = Robolectric.buildActivity(SchoolAnnounceListAty.class, new Intent(main, SchoolAnnounceListAty.class)).setup();
        HomeSteps.rows(list(c.get()), 1);
        HomeSteps.rows(list(c.recreate().get()), 1);
    }

    static boolean showsNew(ListView rows) {
        // Only positions between headers and footers are scanned, and the adapter is re-read each
        // step since it is null before loading. A row matches when it has both the new content and
        // the class announcement title.
        for (int i = rows.getHeaderViewsCount(); rows.getAdapter() != null && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            View row = HomeSteps.row(rows, i);
            if ("周五下午三点开家长会".equals(((TextView) row.findViewById(R.id.i_notice_list_tvContent)).getText().toString())
                    && "班级公告".equals(((TextView) row.findViewById(R.id.i_notice_list_tvTitle)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void announcementNeedsTitle() {
        SchoolAnnounceAddAty add = openAdd(openList("teacher"));
        TestApp.waitFor(() -> {
            add.findViewById(R.id.a_school_announce_tvType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview) != null;
        });
        // Dismissing the type dialog lets the OK tap reach the add screen with no title entered.
        ShadowDialog.getLatestDialog().dismiss();
        HomeSteps.click(add, R.id.v_common_button_btnOK);
        TestApp.toast("请输入标题");
    }

    @Test
    public void announcementRowOpensDetails() {
        MainzActivity main = TestApp.loginToMain("parent");
        SchoolAnnounceListAty list = TestApp.open(new Intent(main, SchoolAnnounceListAty.class));
        final ListView rows = list(list);
        final String text = "9月1日正式开学，请家长准时送孩子入园。";
        // A one-element array lets the lambda record the position; the last matching row wins.
        final int[] at = {-1};
        TestApp.waitFor(() -> {
            for (int i = rows.getHeaderViewsCount(); rows.getAdapter() != null && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
                if (text.equals(((TextView) HomeSteps.row(rows, i).findViewById(R.id.i_notice_list_tvContent)).getText().toString())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The click passes the adapter's item id for that position, as a real tap would.
        rows.performItemClick(HomeSteps.row(rows, at[0]), at[0], rows.getAdapter().getItemId(at[0]));
        SchoolAnnounceDetailAty detail = TestApp.next(list);
        assertEquals(text, ((TextView) detail.findViewById(R.id.a_school_notice_detail_tvContent)).getText().toString());
    }
}
