package com.ixdador.friend.find;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.find.explore.ExploreActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Explore job: the venue list of the find tab's 探索馆 tile, a venue's page and its courses. */
@RunWith(RobolectricTestRunner.class)
public class FindExploreTest {

    @Before
    public void setUp() {
        FindNav.resetClicks();
    }


    @Test
    public void venueListOpensVenueWithItsCourses() {
        ExploreActivity explore = FindNav.findTile(TestApp.loginToMain("parent"), 2);
        RecyclerView venues = (RecyclerView) explore.findViewById(R.id.rv_content);
        FindNav.click(FindNav.row(venues, 0));
        final VenueActivity venue = TestApp.open(FindNav.next(explore));
        final TextView name = (TextView) venue.findViewById(R.id.tv_name);
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "星空科学探索馆".equals(name.getText().toString());
            }
        });
        RecyclerView lessons = (RecyclerView) venue.findViewById(R.id.rv_lesson);
        assertEquals(1, FindNav.row(lessons, 0) == null ? 0 : lessons.getAdapter().getItemCount());

        VenueCourseActivity courses = FindNav.clickOpen(venue, R.id.tv_lesson_more);
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.rv_content);
        FindNav.row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
