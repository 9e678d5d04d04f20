/*
 * Tests for the school contacts screen, which lists staff by department, and the class contacts
 * screen, which shows one tab per class the user belongs to. Each test signs in through
 * contacts(), opens one of these screens from 通讯录 and finds people by name in the list adapters.
 * page() lays the ViewPager out so that its fragments exist before a page's views are read. The
 * rotation tests rebuild the screen from the intent that started it, lay it out, recreate it and
 * read the restored page. The class screen loads its classes in the background, so the tests wait
 * for the tabs or the pager adapter before using them.
 */
package com.ixdador.friend.chat;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.school.SchoolClazzContactsAty;
import com.ixdador.friend.ui.contacts.school.SchoolContactsAty;
import com.ixdador.friend.ui.mine.setting.SettingNoticeAty;
import com.ixdador.friend.widget.pinyinsort.PinyinAdapter;
import com.ixdador.friend.widget.treeview.TreeView;
import com.ixdador.friend.widget.treeview.TreeViewAdapter;

import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** School and class contacts: the school's staff by department, the user's classes with their members. */
@RunWith(RobolectricTestRunner.class)
public class SchoolContactsTest {

    /** Logs in and opens 通讯录. */
    static FragmentActivity contacts(String account) {
        // Notification sound is turned off before signing in, as in the other chat tests.
        WCApplication.getSharedPreferences().edit().putBoolean(SettingNoticeAty.KEY_NOTICE_VOICE, false).commit();
        MainzActivity main = TestApp.loginToMain(account);
        // 通讯录 is opened from the main screen, and the screen it starts is returned.
        main.findViewById(R.id.f_mine_contacts).performClick();
        return TestApp.next(main);
    }

