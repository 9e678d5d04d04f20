/*
 * Exercises the timeline screens under Robolectric with a teacher logged in. Each test opens
 * TimeLineActivity directly, waits for its mList to hold the seeded posts, and then drives rows,
 * buttons and the screens they start. A seeded share's position is found by shareId rather than
 * fixed, since posts from other tests in the same JVM also appear. Posting tests read the shares
 * rows of the backend store to check what was sent. Cache tests log out locally so the server
 * refuses and the list must come from the local cache.
 */
package com.ixdador.friend.find;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.find.timeline.TimeLineActivity;
import com.ixdador.friend.ui.find.timeline.TimeLineAddAty;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.video.PlayVideoActiviy;
import com.ixdador.friend.ui.video.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timeline: the list (kept in the local cache), posting text, a post's images and video, recording a video. No screen of the app opens the timeline, so the tests start it. */
@RunWith(RobolectricTestRunner.class)
public class FindTimelineTest {

    @Before
    public void setUp() {
        FindNav.resetClicks();
    }

    private static TimeLineActivity timeline(final int posts) {
        // Waits until at least posts entries have loaded; callers pass 2, and more may be present.
        final TimeLineActivity t = TestApp.open(new Intent(RuntimeEnvironment.application, TimeLineActivity.class));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return t.mList.size() >= posts;
            }
        });
        return t;
    }

    /** Position in the list of the seeded share (other tests of this JVM may have posted more). */
    private static int indexOf(TimeLineActivity t, int shareId) {
        for (int i = 0; i < t.mList.size(); i++) {
            if (t.mList.get(i).shareId == shareId) return i;
        }
        // An absent share fails the test here instead of returning -1.
        throw new AssertionError("share " + shareId + " not listed");
    }

    /** The row of the list's item (after its header) as the list would show it. */
    private static View row(TimeLineActivity t, int item) {
        ListView list = t.mRefreshListView.getRefreshableView();
        // Position item + 1 skips the list's header, and a fresh row is built with no recycled
        // view, so it reflects mList at call time.
        return list.getAdapter().getView(item + 1, null, list);
    }

    @Test
    public void postTextShowsAtTopOfList() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        t.findViewById(R.id.a_timeline_write_text).performClick();
        // The started intent is kept so the add screen's result can be handed back to the list
        // later.
        Intent addIntent = TestApp.started(t);
        final TimeLineAddAty add = TestApp.open(addIntent);
        // Nothing written, no picture, no place: no post.
        FindNav.click(add.findViewById(R.id.v_common_title_text_tvOK));
        TestApp.shownToast("分享内容不能为空");
        ((EditText) add.findViewById(R.id.a_timeline_add_etContent)).setText("今天的手工课很成功");
        FindNav.click(add.findViewById(R.id.v_common_title_text_tvOK));
        // Posting has ended once the add screen finishes; only then is its result passed on.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // The result is delivered by hand with no data, and the list must then show the new post
        // first.
        shadowOf(t).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        // A final alias that the anonymous Callable can read.
        final TimeLineActivity shown = t;
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown.mList.isEmpty() && "今天的手工课很成功".equals(shown.mList.get(0).shareContent);
            }
        });
    }

    @Test
    public void postPictureFromAlbum() throws Exception {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        FindNav.click(t.findViewById(R.id.a_timeline_write_photo));
        // The picture file is handed in as the album choice before the add screen opens from the
        // list's started intent.
        TestApp.chooseFromAlbum(t, new File(RuntimeEnvironment.application.getCacheDir(), "park.png"));
        Intent addIntent = TestApp.started(t);
        final TimeLineAddAty add = TestApp.open(addIntent);
        TestApp.assertGridSettles(add, R.id.a_timeline_add_gvPhoto);
        ((EditText) add.findViewById(R.id.a_timeline_add_etContent)).setText("公园写生作品");
        FindNav.click(add.findViewById(R.id.v_common_title_text_tvOK));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        List<JsonObject> posted = TestApp.server().store.rows("shares", s -> "公园写生作品".equals(Store.str(s, "shareContent")));
        // Exactly one stored share has this text, and it holds one image.
        assertEquals(1, posted.size());
        JsonArray images = posted.get(0).getAsJsonArray("imageList");
        assertEquals(1, images.size());
        // The picture went to the photo store, which serves it at the address the list makes of the key the post keeps.
        HttpURLConnection c = (HttpURLConnection) new URL(CommonTools.getTimeLineFullPath(
                Store.str(images.get(0).getAsJsonObject(), "fullPath"))).openConnection();
        // A 200 answer shows the key stored in the post resolves to a served file.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void cachedListShownWhenServerRefuses() {
        TestApp.loginToMain("teacher");
        TimeLineActivity online = timeline(2);
        // After a local logout the server refuses the second load, so the second screen can only
        // show the cache, which must match the first in size and content.
        LocalStorageHelper.logout();
        TimeLineActivity offline = timeline(2);
        assertEquals(online.mList.size(), offline.mList.size());
        assertEquals("宝贝第一次骑自行车", offline.mList.get(indexOf(offline, 2)).shareContent);
    }

    @Test
    public void failedPullToRefreshShowsTheCachedListOnce() {
        TestApp.loginToMain("teacher");
        final TimeLineActivity t = timeline(2);
        int shown = t.mList.size();
        LocalStorageHelper.logout();
        // the finger pulls the list down from its top and lets go
        t.mRefreshListView.getRefreshableView().setSelection(0);
        TestApp.pullDown(t.mRefreshListView);
        // Waiting for the refresh to stop and then comparing sizes checks that the cached list is
        // not added a second time.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !t.mRefreshListView.isRefreshing();
            }
        });
        assertEquals(shown, t.mList.size());
    }

    @Test
    public void videoPostPlaysItsVideo() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        // Share 2 is the seeded video post; its play button starts the player with the video path
        // as the file_path extra.
        FindNav.click(row(t, indexOf(t, 2)).findViewById(R.id.iv_play_video));
        Intent next = TestApp.started(t);
        assertTrue(next.getStringExtra("file_path").endsWith("timeline/bike.mp4"));
        PlayVideoActiviy player = TestApp.open(next);
        // The player staying open shows it accepted that path.
        assertFalse(player.isFinishing());
    }

    @Test
    public void forwardedVideoPostKeepsItsPictureAndVideo() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        // The share button on the video post opens a prefilled add screen, and sending it
        // unchanged stores a copy under shareUserId 1002.
        FindNav.click(row(t, indexOf(t, 2)).findViewById(R.id.i_timeline_list_llShare));
        final TimeLineAddAty add = TestApp.open(TestApp.started(t));
        FindNav.click(add.findViewById(R.id.v_common_title_text_tvOK));
        TestApp.waitFor(add::isFinishing);
        List<JsonObject> forwarded = TestApp.server().store.rows("shares", s -> "1002".equals(Store.str(s, "shareUserId")) && "宝贝第一次骑自行车".equals(Store.str(s, "shareContent")));
        // The forwarded copy's image list must hold two entries.
        assertEquals(2, forwarded.get(0).getAsJsonArray("imageList").size());
    }

    @Test
    public void recordingWithoutCameraShowsMessage() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        FindNav.click(t.findViewById(R.id.a_timeline_write_video));
        VideoRecordActivity record = TestApp.open(TestApp.started(t));
        // Without a camera the recorder shows this toast and finishes at once.
        assertEquals("没有可用的摄像头，无法录制视频", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());
    }

    @Test
    public void postImageOpensImageList() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        // Share 1's single picture passes an image list extra, and the pager shows one page for
        // it.
        FindNav.click(row(t, indexOf(t, 1)).findViewById(R.id.i_timeline_list_ivSingle));
        Intent next = TestApp.started(t);
        TimeLineImageListActivity images = TestApp.open(next);
        assertTrue(next.getStringArrayListExtra("imgList").get(0).endsWith("timeline/park.jpg"));
        ViewPager pager = (ViewPager) images.findViewById(R.id.a_timeline_image_list_vpList);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
