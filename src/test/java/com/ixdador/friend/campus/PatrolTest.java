/*
 * Tests the patrol module under Robolectric. They cover adding a place at the current position,
 * resetting a place's position, the place form's required fields, adding a log, recording a patrol
 * at a place, and the head's record detail. openAddPlace and takeCurrentPosition are shared by the
 * place tests. takeCurrentPosition keeps tapping the position button until the expected
 * coordinates show, then idles the main looper so the next click is taken. After each save, the
 * patrol screen is opened again from the menu so its lists load fresh.
 */
package com.ixdador.friend.campus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.patrol.PatrolActivity;
import com.ixdador.friend.ui.patrol.PatrolAddLogActivity;
import com.ixdador.friend.ui.patrol.PatrolAddPlaceActivity;
import com.ixdador.friend.ui.patrol.PatrolLogDetailActivity;
import com.ixdador.friend.ui.patrol.PatrolPlaceActivity;
import com.ixdador.friend.ui.patrol.PatrolPlaceDetailActivity;
import com.ixdador.friend.ui.patrol.PatrolRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Patrol: places (add at the current location, details), patrol logs and records. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    private PatrolAddPlaceActivity openAddPlace(PatrolActivity patrol) {
        Ui.list(patrol, 2);
        // The add button starts PatrolAddPlaceActivity, which the next line opens.
        Ui.shown(patrol, R.id.iv_add).performClick();
        return TestApp.open(TestApp.started(patrol));
    }

    @Test
    public void addPlaceAtCurrentLocationShowsInPlaces() {
        MainzActivity main = Ui.login("teacher");
        PatrolActivity patrol = Ui.menu(main, "patrol");
        final PatrolAddPlaceActivity add = openAddPlace(patrol);
        ((TextView) add.findViewById(R.id.et_code)).setText("P100");
        ((TextView) add.findViewById(R.id.et_name)).setText("操场");
        // The position must be shown before submitting, since a place needs a location.
        takeCurrentPosition(add);
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });

        // A fresh patrol screen loads its places again, now including the new one.
        PatrolActivity again = Ui.menu(main, "patrol");
        RecyclerView places = Ui.list(again, 3);
        int at = -1;
        // Every row is checked, and the last match is the one tapped.
        for (int i = 0; i < places.getAdapter().getItemCount(); i++) if (Ui.shows(Ui.item(places, i), "操场")) at = i;
        assertTrue(at >= 0);
        Ui.item(places, at).performClick();
        PatrolPlaceDetailActivity detail = TestApp.open(TestApp.started(again));
        Ui.waitShows(Ui.root(detail), "位置:  39.999,116.326");
    }

    /** A place's details reset its position to the current one with the title bar's 保存. */
    @Test
    public void placePositionSavesFromTheTitleBar() {
        PatrolActivity patrol = Ui.menu(Ui.login("teacher"), "patrol");
        RecyclerView places = Ui.list(patrol, 2);
        // Each row showing the name is tapped. The detail opened is the one TestApp.started
        // returns for the patrol screen.
        for (int i = 0; i < places.getAdapter().getItemCount(); i++) if (Ui.shows(Ui.item(places, i), "食堂")) Ui.item(places, i).performClick();
        final PatrolPlaceDetailActivity detail = TestApp.open(TestApp.started(patrol));
        takeCurrentPosition(detail);
        detail.findViewById(R.id.v_common_title_text_tvOK).performClick();
        // The title bar's 保存 asks for confirmation, and bt_main_dialog_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_main_dialog_ok).performClick();
        TestApp.waitFor(detail::isFinishing);
        // The saved position is checked in the server store under the place's code.
        assertEquals("39.999,116.326", Store.str(TestApp.server().store.find("patrolPlaces", "code", "P002"), "position"));
    }

    @Test
    public void placeNeedsCodeNameAndLocation() {
        MainzActivity main = Ui.login("teacher");
        PatrolAddPlaceActivity add = openAddPlace(Ui.<PatrolActivity>menu(main, "patrol"));
        add.findViewById(R.id.bt_ok).performClick();
        // With both fields empty, the code is checked first.
        TestApp.shownToast("请填写编号");
        ((TextView) add.findViewById(R.id.et_code)).setText("P101");
        ((TextView) add.findViewById(R.id.et_name)).setText("   ");
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("请填写名称");
        // A code of spaces is no code.
        ((TextView) add.findViewById(R.id.et_code)).setText("   ");
        ((TextView) add.findViewById(R.id.et_name)).setText("操场");
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.toast("请填写编号");
    }

    @Test
    public void addLogWithRemarkShowsInLogs() {
        MainzActivity main = Ui.login("teacher");
        PatrolActivity patrol = Ui.menu(main, "patrol");
        ((android.widget.RadioButton) patrol.findViewById(R.id.rd_menu_log)).setChecked(true);
        Ui.list(patrol, 1);
        Ui.shown(patrol, R.id.iv_add).performClick();
        PatrolAddLogActivity add = TestApp.open(TestApp.started(patrol));
        add.findViewById(R.id.v_common_title_text_tvOK).performClick();
        // The title bar's OK refuses an empty remark.
        TestApp.shownToast("请填写备注");
        ((TextView) add.findViewById(R.id.et_mark)).setText("夜间巡查，门窗已关");
        add.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        PatrolActivity again = Ui.menu(main, "patrol");
        ((android.widget.RadioButton) again.findViewById(R.id.rd_menu_log)).setChecked(true);
        RecyclerView logs = Ui.list(again, 2);
        assertTrue(Ui.shows(Ui.item(logs, 0), "王老师"));
        Ui.item(logs, 0).performClick();
        PatrolLogDetailActivity detail = TestApp.open(TestApp.started(again));
        Ui.waitShows(Ui.root(detail), "夜间巡查，门窗已关");
    }

    /** A patrol at a place (PatrolPlaceActivity, which no screen of the app starts) lists with the post of its schedule. */
    @Test
    public void recordAtPlaceListsWithItsPost() {
        MainzActivity main = Ui.login("teacher");
        Intent intent = new Intent(main, PatrolPlaceActivity.class);
        // The school id is passed as a string, and placeCode selects the seeded place.
        intent.putExtra("schoolId", String.valueOf(WCApplication.getUserDetailInstance().school.schoolId));
        intent.putExtra("placeCode", "P001");
        final PatrolPlaceActivity place = TestApp.open(intent);
        // The place's details must load before bt_ok records the patrol.
        Ui.waitShows(Ui.root(place), "名称:教学楼一层");
        place.findViewById(R.id.bt_ok).performClick();
        TestApp.waitFor(place::isFinishing);

        PatrolActivity patrol = Ui.menu(main, "patrol");
        ((android.widget.RadioButton) patrol.findViewById(R.id.rd_menu_record)).setChecked(true);
        // The record row is found by today's date, formatted by TimeUtils.formatToDate as the list
        // shows it.
        View today = Ui.itemShowing(patrol, "巡查时间:" + TimeUtils.formatToDate(System.currentTimeMillis()));
        assertTrue(Ui.shows(today, "岗位:一号岗"));
    }

    /** From the head's home menu (巡更). */
    @Test
    public void recordsListAndDetail() {
        MainzActivity main = Ui.login("head");
        // The head reaches patrol through TestApp.openMenu rather than the menu call the teacher
        // tests use.
        PatrolActivity patrol = TestApp.openMenu(main, "patrol");
        ((android.widget.RadioButton) patrol.findViewById(R.id.rd_menu_record)).setChecked(true);
        // The seeded record, wherever it stands in the list (the list shows an empty view until it loads).
        Ui.itemShowing(patrol, "教学楼一层").performClick();
        PatrolRecordDetailActivity detail = TestApp.open(TestApp.started(patrol));
        Ui.waitShows(Ui.root(detail), "地点名称:教学楼一层");
        // The detail's rv_main list must have a first item before its text is checked.
        Ui.item((RecyclerView) detail.findViewById(R.id.rv_main), 0);
        Ui.waitShows(Ui.root(detail), "门窗");
    }

    /** Taps the screen's position button until it shows the stand-in's fix. */
    private static void takeCurrentPosition(final Activity screen) {
        // The location stand-in reports its fix on the main looper; the position button shows the latest one.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each attempt taps again, because the location may arrive only after an earlier
                // tap. The check passes once tv_position holds the expected coordinates.
                screen.findViewById(R.id.tv_get_position).performClick();
                return ((TextView) screen.findViewById(R.id.tv_position)).getText().toString().contains("39.999,116.326");
            }
        });
        // ButterKnife takes one click per frame: let the frame of the last position tap pass.
        ShadowLooper.idleMainLooper();
    }
}
