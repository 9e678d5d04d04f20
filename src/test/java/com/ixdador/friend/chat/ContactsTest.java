/*
 * Exercises contact and group screens reached from the contacts tab: finding a friend or a
 * stranger by account, sending a friend request and accepting it from the other account, input
 * checks on the find screen, and creating and joining groups. Each test logs in through ChatTest,
 * opens the add-friend screen from the contacts screen and follows each screen the taps start.
 * Results are checked through toasts, the class of the screen that opens, list rows and, for an
 * accepted request, the backend store's friends rows.
 */
package com.ixdador.friend.chat;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.DetailStrangerAty;
import com.ixdador.friend.ui.contacts.groups.GroupCreateCompleteAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contacts and groups: find a friend or a stranger by account, create a group, join one by its number. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** 通讯录 → 添加朋友. */
    private static Activity findFriendScreen(FragmentActivity contacts) {
        contacts.findViewById(R.id.addFriend).performClick();
        // The add-friend screen is the activity this tap starts, taken from the contacts screen.
        return TestApp.next(contacts);
    }

    @Test
    public void findFriendAndStrangerByAccount() {
        FragmentActivity contacts = ChatTest.openContacts("parent");
        // The friend or stranger screen is chosen from the contacts the list has stored.
        ChatTest.waitContact(contacts, "王老师");
        Activity find = findFriendScreen(contacts);
        EditText account = (EditText) find.findViewById(R.id.editTextAccount);

        account.setText("teacher");
        find.findViewById(R.id.btnFind).performClick();
        Activity friend = TestApp.next(find);
        // A known contact must open the friend detail screen.
        assertTrue(friend instanceof DetailFriendAty);
        assertEquals("王老师", ((TextView) friend.findViewById(R.id.a_detail_friend_tvNickName)).getText().toString());

        account.setText("13800000005");
        find.findViewById(R.id.btnFind).performClick();
        Activity stranger = TestApp.next(find);
        // An account not among the stored contacts opens the stranger screen instead, with that
        // user's address shown.
        assertTrue(stranger instanceof DetailStrangerAty);
        assertEquals("张爸爸", ((TextView) stranger.findViewById(R.id.a_detail_friend_tvNickName)).getText().toString());
        assertEquals("幸福路 3 号", ((TextView) stranger.findViewById(R.id.a_detail_friend_tvAddress)).getText().toString());
        stranger.findViewById(R.id.a_detail_friend_btSend).performClick();
        TestApp.toast("申请添加好友成功，等待对方确认");
        // Sending the request closes the stranger screen.
        assertTrue(stranger.isFinishing());
    }

    @Test
    public void friendRequestReachesTheOtherAndIsAccepted() {
        Activity find = findFriendScreen(ChatTest.openContacts("parent"));
        ((EditText) find.findViewById(R.id.editTextAccount)).setText("13800000005");
        find.findViewById(R.id.btnFind).performClick();
        TestApp.next(find).findViewById(R.id.a_detail_friend_btSend).performClick();
        TestApp.toast("申请添加好友成功，等待对方确认");

        // 张爸爸 gets it in 我的消息 → 好友通知 and agrees
        ListView rows = ChatTest.pushList(1003, "parent2", "好友通知");
        // The first real row sits just after the list's header views, so its index is the header
        // count.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("李妈妈申请添加你为好友", ((TextView) row.findViewById(R.id.i_push_friend_tvValidateInfo)).getText().toString());
        row.findViewById(R.id.i_push_friend_btAgree).performClick();
        // The result text is rebuilt from the adapter on each poll, because the agree tap changes
        // it only after the backend answers.
        TestApp.waitFor(() -> "已同意".equals(((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.i_push_friend_tvResult)).getText().toString()));
        // Exactly one friends row must link 1003 to 1005 once the request is agreed.
        assertEquals(1, TestApp.server().store.rows("friends", Store.eq("userId", 1003).and(Store.eq("friendId", 1005))).size());
    }

    @Test
    public void findRefusesEmptyAndOwnAccount() {
        Activity find = findFriendScreen(ChatTest.openContacts("parent"));
        find.findViewById(R.id.btnFind).performClick();
        // An empty account is refused before any search starts.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.editTextAccount)).setText("13800000003");
        find.findViewById(R.id.btnFind).performClick();
        // This number is refused with the toast for adding yourself.
        TestApp.toast("你不能添加自己到通讯录");
    }

    @Test
    public void createGroupShowsInGroupList() {
        FragmentActivity contacts = ChatTest.openContacts("teacher");
        Activity find = findFriendScreen(contacts);
        find.findViewById(R.id.createGroup).performClick();
        Activity create = TestApp.next(find);
        create.findViewById(R.id.v_common_button_btnOK).performClick();
        // Name and description are checked in that order; each tap fails on the first empty field
        // and shows its toast.
        assertEquals("群名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.a_group_create_tvGroupName)).setText("春游小分队");
        create.findViewById(R.id.v_common_button_btnOK).performClick();
        assertEquals("群描述不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.a_group_create_etGroupDesc)).setText("四月春游");
        create.findViewById(R.id.v_common_button_btnOK).performClick();
        // With both fields filled, the tap opens the completion screen.
        assertTrue(TestApp.next(create) instanceof GroupCreateCompleteAty);

        contacts.findViewById(R.id.groupChat).performClick();
        Activity groups = TestApp.next(contacts);
        // clickRow waits until a row shows the new group's name, so the group list must contain
        // the group just created.
        ChatTest.clickRow((ListView) groups.findViewById(R.id.a_group_list_lvGroup), "春游小分队");
    }

    @Test
    public void joinGroupByNumber() {
        FragmentActivity contacts = ChatTest.openContacts("parent2");
        Activity find = findFriendScreen(contacts);
        find.findViewById(R.id.joinGroup).performClick();
        Activity join = TestApp.next(find);
        join.findViewById(R.id.v_common_button_btnOK).performClick();
        // An empty search is refused before anything is looked up.
        assertEquals("请输入群号或群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.a_group_join_etInput)).setText("100003");
        join.findViewById(R.id.v_common_button_btnOK).performClick();
        ChatTest.clickRow((ListView) join.findViewById(R.id.a_group_join_listView), "教职工群");
        Activity detail = TestApp.next(join);
        // The detail screen must show the number that was searched for.
        assertEquals("100003", ((TextView) detail.findViewById(R.id.a_group_search_detail_tvGroupCode)).getText().toString());
        detail.findViewById(R.id.v_common_button_btnOK).performClick();
        TestApp.toast("已加入该群");

        contacts.findViewById(R.id.groupChat).performClick();
        Activity groups = TestApp.next(contacts);
        // The joined group must appear in this account's group list.
        ChatTest.clickRow((ListView) groups.findViewById(R.id.a_group_list_lvGroup), "教职工群");
    }
}
