/*
 * Checks the school news screens as the head user, starting each one directly with a
 * WisdomCampusMenu intent: the listed news, a row opening its web page, sharing to WeChat, and the
 * consult phone round trip on the publish screen. The list helper waits until a
 * PullToRefreshListView has rows beyond its headers and footers, and the tests reach data rows
 * from getHeaderViewsCount(). Results that screens return are passed back by hand with
 * receiveResult.
 */
package com.ixdador.friend.find;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.ui.WcWebShareAty;
import com.ixdador.friend.ui.find.pschool.PersonalSchoolNewsListAty;
import com.ixdador.friend.ui.find.pschool.SchoolNewsAddPhoneAty;
import com.ixdador.friend.ui.find.pschool.SchoolNewsListAty;
import com.ixdador.friend.ui.find.pschool.WisdomCampusSchoolNewsAty;

import dev.view.pullrefreshview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * School news: the school's news of a menu, the user's own news, a news shared to WeChat, the publish screen's
 * consult phone.
 * No screen of the app opens these lists, so the tests start them with the menu they need.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSchoolNewsTest {

    @Before
    public void setUp() {
        FindNav.resetClicks();
        // Head is the login these tests need; the consult phone type is one a teacher could not
        // choose.
        TestApp.loginToMain("head");
    }

    /**
     * Like the publish test's helper, but the menu id is passed in, campusNews for every test
     * here.
     */
    private static Intent menu(Class<?> screen, String id, String name) {
        WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = id;
        menu.menuName = name;
        return new Intent(RuntimeEnvironment.application, screen).putExtra("menu", menu);
    }

    private static ListView list(android.app.Activity a) {
        // Unwraps the pull-to-refresh view to its inner ListView, where the adapter, headers and
        // footers live.
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.rlv_content)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes only once there are data rows: with one header, one footer and one news
                // item the count is 3, which is greater than 2.
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        return list;
    }

    @Test
    public void schoolNewsOfMenuAndOwnNewsAreListed() {
        SchoolNewsListAty school = TestApp.open(menu(SchoolNewsListAty.class, "campusNews", "校园新闻"));
        ListView rows = list(school);
        // getView builds the first data row directly, with no layout needed.
        TextView title = (TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_title);
        assertEquals("关于端午节放假的通知", title.getText().toString());

        PersonalSchoolNewsListAty mine = TestApp.open(menu(PersonalSchoolNewsListAty.class, "campusNews", "我的新闻"));
        // One own news item: the adapter count minus headers and footers is 1.
        assertEquals(1, list(mine).getAdapter().getCount() - list(mine).getHeaderViewsCount() - list(mine).getFooterViewsCount());
    }

    @Test
    public void newsSharedToWeChatNeedsWeChat() {
        SchoolNewsListAty school = TestApp.open(menu(SchoolNewsListAty.class, "campusNews", "校园新闻"));
        ListView rows = list(school);
        int row = rows.getHeaderViewsCount();
        // The position counts headers, so the first news item is at getHeaderViewsCount().
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        // TestApp.next opens the screen that the row click started.
        WcWebShareAty news = TestApp.next(school);
        news.findViewById(R.id.v_common_title_ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_share_rlWxContacts).performClick();
        // Sharing to WeChat with no WeChat client present ends in this toast.
        TestApp.toast("未安装微信客户端,请先安装");
    }

    @Test
    public void schoolNewsOpensItsPage() throws Exception {
        SchoolNewsListAty school = TestApp.open(menu(SchoolNewsListAty.class, "campusNews", "校园新闻"));
        ListView rows = list(school);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        WcWebShareAty page = TestApp.next(school);
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("backend.url")));
        // The page is fetched from the backend because the WebView only records the URL.
        String html = TestApp.fetch(url);
        assertTrue(html, html.contains("关于端午节放假的通知") && html.contains("六月七日至九日放假，十日正常上课。"));
    }

    @Test
    public void consultPhoneIsCheckedThenReturned() {
        PersonalSchoolNewsListAty mine = TestApp.open(menu(PersonalSchoolNewsListAty.class, "campusNews", "我的新闻"));
        WisdomCampusSchoolNewsAty publish = FindNav.clickOpen(mine, R.id.v_common_title_text_tvOK);
        // 我要咨询 belongs to 校园招生信息, the third type
        FindNav.click(publish.findViewById(R.id.ll_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        // Item 2 of the type dialog, passed with id 2, is the type that shows the consult phone
        // option.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        // cb_phone is visible only once that type is chosen.
        assertTrue(publish.findViewById(R.id.cb_phone).isShown());
        FindNav.click(publish.findViewById(R.id.cb_phone));
        // The intent is kept so the phone screen's result can be handed back to publish.
        Intent phoneIntent = TestApp.started(publish);
        SchoolNewsAddPhoneAty phone = TestApp.open(phoneIntent);
        EditText et = (EditText) phone.findViewById(R.id.et_phone);

        // Five digits is refused: a toast appears and the screen stays open.
        et.setText("12345");
        FindNav.click(phone.findViewById(R.id.v_common_title_text_tvOK));
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());

        // An eleven-digit number is accepted and the phone screen finishes.
        et.setText("13800000001");
        FindNav.click(phone.findViewById(R.id.v_common_title_text_tvOK));
        assertTrue(phone.isFinishing());
        // Passes the phone screen's result code and intent back to publish by hand, as Robolectric
        // does not deliver them itself.
        shadowOf(publish).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13800000001", ((TextView) publish.findViewById(R.id.tv_phone)).getText().toString());
    }
}
