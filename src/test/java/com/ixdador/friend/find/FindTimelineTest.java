package com.ixdador.friend.find;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timeline job: the list (kept in the local cache), posting text, a post's images and video, recording a video. No screen of the app opens the timeline, so the tests start it. */
@RunWith(RobolectricTestRunner.class)
public class FindTimelineTest {

    @Before
    public void setUp() {
        FindNav.resetClicks();
    }

    private static TimeLineActivity timeline(final int posts) {
        final TimeLineActivity t = TestApp.open(new Intent(RuntimeEnvironment.application, TimeLineActivity.class));
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return t.mList.size() >= posts;
            }
        });
        return t;
    }

    /** The row of the list's item (after its header) as the list would show it. */
    private static View row(TimeLineActivity t, int item) {
        ListView list = t.mRefreshListView.getRefreshableView();
        return list.getAdapter().getView(item + 1, null, list);
    }

    @Test
    public void postTextShowsAtTopOfList() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        t.findViewById(R.id.a_timeline_write_text).performClick();
        Intent addIntent = FindNav.next(t);
        final TimeLineAddAty add = TestApp.open(addIntent);
        ((EditText) add.findViewById(R.id.a_timeline_add_etContent)).setText("今天的手工课很成功");
        FindNav.click(add.findViewById(R.id.v_common_title_text_tvOK));
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        shadowOf(t).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        final TimeLineActivity shown = t;
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.mList.size() == 3;
            }
        });
        assertEquals("今天的手工课很成功", t.mList.get(0).shareContent);
    }

    @Test
    public void cachedListShownWhenServerRefuses() {
        TestApp.loginToMain("teacher");
        timeline(2);
        LocalStorageHelper.logout();
        TimeLineActivity offline = timeline(2);
        assertEquals("宝贝第一次骑自行车", offline.mList.get(0).shareContent);
        assertEquals("今天带孩子们去公园写生，大家都画得很认真。", offline.mList.get(1).shareContent);
    }

    @Test
    public void videoPostPlaysItsVideo() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        FindNav.click(row(t, 0).findViewById(R.id.iv_play_video));
        Intent next = FindNav.next(t);
        assertTrue(next.getStringExtra("file_path").endsWith("timeline/bike.mp4"));
        PlayVideoActiviy player = TestApp.open(next);
        assertFalse(player.isFinishing());
    }

    @Test
    public void recordingWithoutCameraShowsMessage() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FindNav.click(t.findViewById(R.id.a_timeline_write_video));
        VideoRecordActivity record = TestApp.open(FindNav.next(t));
        Button start = null;
        for (View v : record.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "开始录制".equals(((Button) v).getText().toString())) start = (Button) v;
        }
        FindNav.click(start);
        assertEquals("摄像头打开失败，无法录制视频", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());
    }

    @Test
    public void postImageOpensImageList() {
        TestApp.loginToMain("teacher");
        TimeLineActivity t = timeline(2);
        FindNav.click(row(t, 1).findViewById(R.id.i_timeline_list_ivSingle));
        Intent next = FindNav.next(t);
        TimeLineImageListActivity images = TestApp.open(next);
        assertTrue(next.getStringArrayListExtra("imgList").get(0).endsWith("timeline/park.jpg"));
        ViewPager pager = (ViewPager) images.findViewById(R.id.a_timeline_image_list_vpList);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
