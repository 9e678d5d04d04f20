/*
 * Drives the news screens of the find tab under Robolectric, as a logged-in teacher or parent, and
 * checks what they show and what the backend keeps. Most tests enter through FindNav.findTile(...,
 * 0), then walk from screen to screen with FindNav.click, FindNav.row and
 * TestApp.open(TestApp.started(...)), which opens the screen the last tap started. The private
 * helpers wait for a fragment's view before touching its list: firstChannel for the news tab's
 * first channel list, videoChannels for the video tab and collections for 我的收藏. savedChannels
 * reads the test backend's store directly, so the channel editor test can check what an edit saved
 * and in what order.
 */
package com.ixdador.friend.find;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.campus.Ui;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.ui.contacts.groups.GroupsSelectAty;
import com.ixdador.friend.ui.fragment.HomeChildInformationActivity;
import com.ixdador.friend.ui.news.NewsCollectActivity;
import com.ixdador.friend.ui.news.NewsCommentActivity;
import com.ixdador.friend.ui.news.NewsDetailActivity;
import com.ixdador.friend.ui.news.NewsMainActivity;
import com.ixdador.friend.ui.news.NewsMyJoinActivity;
import com.ixdador.friend.ui.news.NewsPictrueActivity;
import com.ixdador.friend.ui.news.NewsShareActivity;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.news.fragment.NewsMyFragment;
import com.ixdador.friend.ui.news.fragment.NewsVideoFragment;
import com.ixdador.friend.ui.news.fragment.NewsShareFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsListFragment;
import com.ixdador.friend.v2.videos.CommonVideosTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the news main page's channel list, a news detail and a picture news, collecting and commenting, my collections and comments. */
@RunWith(RobolectricTestRunner.class)
public class FindNewsTest {

    @Before
    public void setUp() {
        // Runs before every test, so a tap left at the end of the previous test cannot make this
        // test's first click be ignored.
        FindNav.resetClicks();
    }

    /**
     * Waits through FindNav.row until the list has at least one data row, then returns
     * getItemCount; unlike that wait, this count includes any header, footer or empty view the
     * adapter adds.
     */
    private static int rows(RecyclerView list) {
        FindNav.row(list, 0);
        return list.getAdapter().getItemCount();
    }

