/*
 * Reaches the Find tab's media screens as the teacher: the cloud-camera list of the kindergarten
 * tile, the shake screen driven by a fake accelerometer, and the news video channel whose music
 * row opens the player. The shown helper waits until a fragment of a given type is attached with a
 * view, and textIn searches a dialog's view tree for text. One test inserts a news item into
 * TestApp.server().store and removes it in a finally block so the seeded channel is left as it
 * was.
 */
package com.ixdador.friend.find;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.pojo.news.NewsPhoto;
import com.ixdador.friend.ui.find.camera.CameraListAty;
import com.ixdador.friend.ui.find.shake.ShakeActivity;
import com.ixdador.friend.ui.kindergarten.KinderMainActivity;
import com.ixdador.friend.ui.kindergarten.KinderMineFragment;
import com.ixdador.friend.ui.news.NewsMainActivity;
import com.ixdador.friend.ui.news.fragment.NewsVideoFragment;
import com.ixdador.friend.v2.music.kf_MusicPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media: the cloud cameras (the camera app is not installed here), shake, the music player. */
@RunWith(RobolectricTestRunner.class)
public class FindMediaTest {

    @Before
    public void setUp() {
        FindNav.resetClicks();
    }

    /**
     * Polls the activity's fragments until one of the class has a view, then returns the fragment
     * FindNav finds for that class. A fragment without a view does not count, because callers read
     * its view straight away.
     */
    private static <F extends android.support.v4.app.Fragment> F shown(final android.support.v4.app.FragmentActivity a, final Class<F> cls) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (android.support.v4.app.Fragment f : FindNav.fragments(a.getSupportFragmentManager())) {
                    if (cls.isInstance(f) && f.getView() != null) return true;
                }
                return false;
            }
        });
        return FindNav.fragment(a, cls);
    }

    @Test
    public void cameraAsksToInstallTheCameraApp() {
        // Tile 3 yields the kindergarten screen, whose mine tab holds the cloud-camera entry.
        KinderMainActivity kinder = FindNav.findTile(TestApp.loginToMain("teacher"), 3);
        FindNav.click(kinder.findViewById(R.id.tv_mine));
        FindNav.click(shown(kinder, KinderMineFragment.class).getView().findViewById(R.id.f_mine_cloud_cam));
        CameraListAty cameras = TestApp.open(TestApp.started(kinder));
        RecyclerView list = (RecyclerView) cameras.findViewById(R.id.rv_camera_address);
        // Row 0 is the first place's header, row 1 its camera.
        TextView code = (TextView) FindNav.row(list, 1).findViewById(R.id.tv_camera_code);
        assertEquals("大一班前门", code.getText().toString());
        // Tapping the camera picture must raise the dialog asking to download a video player.
        FindNav.click(FindNav.row(list, 1).findViewById(R.id.iv_camera));
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertTrue(textIn(install.getWindow().getDecorView(), "需要下载视频播放器"));
    }

    /**
     * Depth-first search of a view tree: returns true as soon as a TextView's text contains the
     * given text, and false when none does.
     */
    private static boolean textIn(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (textIn(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void shakeShowsDice() {
        TestApp.loginToMain("teacher");
        // setup creates and resumes the activity before any sensor exists.
        ActivityController<ShakeActivity> c = Robolectric.buildActivity(ShakeActivity.class).setup();
        SensorManager sm = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added after setup, so pausing and resuming lets the activity's
        // resume run again with the sensor present.
        shadowOf(sm).addSensor(accelerometer);
        c.pause().resume();
        // Readings of 25 on x and y, with gravity on z, are sent to the registered listeners as
        // one strong movement.
        SensorEvent e = SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 25f, 9.8f}).build();
        shadowOf(sm).sendSensorEventToListeners(e);
        // The main looper is advanced three seconds so any delayed posting of the dice dialog runs
        // before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shakeWithoutSensorSaysSo() {
        TestApp.loginToMain("teacher");
        // No sensor is added here, so creating the screen must report the missing accelerometer
        // with a toast.
        Robolectric.buildActivity(ShakeActivity.class).setup();
        assertEquals("此设备没有加速度传感器，无法摇一摇", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songOfVideoChannelPlaysInMusicPlayer() {
        // The channel lists the newest first: the song, then the video.
        songOfRowPlays(0);
    }

    /** The video channel's row at the given place, tapped for its music, plays the seeded song. */
    private static void songOfRowPlays(int row) {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        FindNav.click(newsMain.findViewById(R.id.tv_video));
        RecyclerView videos = (RecyclerView) shown(newsMain, NewsVideoFragment.class).getView().findViewById(R.id.rv_main);
        // The row's musicLayout view, not the row itself, starts the music player.
        FindNav.click(FindNav.row(videos, row).findViewById(R.id.musicLayout));
        kf_MusicPlayerActivity player = TestApp.open(TestApp.started(newsMain));
        final TextView title = (TextView) player.findViewById(R.id.music_title);
        // The title is filled in after loading, so it is polled.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "儿歌：小兔子乖乖".equals(title.getText().toString());
            }
        });
    }

    /** An item without its two media files is left out of the player's list; the song tapped after it still plays. */
    @Test
    public void songAfterAnItemWithoutMediaPlaysInMusicPlayer() {
        // The bare item has no media entries, only the fields listed here.
        JsonObject bare = new JsonObject();
        bare.addProperty("categoryId", "4");
        bare.addProperty("title", "儿歌：两只老虎");
        bare.addProperty("author", "王老师");
        bare.addProperty("type", 2);
        bare.addProperty("createTime", 1557200000000L);
        TestApp.server().store.insert("news", bare);
        // The song is expected at row 1 while the bare item is in the channel. The finally block
        // removes the item by title even when the check fails.
        try {
            songOfRowPlays(1);
        } finally {
            TestApp.server().store.remove("news", Store.eq("title", "儿歌：两只老虎"));
        }
    }

    /** The video channel's song and video, and their pictures, are files of this backend. */
    @Test
    public void songAndVideoAreServedByTheBackend() throws Exception {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        FindNav.click(newsMain.findViewById(R.id.tv_video));
        RecyclerView videos = (RecyclerView) shown(newsMain, NewsVideoFragment.class).getView().findViewById(R.id.rv_main);
        FindNav.click(FindNav.row(videos, 0).findViewById(R.id.musicLayout));
        // The intent started by the music tap carries the channel's items under list, and exactly
        // two must be there.
        java.util.List<NewsContent> list = TestApp.started(newsMain).getParcelableArrayListExtra("list");
        assertEquals(2, list.size());
        for (NewsContent news : list) {
            for (NewsPhoto media : news.photos) {
                // Each media URL must start with the backend.url system property and return a
                // non-empty body when fetched.
                assertTrue(media.url, media.url.startsWith(System.getProperty("backend.url")));
                assertTrue(TestApp.fetch(media.url).length() > 0);
            }
        }
    }
}
