/*
 * Tests for linking users found by phone number: the teacher searches for a number, opens the
 * single result and sends a link request. The request is then read by the other user from the push
 * list, and accepting it must store a relation. A second test covers the search form's checks on
 * empty, short and unknown input. findUsers prepares each test by turning off notification sound,
 * signing in and opening the search screen directly with an intent.
 */
package com.ixdador.friend.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.contacts.DetailUserActivity;
import com.ixdador.friend.ui.contacts.FindUserListActivity;
import com.ixdador.friend.ui.contacts.school.FriendLinkAty;
import com.ixdador.friend.ui.mine.setting.SettingNoticeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Linking users: a user found by phone is asked to link (FindUserListActivity, DetailUserActivity); the request
 * reaches that user's push list and is answered on FriendLinkAty. Nothing in the app opens FindUserListActivity,
 * so the test starts it as an intent would.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkUserTest {

    private static Activity findUsers(String account) {
        // Notification sound is turned off before signing in, so the setting is already stored
        // when the main screen starts.
        WCApplication.getSharedPreferences().edit().putBoolean(SettingNoticeAty.KEY_NOTICE_VOICE, false).commit();
        MainzActivity main = TestApp.loginToMain(account);
        // The search screen is opened straight from the main screen with an explicit intent.
        return TestApp.open(new Intent(main, FindUserListActivity.class));
    }

    @Test
    public void linkRequestIsAnsweredFromPushList() {
        Activity find = findUsers("teacher");
        ((EditText) find.findViewById(R.id.a_group_join_etInput)).setText("13800000003");
        find.findViewById(R.id.v_common_button_btnOK).performClick();
        final ListView lv = (ListView) find.findViewById(R.id.a_group_join_listView);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search runs in the background; the list has results only once the adapter is
                // set and holds exactly the one user with that number.
                return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
            }
        });
        // The row view is built from the adapter and clicked at position 0, which opens that
        // user's detail screen.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = TestApp.next(find);
        assertTrue(detail instanceof DetailUserActivity);
        assertEquals("李妈妈", ((TextView) detail.findViewById(R.id.a_detail_friend_tvNickName)).getText().toString());
        detail.findViewById(R.id.a_detail_friend_btSend).performClick();
        TestApp.toast("您的智慧校园关联请求已发送,正在等待对方确认!");

        // the parent gets the request as a push, in 我的消息 → the link list
        ListView rows = ChatTest.pushList(1002, "parent", "关联提醒");
        // The first row after any header views is the first push in the list, which is the link
        // request just sent.
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.i_push_friend_llTitle).performClick();
        // The push list's activity is taken from the ListView's context so the next screen can be
        // looked up from it.
        final Activity link = TestApp.next((Activity) rows.getContext());
        assertTrue(link instanceof FriendLinkAty);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The link screen has loaded once it shows the requester's phone number, that of
                // the teacher account.
                return "13800000002".equals(((TextView) link.findViewById(R.id.tv_user_phone)).getText().toString());
            }
        });
        link.findViewById(R.id.a_detail_friend_btSend).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return link.isFinishing();
            }
        });
        // Accepting must store a relation whose linkedId is 1003, the user the teacher found by
        // number.
        assertNotNull(TestApp.server().store.find("relations", "linkedId", 1003));
    }

    @Test
    public void searchRefusesEmptyShortAndUnknownInput() {
        Activity find = findUsers("teacher");
        // With the field left empty the search is refused with a prompt.
        find.findViewById(R.id.v_common_button_btnOK).performClick();
        assertEquals("请输入亦信号/手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.a_group_join_etInput)).setText("138");
        find.findViewById(R.id.v_common_button_btnOK).performClick();
        // Three digits are fewer than the six characters the search requires.
        assertEquals("请输入至少6位数字或字母", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.a_group_join_etInput)).setText("13900000000");
        find.findViewById(R.id.v_common_button_btnOK).performClick();
        // A valid number that matches no user still reaches the server, so its answer comes back
        // as a later toast, checked with TestApp.toast.
        TestApp.toast("未查到该用户");
    }
}
