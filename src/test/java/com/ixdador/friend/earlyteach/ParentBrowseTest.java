/*
 * Checks what a parent sees when browsing early teach. It covers the course tab's hot and
 * recommended lists, the recommended list reached from home, and the detail screens they open,
 * including the teacher and parent-comment tabs. openEarlyTeach and courseTab are also the entry
 * points the booking tests use.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.earlyteach.EarlyTeachRecommendActivity;
import com.ixdador.friend.ui.earlyteach.EtMainActivity;
import com.ixdador.friend.ui.earlyteach.ExperienceLessonDetailsActivity;
import com.ixdador.friend.ui.earlyteach.fragment.TeachCenterCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Parent: the early-teach main page, its course tab, the hot and recommended courses, and their details. */
@RunWith(RobolectricTestRunner.class)
public class ParentBrowseTest {

    static EtMainActivity openEarlyTeach() {
        return openEarlyTeach("parent");
    }

    /**
     * Each call logs in again through TestApp.loginToMain, so every flow starts from the home
     * screen.
     */
    static EtMainActivity openEarlyTeach(String user) {
        MainzActivity main = TestApp.loginToMain(user);
        Intent i = TestApp.tapMenu(main, "teachcenter");
        Et.expect(i, EtMainActivity.class);
        return TestApp.open(i);
    }

    static TeachCenterCourseFragment courseTab(EtMainActivity et) {
        // Tapping the tab swaps the fragment in fragment_container and idle lets the swap finish;
        // the cast throws ClassCastException if another fragment is shown.
        et.findViewById(R.id.rd_menu_class).performClick();
        Et.idle();
        return (TeachCenterCourseFragment) Et.shown(et);
    }

    @Test
    public void hotCourseOpensItsDetailsWithTeacher() {
        EtMainActivity et = openEarlyTeach();
        TeachCenterCourseFragment tab = courseTab(et);
        RecyclerView hot = (RecyclerView) tab.getView().findViewById(R.id.rv_horizontal);
        Et.item(hot, 0).performClick();
        Intent i = TestApp.started(et);
        Et.expect(i, ClassDetailsActivity.class);
        final ClassDetailsActivity d = TestApp.open(i);
        // Details load after the screen opens, so the course name is polled; the age and hour
        // texts are asserted right after, so they must be filled by the time the name is.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "亲子音乐".equals(((TextView) d.findViewById(R.id.tv_coursename)).getText().toString());
            }
        });
        assertEquals("1-2岁", ((TextView) d.findViewById(R.id.tv_ageinfo)).getText().toString());
        assertEquals("12节", ((TextView) d.findViewById(R.id.tv_classhourinfo)).getText().toString());
        d.findViewById(R.id.rd_menu_teacherinfo).performClick();
        Et.idle();
        // shows needs an exact match, so the teacher tab must display this whole text in one
        // TextView.
        assertTrue(Et.shows(Et.shown(d).getView(), "姓名：王老师"));
        d.findViewById(R.id.rd_menu_parentcommend).performClick();
        // The comment tab counts as loaded once the rate text ends with a percent sign; its number
        // is not checked.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) Et.shown(d).getView().findViewById(R.id.tv_rate)).getText().toString().endsWith("%");
            }
        });
    }

    @Test
    public void homeRecommendedCoursesOpenDetails() {
        MainzActivity main = TestApp.loginToMain("parent");
        main.findViewById(R.id.tv_earlyteach_recommend_more).performClick();
        Intent i = TestApp.started(main);
        Et.expect(i, EarlyTeachRecommendActivity.class);
        EarlyTeachRecommendActivity rec = TestApp.open(i);
        // The recommended row is found by its text, not its position, so the list order can change
        // without breaking the test.
        Et.row((RecyclerView) rec.findViewById(R.id.rv_recommend_course), "创意美术").performClick();
        i = TestApp.started(rec);
        Et.expect(i, ClassDetailsActivity.class);
        final ClassDetailsActivity d = TestApp.open(i);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3-6岁".equals(((TextView) d.findViewById(R.id.tv_ageinfo)).getText().toString());
            }
        });
    }

    @Test
    public void filterResetBeforeItsChoicesArriveKeepsTheScreen() {
        MainzActivity main = TestApp.loginToMain("parent");
        main.findViewById(R.id.tv_earlyteach_recommend_more).performClick();
        EarlyTeachRecommendActivity rec = TestApp.open(TestApp.started(main));
        // Opens the filter popup and taps its reset button at once, before the age choices have
        // loaded.
        rec.findViewById(R.id.ll_screen).performClick();
        android.widget.PopupWindow w = Et.popup();
        w.getContentView().findViewById(R.id.btn_cancal).performClick();
        final android.widget.GridView ages = (android.widget.GridView) w.getContentView().findViewById(R.id.gridview2);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one age choice means the choices arrived after the early reset; the
                // popup must still be showing then.
                return ages.getAdapter().getCount() > 1;
            }
        });
        assertTrue(w.isShowing());
    }

    @Test
    public void recommendedCourseOpensExperienceLesson() {
        EtMainActivity et = openEarlyTeach();
        TeachCenterCourseFragment tab = courseTab(et);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_recommend_course);
        Et.item(list, 0).performClick();
        Intent i = TestApp.started(et);
        Et.expect(i, ExperienceLessonDetailsActivity.class);
        final ExperienceLessonDetailsActivity d = TestApp.open(i);
        // The experience screen's content is checked only after idling, and it may appear anywhere
        // in the window.
        Et.idle();
        assertTrue(Et.shows(d.getWindow().getDecorView(), "亲子音乐"));
    }
}
