package com.ixdador.friend.find;

import android.app.Activity;
import android.content.Intent;

import com.ixdador.friend.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindSmokeTest {
    @Test
    public void openAll() throws Exception {
        TestApp.loginToMain("teacher");
        String[] names = System.getProperty("smoke", "").isEmpty() ? new String[]{
                "ui.find.camera.CameraListAty", "ui.find.explore.ExploreActivity", "ui.find.explore.lesson.ExploreLessonActivity",
                "ui.find.explore.mine.ExploreTicketActivity", "ui.find.explore.show.venue.VenueActivity",
                "ui.find.explore.show.venue.VenueCourseActivity", "ui.find.explore.show.venue.VenueRecommendActivity",
                "ui.find.explore.show.venue.VenueTeacherActivity", "ui.find.explore.show.venue.VenueTicketListActivity",
                "ui.find.explore.show.venue.VenueTicketOrderActivity", "ui.find.pschool.PersonalSchoolNewsListAty",
                "ui.find.pschool.SchoolNewsAddPhoneAty", "ui.find.pschool.SchoolNewsListAty", "ui.find.pschool.WisdomCampusSchoolNewsAty",
                "ui.find.shake.ShakeActivity", "ui.find.timeline.TimeLineActivity", "ui.find.timeline.TimeLineAddAty",
                "ui.news.NewsCollectActivity", "ui.news.NewsMainActivity", "ui.news.NewsMyJoinActivity", "ui.news.NewsShareActivity",
                "ui.video.VideoRecordActivity", "v2.music.kf_MusicPlayerActivity", "v2.ticket.AddTicketActivity",
                "v2.ticket.MyTicketListActivity", "v2.ticket.TicketUseHistoryListActivity", "v2.ticket.mine.TicketAndCardTabActivity"}
                : System.getProperty("smoke").split(",");
        for (String n : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.ixdador.friend." + n);
                Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.application, c)).setup().get();
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + n + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
