/*
 * Walks from the parent's main screen into the explore list of the Find tab's third tile. From the
 * first venue it opens the course list, the teacher list and the recommendations, checking each
 * against the seeded venue data. FindNav performs the tile navigation and the clicks, and setUp
 * resets its click state before every test. Each screen is opened with TestApp from the intent the
 * previous screen started. The venue activity stays open and is used again for the later branches.
 */
package com.ixdador.friend.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.find.explore.ExploreActivity;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueCourseActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueRecommendActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueTeacherActivity;
import com.ixdador.friend.bean.explore.VenueRecommend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sunfusheng.marqueeview.MarqueeView;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Explore: the venue list of the find tab's 探索馆 tile, a venue's page, its courses, teachers and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class FindExploreTest {

    @Before
    public void setUp() {
        // Reset before each test so click state from an earlier test does not carry over.
        FindNav.resetClicks();
    }


    @Test
    public void venueListOpensVenueWithItsCourses() {
        // Index 2 of the Find tiles is the tile that yields the ExploreActivity used here.
        ExploreActivity explore = FindNav.findTile(TestApp.loginToMain("parent"), 2);
        RecyclerView venues = (RecyclerView) explore.findViewById(R.id.rv_content);
        FindNav.click(FindNav.row(venues, 0));
        final VenueActivity venue = TestApp.open(TestApp.started(explore));
        final TextView name = (TextView) venue.findViewById(R.id.tv_name);
        // The venue's details arrive asynchronously, so the name is polled before the lists are
        // read.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "星空科学探索馆".equals(name.getText().toString());
            }
        });
        RecyclerView lessons = (RecyclerView) venue.findViewById(R.id.rv_lesson);
        // Counts the lesson rows only when a first row exists; an empty list counts as 0. Either
        // way, exactly one course must be shown.
        assertEquals(1, FindNav.row(lessons, 0) == null ? 0 : lessons.getAdapter().getItemCount());

        // The more link starts the venue's full course list, which must also hold a single course.
        // Clicking its row starts the course details.
        VenueCourseActivity courses = FindNav.clickOpen(venue, R.id.tv_lesson_more);
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.rv_content);
        FindNav.click(FindNav.row(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
        // The venue course is an early-teach course of its own: its details are its own.
        final ClassDetailsActivity course = TestApp.open(TestApp.started(courses));
        TestApp.waitFor(() -> "亲子科学实验".equals(((TextView) course.findViewById(R.id.tv_coursename)).getText().toString()));

        // Back on the venue screen, which is still open, the teachers' more link is clicked the
        // same way. The teacher list's data must hold one teacher whose honor and school lines
        // carry their captions.
        VenueTeacherActivity teachers = FindNav.clickOpen(venue, R.id.tv_teacher_more);
        RecyclerView teacherList = (RecyclerView) teachers.findViewById(R.id.rv_content);
        View teacher = FindNav.row(teacherList, 0);
        assertEquals(1, ((BaseQuickAdapter) teacherList.getAdapter()).getData().size());
        assertEquals("主要成就: 科学启蒙讲师", ((TextView) teacher.findViewById(R.id.tv_honor)).getText().toString());
        assertEquals("毕业院校: 首都师范大学", ((TextView) teacher.findViewById(R.id.tv_school)).getText().toString());

        // The recommendation marquee opens the venue's recommendations; a row opens its detail.
        MarqueeView marquee = (MarqueeView) venue.findViewById(R.id.marqueeView1);
        // Clicking the marquee's first child starts the recommendations screen.
        FindNav.click(marquee.getChildAt(0));
        VenueRecommendActivity recommends = TestApp.open(TestApp.started(venue));
        FindNav.click(FindNav.row((RecyclerView) recommends.findViewById(R.id.rv_content), 0));
        Intent detail = TestApp.started(recommends);
        // The detail intent carries the recommendation as a parcelable keyed by the simple name of
        // the VenueRecommend class.
        assertEquals("周末亲子实验课", ((VenueRecommend) detail.getParcelableExtra(VenueRecommend.class.getSimpleName())).title);
        TestApp.open(detail);
    }
}
