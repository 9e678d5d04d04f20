/*
 * Drives WisdomCampusSchoolNewsAty under Robolectric, reached from the title OK button of
 * PersonalSchoolNewsListAty. setUp logs in a teacher and stores the opened publish screen in
 * publish; headChoosesTheNewsType logs in again as head and replaces it. The main test fills in
 * title, text, cover and receivers, publishes, then opens SchoolNewsListAty with the same
 * classActivity menu and checks that the item heads it and that its cover loads through Glide. The
 * last test checks which toasts stop a publish with no title or content.
 */
package com.ixdador.friend.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.ui.find.pschool.PersonalSchoolNewsListAty;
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

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing school news: a teacher writes a news item with a cover and a text block, picks the teachers as receivers,
 * publishes, and the item heads the school's list of its type with its cover. A teacher holds no admin role, so the
 * screen fixes the type to 班级每日活动 (the classActivity menu).
 */
@RunWith(RobolectricTestRunner.class)
public class FindSchoolNewsPublishTest {

    /**
     * The publish screen that setUp opens; addText and the tests act on it.
     */
    private WisdomCampusSchoolNewsAty publish;

    @Before
    public void setUp() {
        FindNav.resetClicks();
        TestApp.loginToMain("teacher");
        // The screen is started directly with a menu intent rather than reached by taps.
        PersonalSchoolNewsListAty mine = TestApp.open(menu(PersonalSchoolNewsListAty.class, "我的新闻"));
        publish = FindNav.clickOpen(mine, R.id.v_common_title_text_tvOK);
    }

    /**
     * Puts the WisdomCampusMenu under the extra key "menu"; menuId is always classActivity here,
     * and only the name differs between the 我的新闻 and 班级活动 screens.
     */
    private static Intent menu(Class<?> screen, String name) {
        WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = "classActivity";
        menu.menuName = name;
        return new Intent(RuntimeEnvironment.application, screen).putExtra("menu", menu);
    }

    /** Adds a text block and types into it. */
    private void addText(String text) {
        FindNav.click(publish.findViewById(R.id.iv_add_text));
        // FindNav.row waits for the block at position 0, so this fills only the first block; a
        // second call would type into that same block.
        RecyclerView blocks = (RecyclerView) publish.findViewById(R.id.rv_content);
        ((EditText) FindNav.row(blocks, 0).findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void headChoosesTheNewsType() {
        // Logs in as head on top of setUp's teacher login and opens a new publish screen, since
        // only a user with an admin role can choose the type.
        TestApp.loginToMain("head");
        PersonalSchoolNewsListAty mine = TestApp.open(menu(PersonalSchoolNewsListAty.class, "我的新闻"));
        publish = FindNav.clickOpen(mine, R.id.v_common_title_text_tvOK);
        FindNav.click(publish.findViewById(R.id.ll_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        // Item 2 of the type dialog, passed with id 2, is 校园招生信息.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("校园招生信息", ((TextView) publish.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void teacherPublishesNewsAndItIsListed() throws Exception {
        // The timestamp makes the title unique between runs, so the list head can only match this
        // publish.
        String title = "班级植树活动" + System.currentTimeMillis();
        assertEquals("班级每日活动", ((TextView) publish.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_title)).setText(title);
        addText("今天下午全班同学在校园里种下了十棵小树。");
        FindNav.click(publish.findViewById(R.id.iv_cover));
        // TestApp.chooseFromAlbum answers the picture chooser that the cover tap opened, with
        // news_cover.jpg from the app's image folder.
        TestApp.chooseFromAlbum(publish, new File(WCApplication.getImageFilePath(publish), "news_cover.jpg"));

        FindNav.click(publish.findViewById(R.id.ll_recivers));
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        // Item 1 of the receivers dialog starts the picker; its intent is kept to hand the result
        // back later.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent pick = TestApp.started(publish);
        Activity picker = TestApp.open(pick);
        final ListView teachers = (ListView) picker.findViewById(R.id.a_msg_selectview_with_title_elvUserList);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teachers.getAdapter() != null && teachers.getAdapter().getCount() > 0;
            }
        });
        // Select-all toggles, so it is tapped only when it is not already selected.
        if (!picker.findViewById(R.id.a_msg_selectview_ivSelectAll).isSelected()) {
            FindNav.click(picker.findViewById(R.id.a_msg_selectview_llSelectAll));
        }
        FindNav.click(picker.findViewById(R.id.v_common_title_text_tvOK));
        // Robolectric does not hand results between activities by itself, so the picker's result
        // code is passed to publish with the picking intent and an empty data Intent.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), new Intent());
        assertTrue(((TextView) publish.findViewById(R.id.tv_receivers)).getText().toString().startsWith("已选择"));

        FindNav.click(publish.findViewById(R.id.v_common_title_text_tvOK));
        TestApp.toast("发布成功");
        assertTrue(publish.isFinishing());

        // Opened with the same classActivity menu, so the list holds the type that was just
        // published.
        SchoolNewsListAty list = TestApp.open(menu(SchoolNewsListAty.class, "班级活动"));
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.rlv_content)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count above the headers plus footers means at least one news row has arrived.
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
            }
        });
        // Data rows start after the header views, so the newest item sits at
        // getHeaderViewsCount().
        TextView first = (TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_title);
        assertEquals(title, first.getText().toString());
        // The cover went to the photo store; the row shows it from there.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        final ImageView cover = (ImageView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.iv_cover);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Glide fades from its placeholder to the loaded picture.
                return cover.getDrawable() instanceof TransitionDrawable
                        && ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable;
            }
        });
    }

    @Test
    public void emptyTitleOrContentIsRefused() {
        // With nothing typed, the title check is the first to refuse.
        FindNav.click(publish.findViewById(R.id.v_common_title_text_tvOK));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_title)).setText("运动会通知");
        FindNav.click(publish.findViewById(R.id.v_common_title_text_tvOK));
        assertEquals("请填写新闻内容", ShadowToast.getTextOfLatestToast());

        // An empty text block counts as no content, and no second block can be added after it.
        FindNav.click(publish.findViewById(R.id.iv_add_text));
        // The second tap hits the empty block made by the first tap and is refused.
        FindNav.click(publish.findViewById(R.id.iv_add_text));
        assertEquals("请先填写内容", ShadowToast.getTextOfLatestToast());
        FindNav.click(publish.findViewById(R.id.v_common_title_text_tvOK));
        assertEquals("请填写新闻内容", ShadowToast.getTextOfLatestToast());
        // After all the refusals the publish screen is still open.
        assertFalse(publish.isFinishing());
    }
}