    /** Lays the pager out so that it makes its pages, and returns the page in front. */
    static Fragment page(FragmentActivity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.a_school_contacts_vpContacts);
        // Without a measure and layout pass the pager creates no fragments, so the fragment list
        // would be empty. The 480 by 800 size only has to be exact and non-zero.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        // The first fragment in the manager's list is taken as the page in front; with a single
        // layout pass that is page 0.
        return a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void schoolContactsListStaffByDepartment() {
        FragmentActivity contacts = contacts("teacher");
        contacts.findViewById(R.id.publicContacts).performClick();
        FragmentActivity school = TestApp.next(contacts);
        TreeView tree = (TreeView) page(school).getView().findViewById(R.id.f_clazz_contacts_trvUserList);
        TreeViewAdapter adapter = (TreeViewAdapter) tree.getExpandableListAdapter();
        int[] pos = ChatTest.find(adapter, "赵校长");
        // Each section of the tree is a department, and the section a person is found in gives
        // that person's department.
        assertEquals("校长室", adapter.getGroup(pos[0]).getDepartment());
        pos = ChatTest.find(adapter, "王老师");
        assertEquals("教务处", adapter.getGroup(pos[0]).getDepartment());
        // The seeded school staff fall into exactly three departments.
        assertEquals(3, adapter.getGroupCount());

        // The section must be expanded for its child to have a flat list position; otherwise the
        // click would not land on the person.
        tree.expandGroup(pos[0]);
        tree.performItemClick(adapter.getChildView(pos[0], pos[1], false, null, tree),
                tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(pos[0], pos[1])), 0);
        Activity detail = TestApp.next(school);
        assertTrue(detail instanceof DetailFriendAty);
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.a_detail_friend_tvNickName)).getText().toString());
    }

    @Test
    public void clazzContactsListTheTeachersClasses() {
        FragmentActivity contacts = contacts("teacher");
        contacts.findViewById(R.id.publicClazzContacts).performClick();
        final FragmentActivity clazz = TestApp.next(contacts);
        // Tabs are added only once the user's classes have loaded, so the test waits until both of
        // the teacher's classes are there.
        final TabLayout tabs = (TabLayout) clazz.findViewById(R.id.a_school_contacts_tpiTitle);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        assertEquals("大班大一班", tabs.getTabAt(0).getText().toString());
        assertEquals("中班中一班", tabs.getTabAt(1).getText().toString());

        View page = page(clazz).getView();
        PinyinAdapter adapter = (PinyinAdapter) ((PullToRefreshExpandableListView) page.findViewById(R.id.f_contacts_exlistview))
                .getRefreshableView().getExpandableListAdapter();
        ChatTest.find(adapter, "王老师");
        ChatTest.find(adapter, "李小明");
        ChatTest.find(adapter, "李妈妈");
        // The count label for the first class sums its members by role: one student and one
        // parent.
        assertEquals("学生:1人  家长:1人", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
    }

    /** Turning the phone recreates the school contacts screen; its restored page still lists the school's staff. */
    @Test
    public void schoolContactsSurviveRotation() {
        FragmentActivity contacts = contacts("teacher");
        contacts.findViewById(R.id.publicContacts).performClick();
        // The screen is rebuilt outside the normal start path from the intent that opened it, so
        // its controller can later recreate it.
        ActivityController<SchoolContactsAty> c = Robolectric.buildActivity(SchoolContactsAty.class, TestApp.started(contacts)).setup();
        // The pages are made before recreating, so there are fragments for the recreated screen to
        // restore.
        page(c.get());
        // recreate tears the activity down and builds it again from its saved state, as a rotation
        // does; page() lays the new pager out and takes its restored page.
        TreeView tree = (TreeView) page(c.recreate().get()).getView().findViewById(R.id.f_clazz_contacts_trvUserList);
        ChatTest.find(tree.getExpandableListAdapter(), "赵校长");
    }

    /** Turning the phone recreates the class contacts screen with its restored pages, which must not crash it and still list the class. */
    @Test
    public void clazzContactsSurviveRotation() {
        FragmentActivity contacts = contacts("teacher");
        contacts.findViewById(R.id.publicClazzContacts).performClick();
        ActivityController<SchoolClazzContactsAty> c = Robolectric.buildActivity(SchoolClazzContactsAty.class, TestApp.started(contacts)).setup();
        // The tabs must be loaded before each layout pass, both before and after the recreate,
        // because the class pages are made from the loaded classes.
        page(waitForTabs(c.get()));
        View page = page(waitForTabs(c.recreate().get())).getView();
        ChatTest.find(((PullToRefreshExpandableListView) page.findViewById(R.id.f_contacts_exlistview))
                .getRefreshableView().getExpandableListAdapter(), "王老师");
    }

    /**
     * Returns the same activity so that the wait can be written inline within page(...).
     */
    private static FragmentActivity waitForTabs(FragmentActivity clazz) {
        final TabLayout tabs = (TabLayout) clazz.findViewById(R.id.a_school_contacts_tpiTitle);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        return clazz;
    }

    @Test
    public void parentSeesOnlyTheChildsClass() {
        // The parent2 account has a child in a single class, so only that class should be offered.
        FragmentActivity contacts = contacts("parent2");
        contacts.findViewById(R.id.publicClazzContacts).performClick();
        final FragmentActivity clazz = TestApp.next(contacts);
        final ViewPager pager = (ViewPager) clazz.findViewById(R.id.a_school_contacts_vpContacts);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A parent with one class may get no tabs at all, so the test waits for the pager
                // adapter to be set rather than for a tab count.
                return pager.getAdapter() != null;
            }
        });
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("中班中一班", pager.getAdapter().getPageTitle(0).toString());
        // With only one class the tab strip is either hidden or has no tabs.
        assertTrue(clazz.findViewById(R.id.a_school_contacts_tpiTitle).getVisibility() != View.VISIBLE
                || ((TabLayout) clazz.findViewById(R.id.a_school_contacts_tpiTitle)).getTabCount() == 0);
    }
}