    /**
     * Works for any screen that holds a CommonNewsListFragment: NewsMainActivity here and
     * HomeChildInformationActivity in collectedNewsWithoutPicturesLists. It returns the list of
     * the first match in FindNav.fragment's depth-first walk, and that list may still be empty, so
     * callers go through FindNav.row or rows.
     */
    private static RecyclerView firstChannel(final android.support.v4.app.FragmentActivity screen) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The recursive walk is needed because the list fragments can sit in child
                // managers, which the activity's own manager does not list.
                for (android.support.v4.app.Fragment f : FindNav.fragments(screen.getSupportFragmentManager())) {
                    if (f instanceof CommonNewsListFragment && f.getView() != null) return true;
                }
                return false;
            }
        });
        return (RecyclerView) FindNav.fragment(screen, CommonNewsListFragment.class).getView().findViewById(R.id.rv_main);
    }

    @Test
    public void picturesNewsShowsItsPictures() {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        // Row 0 of the first channel is the picture news, so tapping it starts
        // NewsPictrueActivity; the article tests use row 1, which starts NewsDetailActivity.
        FindNav.click(FindNav.row(firstChannel(newsMain), 0));
        NewsPictrueActivity pictures = TestApp.open(TestApp.started(newsMain));
        assertEquals("1/2 舞蹈表演", ((TextView) pictures.findViewById(R.id.a_timeline_image_list_tvTip)).getText().toString());
        // The title bar is black there: its words are white.
        assertEquals(Color.WHITE, ((TextView) pictures.findViewById(R.id.v_common_title_tvTitle)).getCurrentTextColor());
        // The back button is a TextView here as well, so its colour is read with
        // getCurrentTextColor, the same way as the title's.
        assertEquals(Color.WHITE, ((TextView) pictures.findViewById(R.id.v_common_title_ivBack)).getCurrentTextColor());
    }

    /** Back from 视频, 资讯 keeps its two channels, and back from 资讯, 视频 keeps its own. */
    @Test
    public void tabsReturnWithTheirChannelsOnce() {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        // Waiting for row 0 makes sure the news tab's channels have loaded before the test
        // switches to 视频.
        FindNav.row(firstChannel(newsMain), 0);
        FindNav.click(newsMain.findViewById(R.id.tv_video));
        // Keeps the video tab's count from its first showing, so the round trip through 资讯 can be
        // checked against it.
        int channels = videoChannels(newsMain);
        FindNav.click(newsMain.findViewById(R.id.tv_news));
        FindNav.row(firstChannel(newsMain), 0);
        View news = FindNav.fragment(newsMain, CommonNewsFragment.class).getView();
        // Two channels is the teacher's starting set on 资讯, the same count the channel editor test
        // begins from.
        assertEquals(2, ((ViewPager) news.findViewById(R.id.viewpager)).getAdapter().getCount());
        FindNav.click(newsMain.findViewById(R.id.tv_video));
        assertEquals(channels, videoChannels(newsMain));
    }

    /** The video tab's channel count, once its first channel's page is shown. */
    private static int videoChannels(final NewsMainActivity newsMain) {
        // Waits for a NewsVideoFragment page with a view, then counts the pages of the
        // CommonVideosTabFragment's pager.
        TestApp.waitFor(() -> {
            for (android.support.v4.app.Fragment f : FindNav.fragments(newsMain.getSupportFragmentManager())) {
                if (f instanceof NewsVideoFragment && f.getView() != null) return true;
            }
            return false;
        });
        View videos = FindNav.fragment(newsMain, CommonVideosTabFragment.class).getView();
        return ((ViewPager) videos.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    /** 分享 on the picture news, then 亿信好友 and its group picker: the picker lists the teacher's groups. */
    @Test
    public void picturesNewsSharePicksAmongTheGroups() {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        FindNav.click(FindNav.row(firstChannel(newsMain), 0));
        NewsPictrueActivity pictures = TestApp.open(TestApp.started(newsMain));
        TextView share = null;
        // Finds 分享 by its text among every TextView of the screen's view tree; if several match,
        // the last one found is kept.
        for (TextView t : Ui.all(Ui.root(pictures), TextView.class)) if ("分享".contentEquals(t.getText())) share = t;
        FindNav.click(share);
        // The share choices open as a dialog, so the latest dialog Robolectric recorded is
        // searched for the rlYxContacts entry.
        FindNav.click(ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_share_rlYxContacts));
        FriendSelectAty friends = TestApp.open(TestApp.started(pictures));
        FindNav.click(friends.findViewById(R.id.ll_group));
        GroupsSelectAty groups = TestApp.open(TestApp.started(friends));
        final ListView list = (ListView) groups.findViewById(R.id.a_group_list_lvGroup);
        // Waits for three entries in the group list; populateItems then has Robolectric build
        // every row's view, so an error in the row adapter fails the test here.
        TestApp.waitFor(() -> list.getCount() == 3);
        shadowOf(list).populateItems();
    }

    @Test
    public void articleOpensItsPageOnTheBackend() throws Exception {
        NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        // Row 1 is the article, which opens NewsDetailActivity and shows it in a WebView.
        FindNav.click(FindNav.row(firstChannel(newsMain), 1));
        NewsDetailActivity detail = TestApp.open(TestApp.started(newsMain));
        // Robolectric's WebView records the URL without loading it, so the test fetches that URL
        // from the backend itself and looks for the article's text in the returned page.
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("backend.url")));
        assertTrue(TestApp.fetch(url).contains("四月二十日，我园在操场举办春季亲子运动会。"));
    }

    @Test
    public void channelNewsCollectedAndCommented() throws Exception {
        final NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        RecyclerView list = firstChannel(newsMain);
        // The channel's newest item is a picture news (see picturesNews); the one below is an article.
        TextView title = (TextView) FindNav.row(list, 1).findViewById(R.id.tvTitle);
        // Keeps the title before opening the item, so it can be compared later with the row in
        // 我的收藏.
        String newsTitle = title.getText().toString();
        FindNav.click(FindNav.row(list, 1));
        NewsDetailActivity detail = TestApp.open(TestApp.started(newsMain));

        FindNav.click(detail.findViewById(R.id.iv_collect));
        // The collect tap must end with the 收藏成功! toast before the test goes on to comment.
        TestApp.toast("收藏成功!");

        FindNav.click(detail.findViewById(R.id.ll_write));
        // The comment input is a PopupWindow held in a private field and not reachable through the
        // activity's views, so it is read by reflection; renaming mInputPopupWindow makes this
        // test fail with NoSuchFieldException.
        java.lang.reflect.Field popup = NewsDetailActivity.class.getDeclaredField("mInputPopupWindow");
        popup.setAccessible(true);
        PopupWindow input = (PopupWindow) popup.get(detail);
        ((EditText) input.getContentView().findViewById(R.id.v_text_input_etInput)).setText("活动办得真好");
        FindNav.click(input.getContentView().findViewById(R.id.v_text_input_btnOK));
        TestApp.toast("评论成功!");

        // clickOpen waits until iv_comment exists, taps it and opens the comment list screen it
        // starts.
        NewsCommentActivity comments = FindNav.clickOpen(detail, R.id.iv_comment);
        RecyclerView commentList = (RecyclerView) comments.findViewById(R.id.rv_main);
        // The list has two rows, and the new comment is at position 1.
        assertEquals(2, rows(commentList));
        assertEquals("活动办得真好", ((TextView) FindNav.row(commentList, 1).findViewById(R.id.i_news_comment_tvComment)).getText().toString());

        // collections leaves the 我的 tab selected on newsMain, and the 我的评论 step below depends on
        // that.
        RecyclerView collected = collections(newsMain);
        assertEquals(1, rows(collected));
        assertEquals(newsTitle, ((TextView) FindNav.row(collected, 0).findViewById(R.id.tvTitle)).getText().toString());

        // Because collections has already shown the 我的 tab, NewsMyFragment has a view here and
        // needs no wait of its own.
        FindNav.click(FindNav.fragment(newsMain, NewsMyFragment.class).getView().findViewById(R.id.ll_comment));
        NewsMyJoinActivity joined = TestApp.open(TestApp.started(newsMain));
        View mine = FindNav.row((RecyclerView) joined.findViewById(R.id.rv_content), 0);
        // tvCommentCount shows the user's own comment after the 我的评论: prefix.
        assertEquals("我的评论:活动办得真好", ((TextView) mine.findViewById(R.id.tvCommentCount)).getText().toString());
    }

    /** 我的 → 我的收藏 of the news main page: the collected news list. */
    private static RecyclerView collections(final NewsMainActivity newsMain) {
        // The tab's fragment may get its view only after the click has been handled, so the wait
        // comes before ll_collect is looked up.
        FindNav.click(newsMain.findViewById(R.id.tv_mine));
        TestApp.waitFor(() -> FindNav.fragment(newsMain, NewsMyFragment.class).getView() != null);
        FindNav.click(FindNav.fragment(newsMain, NewsMyFragment.class).getView().findViewById(R.id.ll_collect));
        NewsCollectActivity collects = TestApp.open(TestApp.started(newsMain));
        // Returned before the collected list has loaded; callers wait on it with rows or
        // FindNav.row.
        return (RecyclerView) collects.findViewById(R.id.rv_main);
    }

    /** A news item without pictures, collected from the home page's 艺术中心资讯, lists in 我的收藏. */
    @Test
    public void collectedNewsWithoutPicturesLists() {
        MainzActivity main = TestApp.loginToMain("parent");
        // tv_act_classroom_more opens the 艺术中心资讯 list in HomeChildInformationActivity, whose list
        // fragment firstChannel finds too.
        FindNav.click(main.findViewById(R.id.tv_act_classroom_more));
        HomeChildInformationActivity arts = TestApp.open(TestApp.started(main));
        FindNav.click(FindNav.row(firstChannel(arts), 0));
        NewsDetailActivity detail = TestApp.open(TestApp.started(arts));
        FindNav.click(detail.findViewById(R.id.iv_collect));
        TestApp.toast("收藏成功!");
        // The find tab is opened only after the collect toast, so 我的收藏 loads after the item was
        // saved; findTile reuses the same main screen.
        View row = FindNav.row(collections(FindNav.findTile(main, 0)), 0);
        assertEquals("少儿美术作品展开幕", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** 我的 → 我的分享: the 学校新闻 tab lists the news the teacher shared, and where to. */
    @Test
    public void mySharesListTheSharedNews() {
        final NewsMainActivity newsMain = FindNav.findTile(TestApp.loginToMain("teacher"), 0);
        FindNav.click(newsMain.findViewById(R.id.tv_mine));
        TestApp.waitFor(() -> FindNav.fragment(newsMain, NewsMyFragment.class).getView() != null);
        FindNav.click(FindNav.fragment(newsMain, NewsMyFragment.class).getView().findViewById(R.id.ll_share));
        final NewsShareActivity shares = TestApp.open(TestApp.started(newsMain));
        ((ViewPager) shares.findViewById(R.id.vp_container)).setCurrentItem(1);
        final android.support.v4.app.Fragment[] school = new android.support.v4.app.Fragment[1];
        TestApp.waitFor(() -> {
            // Only the activity's own manager is walked, so the share fragments must be its direct
            // children; every match is checked and the last one kept.
            for (android.support.v4.app.Fragment f : shares.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewsShareFragment && f.getArguments().getInt("newsType") == 1 && f.getView() != null) school[0] = f;
            }
            return school[0] != null;
        });
        View shared = FindNav.row((RecyclerView) school[0].getView().findViewById(R.id.rv_main), 0);
        assertEquals("如何培养孩子的阅读习惯", ((TextView) shared.findViewById(R.id.tvTitle)).getText().toString());
        // In this list, tvCommentCount shows where the news was shared to rather than a comment
        // count.
        assertEquals("分享到微信", ((TextView) shared.findViewById(R.id.tvCommentCount)).getText().toString());
    }

    /** The channel ids the backend holds for the logged-in user, in their sort order. */
    private static String savedChannels() {
        // Only rows whose userId matches the logged-in user, as LocalStorageHelper reports it, are
        // read.
        List<JsonObject> rows = TestApp.server().store.rows("newsCategoryUsers", Store.eq("userId", LocalStorageHelper.getUserId()));
        List<String> ids = new ArrayList<>();
        // Orders the ids by trying each sort value from 0 to size-1, so a row whose sort falls
        // outside that range is dropped and rows sharing one sort all appear. Example: sorts 0 and
        // 1 with categoryIds 1 and 3 give the list 1, 3, which toString prints as "[1, 3]".
        for (int sort = 0; sort < rows.size(); sort++) {
            for (JsonObject r : rows) {
                if (r.get("sort").getAsInt() == sort) {
                    ids.add(r.get("categoryId").getAsString());
                }
            }
        }
        return ids.toString();
    }

    /** Waits until the page shows the number of channel tabs that a saved edit rebuilds it with. */
    private static void waitPages(final ViewPager pager, final int pages) {
        // Polls instead of reading the count once, so a pager rebuilt on a later looper turn is
        // still seen.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == pages;
            }
        });
    }

    @Test
    public void channelEditorRemovesAndAddsChannels() {
        // The editor saves under the chosen school (Ui.login saves it as SelectSchoolAty does).
        NewsMainActivity newsMain = FindNav.findTile(Ui.login("teacher"), 0);
        // Waits for the first channel's data, so the pager has its channel tabs before they are
        // counted.
        FindNav.row(firstChannel(newsMain), 0);
        CommonNewsFragment news = FindNav.fragment(newsMain, CommonNewsFragment.class);
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        FindNav.click(news.getView().findViewById(R.id.iv_manage_channel));
        // Idles the looper so the channel dialog, a fragment added under the tag CHANNEL to
        // CommonNewsFragment's child manager, is attached and has a view.
        ShadowLooper.idleMainLooper();
        View dialog = news.getChildFragmentManager().findFragmentByTag("CHANNEL").getView();

        TextView edit = (TextView) dialog.findViewById(R.id.tvEdit);
        FindNav.click(edit);
        // In edit mode tvEdit reads 完成, and the rows of my channels show their delete icons.
        assertEquals("完成", edit.getText().toString());
        RecyclerView mine = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        assertEquals("育儿", ((TextView) FindNav.row(mine, 1).findViewById(R.id.tvChannel)).getText().toString());
        // Deleting 育儿, row 1, should leave one tab and one saved id.
        FindNav.click(FindNav.row(mine, 1).findViewById(R.id.ivDelete));
        waitPages(pager, 1);
        assertEquals("[1]", savedChannels());

        // rv_main lists the channels not chosen, each shown with a leading +; tapping one adds it.
        RecyclerView others = (RecyclerView) dialog.findViewById(R.id.rv_main);
        assertEquals("+健康", ((TextView) FindNav.row(others, 0).findViewById(R.id.tvChannel)).getText().toString());
        FindNav.click(FindNav.row(others, 0));
        waitPages(pager, 2);
        assertEquals("[1, 3]", savedChannels());
        // The added channel is appended, so it becomes the second tab.
        assertEquals("健康", pager.getAdapter().getPageTitle(1).toString());
    }
}
