/*
 * Tests the kindergarten module under Robolectric, reached from the main screen's find tab. They
 * check the in-and-out list, the sign report and its exceptions, and adding a morning check
 * against the seeded server data. kinderMine is the shared entry: it taps the find tab, opens the
 * kindergarten tile, and switches to the my tab, whose entries the tests then tap. The sign
 * report's person table draws its cells as text on a canvas, so that test reads it through a
 * Canvas whose drawText only records strings.
 */
package com.ixdador.friend.campus;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.kindergarten.KinderMainActivity;
import com.ixdador.friend.v2.kindergarten.KgInoutActivity;
import com.ixdador.friend.v2.kindergarten.KgSignExceptionActivity;
import com.ixdador.friend.v2.kindergarten.KgSignReportActivity;
import com.ixdador.friend.v2.kindergarten.morning.KgAddMorningActivity;
import com.ixdador.friend.v2.kindergarten.morning.KgMorningDetailActivity;
import com.ixdador.friend.v2.kindergarten.morning.KgStudentsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Kindergarten: the main and my pages, in-and-out records, the sign report and exceptions, morning checks. */
@RunWith(RobolectricTestRunner.class)
public class KindergartenTest {

    /** Main screen, find tab, the kindergarten tile, then its my tab. */
    private KinderMainActivity kinderMine(MainzActivity main) {
        main.findViewById(R.id.rl_find).performClick();
        RecyclerView tiles = Ui.list(main.findViewById(android.R.id.content), R.id.rv_navigation, 8);
        // The tile at index 3 must be the kindergarten one before it is tapped.
        assertTrue(Ui.shows(Ui.item(tiles, 3), "幼儿园"));
        Ui.item(tiles, 3).performClick();
        KinderMainActivity kinder = TestApp.open(TestApp.started(main));
        kinder.findViewById(R.id.tv_mine).performClick();
        // The my tab's content is attached after the tab switch, so its entries are looked up only
        // once f_mine_inout exists.
        TestApp.waitFor(() -> kinder.findViewById(R.id.f_mine_inout) != null);
        return kinder;
    }

    @Test
    public void inoutRecordsOfToday() {
        KinderMainActivity kinder = kinderMine(Ui.login("teacher"));
        kinder.findViewById(R.id.f_mine_inout).performClick();
        KgInoutActivity inout = TestApp.open(TestApp.started(kinder));
        RecyclerView list = Ui.list(inout, 3);
        // The first row may hold either seeded child, so both are accepted.
        assertTrue(Ui.shows(Ui.item(list, 0), "李小明") || Ui.shows(Ui.item(list, 0), "张小红"));
    }

    @Test
    public void signReportAndExceptions() {
        KinderMainActivity kinder = kinderMine(Ui.login("teacher"));
        kinder.findViewById(R.id.f_mine_sign).performClick();
        KgSignReportActivity report = TestApp.open(TestApp.started(kinder));
        Ui.waitShows(Ui.root(report), "异常人数：1人");
        // The person table has rows (the empty view gives way to it).
        TestApp.waitFor(() -> report.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        // 张小红 came in at 08:05 and again at 12:30: the table draws the first entry as her 进校时间.
        final List<String> drawn = new ArrayList<>();
        // Only drawText is overridden, collecting each string. All other draw calls keep Canvas's
        // default behavior.
        final Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        TestApp.waitFor(() -> {
            // The list is cleared on each attempt so that text from an earlier draw does not
            // count.
            drawn.clear();
            report.findViewById(R.id.table).draw(canvas);
            return drawn.contains("张小红");
        });
        // Of the two entry times, only the first is drawn.
        assertTrue(drawn.contains("08:05:00"));
        assertFalse(drawn.contains("12:30:00"));

        // The exception list is opened from the same my tab.
        kinder.findViewById(R.id.f_mine_exception).performClick();
        KgSignExceptionActivity exceptions = TestApp.open(TestApp.started(kinder));
        RecyclerView list = Ui.list(exceptions, 1);
        assertTrue(Ui.shows(Ui.item(list, 0), "张小红"));
        assertTrue(Ui.shows(Ui.item(list, 0), "有入园记录，无离园记录"));
    }

    @Test
    public void morningCheckAddedShowsInDetail() {
        KinderMainActivity kinder = kinderMine(Ui.login("teacher"));
        kinder.findViewById(R.id.f_mine_medicalreport).performClick();
        WcWebAty web = TestApp.open(TestApp.started(kinder));
        web.findViewById(R.id.v_common_title_text_tvOK).performClick();
        KgStudentsListActivity students = TestApp.open(TestApp.started(web));
        RecyclerView list = Ui.list(students, 2);
        // at the screen's own size the second student's name lies within the list
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // The name view's bottom is relative to its row, so the row's top is added to get its
        // position in the list before comparing with the list height.
        assertTrue(second != null && second.itemView.getTop() + second.itemView.findViewById(R.id.text1).getBottom() <= list.getHeight());
        assertTrue(Ui.shows(Ui.item(list, 0), "李小明"));
        Ui.item(list, 0).findViewById(R.id.addBtn).performClick();
        KgAddMorningActivity add = TestApp.open(TestApp.started(students));
        // An empty form is refused with a toast, and the screen stays open.
        add.findViewById(R.id.ok).performClick();
        TestApp.shownToast("请填写任意一项体检内容");
        ((TextView) add.findViewById(R.id.content_tt)).setText("体温36.8");
        add.findViewById(R.id.ok).performClick();
        TestApp.shownToast("体检报告提交成功");
        assertTrue(add.isFinishing());

        // Tapping the row itself, rather than its add button, opens the morning detail screen.
        Ui.item(list, 0).performClick();
        Intent next = TestApp.started(students);
        KgMorningDetailActivity detail = TestApp.open(next);
        RecyclerView checks = Ui.list(detail, 2);
        // The exact class is compared, so a subclass would fail.
        assertEquals(KgMorningDetailActivity.class, detail.getClass());
        assertTrue(Ui.shows(Ui.item(checks, 0), "检查者：王老师"));
    }
}
