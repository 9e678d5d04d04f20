/*
 * Checks the main screen after logging in as seeded or freshly inserted users. It covers a
 * teacher's home menu grid, the tab pages and title, and the menu-setting screen's delete, add and
 * save. It also covers the banner and news bar, and logging out from settings. Screens.row waits
 * for a RecyclerView to hold enough rows and lays it out, so rows can be read and clicked; title
 * reads a row's label. menuSettingWithFirstDeleted is the shared setup of the two menu-setting
 * tests. Each of those tests uses its own login, so its changes reach no other test.
 */
package com.ixdador.friend.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyStudentActivity;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;
import com.ixdador.friend.ui.login.LoginzActivity;
import com.ixdador.friend.ui.mine.setting.SettingAty;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: the home menu grid of the user's role, its keys, the menu settings, the banner and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void start() {
        TestApp.start();
    }

    /**
     * Reads a menu row's label. The row must contain i_msg_select_userview_tvTitle, or
     * findViewById returns null and this throws.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.i_msg_select_userview_tvTitle)).getText().toString();
    }

    @Test
    public void homeGridShowsRoleMenusAndOpensKeyScreen() {
        MainzActivity main = TestApp.loginToMain("teacher");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.f_main_gvMenu);
        // Row 0 is taken after waiting for at least eight rows. The count is then asserted to be
        // exactly eight, with row index 7 being 更多.
        View first = Screens.row(grid, 8, 0);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("我的学员", title(first));
        assertEquals("更多", title(Screens.row(grid, 8, 7)));
        // The click is held back until the app's gathered menu list contains tea_myStudent.
        TestApp.waitFor(() -> WCApplication.getInstance().getGatherMenuList().contains("tea_myStudent"));
        Screens.click(first, R.id.i_main_menu_divMenu);
        // the screen gets the role's gathered menu entry (it has the name the user's own row lacks)
        Intent open = Screens.next(main, TeacherMyStudentActivity.class);
        // The menu extra must be a WisdomAppMenu parcelable whose name matches the grid label.
        assertEquals("我的学员", ((WisdomAppMenu) open.getParcelableExtra("menu")).name);
    }

    @Test
    public void tabsSwitchPagesAndTitle() {
        MainzActivity main = TestApp.loginToMain("parent");
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_container);
        TextView title = (TextView) main.findViewById(R.id.v_common_title_tvTitle);
        // The home tab shows 西安基地 as the shared title for this parent.
        assertEquals("西安基地", title.getText().toString());
        Screens.click(main, R.id.rl_find);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("发现", title.getText().toString());
        Screens.click(main, R.id.rl_mine);
        assertEquals(2, pages.getCurrentItem());
        // On the mine tab the shared title bar v_title is hidden instead of retitled.
        assertEquals(View.GONE, main.findViewById(R.id.v_title).getVisibility());
        Screens.click(main, R.id.rl_home);
        assertEquals(0, pages.getCurrentItem());
        // Returning to home restores both page 0 and the 西安基地 title.
        assertEquals("西安基地", title.getText().toString());
    }

    /**
     * A teacher of its own (so the seeded users keep their menus) opens 菜单设置 from the home grid and deletes the
     * first of the seven chosen menus.
     */
    private static MenuSettingAty menuSettingWithFirstDeleted(String login, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("login", login);
        u.addProperty("password", "123456");
        u.addProperty("name", name);
        JsonArray roles = new JsonArray();
        roles.add("ROLE_TEACHER");
        u.add("roles", roles);
        TestApp.server().store.insert("users", u);

        MainzActivity main = TestApp.loginToMain(login);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.f_main_gvMenu);
        // Row 7 of the eight-row grid is the 更多 entry, which opens the menu-setting screen.
        Screens.click(Screens.row(grid, 8, 7), R.id.i_main_menu_divMenu);
        MenuSettingAty setting = TestApp.open(Screens.next(main, MenuSettingAty.class));
        RecyclerView top = (RecyclerView) setting.findViewById(R.id.recy_top);
        // Clicking row 0 of the seven chosen menus in recy_top deletes it. Its toast is awaited
        // rather than read at once.
        Screens.click(Screens.row(top, 7, 0));
        Screens.waitToast("删除成功");
        return setting;
    }

    @Test
    public void menuSettingChoiceIsKept() {
        MenuSettingAty setting = menuSettingWithFirstDeleted("menuteacher", "菜单老师");
        RecyclerView top = (RecyclerView) setting.findViewById(R.id.recy_top);
        // Seven chosen menus minus the deleted one leave six.
        assertEquals(6, top.getAdapter().getItemCount());
        // the drawer lists the role's two sections; the eighth menu of the first is not chosen yet
        RecyclerView sections = (RecyclerView) setting.findViewById(R.id.rv_right);
        // Row 0 of the two sections holds its own sub-menu list. Screens.row waits for 14 entries
        // there, and index 7 is the eighth, the one not yet chosen.
        RecyclerView staff = (RecyclerView) Screens.row(sections, 2, 0).findViewById(R.id.rv_sub_menu);
        assertEquals(2, sections.getAdapter().getItemCount());
        Screens.click(Screens.row(staff, 14, 7), R.id.div_avatar);
        Screens.waitToast("学员请假添加成功");
        // Only the save sends the choice to the server, so the next login sees it.
        Screens.click(setting, R.id.tv_save);
        Screens.waitToast("保存成功");

        MainzActivity again = TestApp.loginToMain("menuteacher");
        RecyclerView grid2 = (RecyclerView) again.findViewById(R.id.f_main_gvMenu);
        // After the save, 取消预约管理 leads the grid and the added 学员请假 sits at index 6. That makes six
        // kept plus one added, seven, and the 更多 row brings the count to eight.
        assertEquals("取消预约管理", title(Screens.row(grid2, 8, 0)));
        assertEquals("学员请假", title(Screens.row(grid2, 8, 6)));
        assertEquals(8, grid2.getAdapter().getItemCount());
    }

    @Test
    public void menuDeletedStaysDeletedWhenTheDrawerCloses() {
        MenuSettingAty setting = menuSettingWithFirstDeleted("drawerteacher", "抽屉老师");
        RecyclerView top = (RecyclerView) setting.findViewById(R.id.recy_top);
        // a look at all menus in the drawer and back
        SlidingDrawer drawer = (SlidingDrawer) setting.findViewById(R.id.sliding);
        drawer.open();
        drawer.close();
        // Opening and closing the drawer must not bring the deleted menu back into recy_top.
        assertEquals(6, top.getAdapter().getItemCount());
        Screens.click(setting, R.id.tv_save);
        Screens.waitToast("保存成功");

        RecyclerView grid = (RecyclerView) TestApp.loginToMain("drawerteacher").findViewById(R.id.f_main_gvMenu);
        assertEquals("取消预约管理", title(Screens.row(grid, 7, 0)));
        // With six menus chosen, the grid has seven rows, one fewer than the usual eight.
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    @Test
    public void bannerOpensItsPage() {
        MainzActivity main = TestApp.loginToMain("parent");
        final Banner banner = (Banner) main.findViewById(R.id.banner);
        // The banner's first child is taken to be its ViewPager.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for four pages and at least one laid-out child, so child 0 exists to be
                // clicked below.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 4 && pager.getChildCount() > 0;
            }
        });
        // the news bar shows the parent's two messages, one on each line
        View second = ((android.widget.ViewFlipper) main.findViewById(R.id.marqueeView2)).getChildAt(0);
        // The first flipper child must be a TextView holding the first message.
        assertEquals("大一班明天组织春游，请准备好水壶和帽子。", ((TextView) second).getText().toString());
        Screens.click(pager.getChildAt(0));
        Intent page = Screens.next(main, SuperWebAty.class);
        // The URL also serves as the failure message. Any host is accepted, with either
        // spring.html or sports.html under /static/page/.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches("http://.*/static/page/(spring|sports)\\.html"));
    }

    @Test
    public void logoutReturnsToLogin() {
        MainzActivity main = TestApp.loginToMain("teacher");
        Screens.click(main, R.id.rl_mine);
        Screens.click(main, R.id.iv_setting);
        SettingAty setting = TestApp.open(Screens.next(main, SettingAty.class));
        Screens.click(setting, R.id.a_setting_logout);
        // The logout asks for confirmation; bt_ok in the latest dialog confirms it.
        Screens.click(ShadowDialog.getLatestDialog(), R.id.bt_ok);
        Screens.next(setting, LoginzActivity.class);
        // After returning to login, the stored session must be gone.
        assertFalse(LocalStorageHelper.isLogin());
    }
}
