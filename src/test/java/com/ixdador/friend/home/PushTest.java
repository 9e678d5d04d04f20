package com.ixdador.friend.home;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.examine.ExamineAty;
import com.ixdador.friend.ui.home.news.HxNewsAty;
import com.ixdador.friend.ui.home.news.NewsAty;
import com.ixdador.friend.ui.home.news.adapter.NewsPagerAdapter;
import com.ixdador.friend.ui.home.push.PushDetailAty;
import com.ixdador.friend.ui.home.push.PushMessageListAty;
import com.ixdador.friend.ui.mine.CommonActivity;
import com.ixdador.friend.ui.mine.MineFragment;
import com.ixdador.friend.ui.mine.collect.CollectAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push the backend queues for the user arrives through the push service, is kept and shows in the push list and detail. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Queues a push for a user on the backend stand-in (push/send, form fields). */
    static void send(String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "push/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Logs in as the user, opens 我的 → 我的消息 (CommonActivity with the HomeFragment list), queues the push and waits for its row. */
    static PushMessageListAty arrive(String user, String rowName, String... push) throws Exception {
        final MainzActivity main = TestApp.loginToMain(user);
        main.findViewById(R.id.rl_mine).performClick();
        TestApp.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) return true;
            }
            return false;
        });
        HomeSteps.click(main, R.id.f_mine_my_message);
        CommonActivity messages = TestApp.next(main);
        String[] form = new String[push.length + 2];
        form[0] = "to";
        form[1] = String.valueOf(LocalStorageHelper.getUserId());
        System.arraycopy(push, 0, form, 2, push.length);
        send(form);

        final ListView list = (ListView) messages.findViewById(R.id.f_home_listview);
        final int[] at = {-1};
        TestApp.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                HomeAdapter.MessageNoticeHolder h = (HomeAdapter.MessageNoticeHolder) HomeSteps.row(list, i).getTag();
                if (rowName.equals(h.tvName.getText().toString())) at[0] = i;
            }
            return at[0] >= 0;
        });
        list.performItemClick(HomeSteps.row(list, at[0]), at[0], at[0]);
        PushMessageListAty pushes = TestApp.next(messages);
        HomeSteps.rows(pushList(pushes), pushList(pushes).getHeaderViewsCount() + 1);
        return pushes;
    }

    static ListView pushList(PushMessageListAty pushes) {
        return ((PullToRefreshListView) pushes.findViewById(R.id.a_push_content_list_lvNotice)).getRefreshableView();
    }

    @Test
    public void groupInvitationArrivesAndOpens() throws Exception {
        PushMessageListAty pushes = arrive("teacher", "群通知", "pushId", "9001", "pushType", "52", "pushContentType", "4",
                "pushGroupId", "7", "pushGroupName", "大一班家长群", "pushSender", "李妈妈", "pushSenderId", "1003",
                "title", "群通知", "pushContent", "邀请您加入大一班家长群");
        ListView rows = pushList(pushes);
        HomeSteps.row(rows, rows.getHeaderViewsCount()).findViewById(R.id.i_push_group_rlItem).performClick();
        PushDetailAty detail = TestApp.next(pushes);
        assertEquals("大一班家长群", ((TextView) detail.findViewById(R.id.a_push_detail_tvTitle)).getText().toString());
        assertEquals("邀请您加入群组", ((TextView) detail.findViewById(R.id.a_push_detail_tvMessage)).getText().toString());
        assertEquals("李妈妈", ((TextView) detail.findViewById(R.id.a_push_detail_tvOperator)).getText().toString());
    }

    /** The install's push channel goes to the user who logged in last: after the teacher, the parent gets the pushes. */
    @Test
    public void pushReachesTheLastUserOfTheInstall() throws Exception {
        TestApp.loginToMain("teacher");
        arrive("parent", "群通知", "pushId", "9004", "pushType", "52", "pushContentType", "4",
                "pushGroupId", "7", "pushGroupName", "大一班家长群", "pushSender", "王老师", "pushSenderId", "1002",
                "title", "群通知", "pushContent", "邀请您加入大一班家长群");
    }

    /** A friend push, then a group push, while the app is not in front: the first notification still opens 好友通知. */
    @Test
    public void eachPushNotificationOpensItsOwnList() throws Exception {
        TestApp.loginToMain("teacher");
        String to = String.valueOf(LocalStorageHelper.getUserId());
        send("to", to, "pushId", "9005", "pushType", "51", "pushContentType", "1", "pushSender", "李妈妈", "pushSenderId", "1003",
                "title", "好友通知", "pushContent", "李妈妈申请添加你为好友");
        send("to", to, "pushId", "9006", "pushType", "52", "pushContentType", "4", "pushGroupId", "7", "pushGroupName", "大一班家长群",
                "pushSender", "李妈妈", "pushSenderId", "1003", "title", "群通知", "pushContent", "邀请您加入大一班家长群");
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.application.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.waitFor(() -> shadowOf(nm).getNotification(51) != null && shadowOf(nm).getNotification(52) != null);
        PushMessageListAty friends = TestApp.open(shadowOf(shadowOf(nm).getNotification(51).contentIntent).getSavedIntent());
        assertEquals("好友通知", ((TextView) friends.findViewById(R.id.v_common_title_tvTitle)).getText().toString());
    }

    /** Examine: a morning check push (type 11) opens its report; above 37.5℃ is shown. */
    @Test
    public void morningCheckPushOpensExamine() throws Exception {
        PushMessageListAty pushes = arrive("teacher", "晨检结果", "pushId", "9002", "pushType", "11", "pushContentType", "2",
                "title", "晨检结果", "pushContent", "李小明晨检结果异常", "pushSender", "王老师", "pushSenderId", "1002",
                "pushData", "{\"name\":\"李小明\",\"clazzName\":\"大一班\",\"temperature\":\"37.8\",\"spirit\":\"缺乏睡眠\",\"teacherName\":\"王老师\",\"teacherHeadImgUrl\":\"static/teacher/1002.png\"}");
        ListView rows = pushList(pushes);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(HomeSteps.row(rows, first), first, first);
        ExamineAty examine = TestApp.next(pushes);
        assertEquals("李小明", ((TextView) examine.findViewById(R.id.a_examine_main_tvStuName)).getText().toString());
        assertEquals("37.8℃", ((TextView) examine.findViewById(R.id.a_examine_main_tvTemperatureNum)).getText().toString());
        assertEquals(View.VISIBLE, examine.findViewById(R.id.a_examine_main_llSpirit).getVisibility());
        // the marked 缺乏睡眠 is selected and reads in its own colour, the unmarked 轻微感冒 beside it doesn't
        GridView spirit = examine.findViewById(R.id.a_examine_main_gvSpirit);
        TextView marked = spirit.getChildAt(0).findViewById(R.id.i_msg_select_userview_tvTitle);
        TextView plain = spirit.getChildAt(1).findViewById(R.id.i_msg_select_userview_tvTitle);
        assertTrue(marked.isSelected());
        assertFalse(plain.isSelected());
        assertNotEquals(plain.getCurrentTextColor(), marked.getCurrentTextColor());
        // 王老师's picture (64 x 48), as the backend's file folder serves it
        ImageView teacher = (ImageView) examine.findViewById(R.id.a_examine_main_ivTeaHeadImg);
        TestApp.waitFor(() -> teacher.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) teacher.getDrawable()).getBitmap().getWidth() == 64);
    }

    /**
     * Home news: a news push (type 50) while the app is not in front is shown as a notification that opens
     * the news groups (HxNewsAty); a news there opens NewsAty with its comment count and comments.
     */
    @Test
    public void newsPushOpensNews() throws Exception {
        NewsAty detail = openNewsFromPush();
        // The stored comments of that news (other tests may add some).
        int stored = TestApp.server().store.rows("newsComments", com.ixdador.backend.Store.eq("newsId", "1")).size();
        assertEquals(String.valueOf(stored), ((TextView) detail.findViewById(R.id.a_news_tvAction)).getText().toString());
        // The article page its web view loads holds the stored title, picture and content.
        final NewsPagerAdapter pages = (NewsPagerAdapter) ((ViewPager) detail.findViewById(R.id.a_news_ViewPager)).getAdapter();
        TestApp.waitFor(() -> pages.getFragment(0) != null && pages.getFragment(0).getView() != null);
        String page = TestApp.fetch(shadowOf((WebView) pages.getFragment(0).getView().findViewById(R.id.v_common_webview_progressWebView)).getLastLoadedUrl());
        for (String part : new String[]{"<h2>我园举办春季亲子运动会</h2>", "news/sport.jpg", "四月二十日，我园在操场举办春季亲子运动会。"}) {
            assertTrue(part, page.contains(part));
        }
        commentsShown(detail);
    }

    /** Home news: 收藏 on two news keeps both, and 我的收藏 lists them, newest first. */
    @Test
    public void twoNewsCollectedAreInMyCollection() throws Exception {
        HxNewsAty groups = newsGroupsFromPush();
        String[] titles = {"我园举办春季亲子运动会", "如何培养孩子的阅读习惯"};
        for (String title : titles) {
            HomeSteps.click(openNews(groups, title), R.id.v_common_title_ivShare);
            TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        CollectAty collect = Robolectric.buildActivity(CollectAty.class).setup().get();
        final ListView list = ((PullToRefreshListView) collect.findViewById(R.id.a_mine_collect_listview)).getRefreshableView();
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(list.getHeaderViewsCount() + i);
            assertEquals(titles[1 - i], ((TextView) row.findViewById(R.id.i_collect_url_tvTitle)).getText().toString());
        }
    }

    /** Home news: a comment written on the news is stored, and the count follows. */
    @Test
    public void newsCommentIsStoredAndCounted() throws Exception {
        NewsAty detail = openNewsFromPush();
        int before = TestApp.server().store.rows("newsComments", com.ixdador.backend.Store.eq("newsId", "1")).size();
        commentsShown(detail);
        HomeSteps.click(detail, R.id.a_news_tvComment);
        View input = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) input.findViewById(R.id.v_text_input_etInput)).setText("运动会办得真好");
        input.findViewById(R.id.v_text_input_btnOK).performClick();
        TestApp.waitFor(() -> !shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().isShowing());
        // On the comment page the label stays the way back; the article page shows the new count.
        assertEquals("原文", ((TextView) detail.findViewById(R.id.a_news_tvAction)).getText().toString());
        HomeSteps.click(detail, R.id.a_news_llAction);
        assertEquals(String.valueOf(before + 1), ((TextView) detail.findViewById(R.id.a_news_tvAction)).getText().toString());
        assertEquals("运动会办得真好", com.ixdador.backend.Store.str(TestApp.server().store.rows("newsComments",
                com.ixdador.backend.Store.eq("newsId", "1")).get(before), "content"));
    }

    /** A news push while the app is not in front, its notification's news groups, and the pushed news opened. */
    private static NewsAty openNewsFromPush() throws Exception {
        return openNews(newsGroupsFromPush(), "我园举办春季亲子运动会");
    }

    private static HxNewsAty newsGroupsFromPush() throws Exception {
        TestApp.loginToMain("teacher");
        send("to", String.valueOf(LocalStorageHelper.getUserId()), "pushId", "9003", "pushType", "50",
                "pushContentType", "0", "title", "新闻资讯", "pushContent", "我园举办春季亲子运动会");
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.application.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.waitFor(() -> shadowOf(nm).getNotification(50) != null);
        return TestApp.open(shadowOf(shadowOf(nm).getNotification(50).contentIntent).getSavedIntent());
    }

    /** The news of the title in the groups' list, opened. */
    private static NewsAty openNews(HxNewsAty groups, String title) {
        final ListView list = ((PullToRefreshListView) groups.findViewById(R.id.a_hxnews_listview)).getRefreshableView();
        final View[] news = new View[2];
        final int[] slots = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}, items = {R.id.news1, R.id.news2, R.id.news3, R.id.news4};
        TestApp.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = HomeSteps.row(list, i);
                for (int k = 0; k < 4; k++) {
                    if (title.equals(((TextView) row.findViewById(slots[k])).getText().toString())) {
                        news[0] = row.findViewById(items[k]);
                        news[1] = row.findViewById(slots[k]);
                    }
                }
            }
            return news[0] != null;
        });
        // The title stands in its news item, which the row shows.
        assertEquals(View.VISIBLE, news[0].getVisibility());
        assertSame(news[1], news[0].findViewById(news[1].getId()));
        news[0].performClick();
        return TestApp.next(groups);
    }

    /** 原文 / the count switches to the comments page, which lists the stored comments. */
    private static void commentsShown(NewsAty detail) {
        HomeSteps.click(detail, R.id.a_news_llAction);
        assertEquals("原文", ((TextView) detail.findViewById(R.id.a_news_tvAction)).getText().toString());
        final NewsPagerAdapter pages = (NewsPagerAdapter) ((ViewPager) detail.findViewById(R.id.a_news_ViewPager)).getAdapter();
        TestApp.waitFor(() -> pages.getFragment(1) != null && pages.getFragment(1).getView() != null);
        ListView comments = ((PullToRefreshListView) pages.getFragment(1).getView().findViewById(R.id.v_common_refreshlistview_plv)).getRefreshableView();
        HomeSteps.rows(comments, comments.getHeaderViewsCount() + 1);
    }
}
