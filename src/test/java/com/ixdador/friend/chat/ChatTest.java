package com.ixdador.friend.chat;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.mine.setting.SettingNoticeAty;

import dev.view.pullrefreshview.PullToRefreshExpandableListView;
import dev.view.pullrefreshview.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Chat: one-to-one messages between the teacher and a parent, through the contacts and message screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Mine tab → 通讯录 → the friend named name → 发消息: the chat screen with that friend. */
    static ChatAty openChatFromContacts(String account, final String name) {
        FragmentActivity contacts = openContacts(account);
        ExpandableListView list = ((PullToRefreshExpandableListView) contacts.findViewById(R.id.f_contacts_exlistview))
                .getRefreshableView();
        list.performItemClick(null, waitContact(contacts, name), 0);
        Activity detail = TestApp.next(contacts);
        detail.findViewById(R.id.a_detail_friend_btSend).performClick();
        return TestApp.next(detail);
    }

    /** Waits until the contacts list shows the friend named name; gives the row's flat position. */
    static int waitContact(FragmentActivity contacts, String name) {
        ExpandableListView list = ((PullToRefreshExpandableListView) contacts.findViewById(R.id.f_contacts_exlistview))
                .getRefreshableView();
        int[] pos = find(list.getExpandableListAdapter(), name);
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(pos[0], pos[1]));
    }

    /** Waits until a row of the expandable list shows the user named name; gives its [group, child]. */
    static int[] find(final ExpandableListAdapter a, final String name) {
        final int[] pos = {-1, -1};
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int g = 0; g < a.getGroupCount(); g++) {
                    for (int c = 0; c < a.getChildrenCount(g); c++) {
                        if (name.equals(((User) a.getChild(g, c)).name)) {
                            pos[0] = g;
                            pos[1] = c;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return pos;
    }

    /** Logs in and opens Mine tab → 通讯录. */
    static FragmentActivity openContacts(String account) {
        MainzActivity main = login(account);
        main.findViewById(R.id.f_mine_contacts).performClick();
        return TestApp.next(main);
    }

    /** Logs in with sound notices off; gives the main screen. */
    static MainzActivity login(String account) {
        // Robolectric has no default notification sound (WCApplication.playDefaultSound would meet a null
        // Ringtone): the user has sound notices off in 新消息提醒.
        WCApplication.getSharedPreferences().edit().putBoolean(SettingNoticeAty.KEY_NOTICE_VOICE, false).commit();
        return TestApp.loginToMain(account);
    }

    /**
     * Logs in as account after userId on this one install, whose push channel the backend still holds for userId (a
     * second phone would have its own), and opens 我的消息 → the row named row; gives its push list once a push shows.
     */
    static ListView pushList(long userId, String account, String row) {
        TestApp.server().store.user(userId).remove("baiduChannelId");
        MainzActivity main = login(account);
        main.findViewById(R.id.f_mine_my_message).performClick();
        Activity messages = TestApp.next(main);
        clickRow((ListView) messages.findViewById(R.id.f_home_listview), row);
        final ListView rows = ((PullToRefreshListView) TestApp.next(messages).findViewById(R.id.a_push_content_list_lvNotice)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount();
            }
        });
        return rows;
    }

    /** Clicks the first row of the list that shows text. */
    static void clickRow(final ListView lv, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(lv).populateItems();
                return shadowOf(lv).findIndexOfItemContainingText(text) >= 0;
            }
        });
        shadowOf(lv).clickFirstItemContainingText(text);
    }

    static MessageItem last(Activity chat) {
        ListView lv = (ListView) chat.findViewById(R.id.a_chat_lvMessage);
        return lv.getAdapter().getCount() == 0 ? null : (MessageItem) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
    }

    /** Types the text in the chat and sends it; waits until it is sent. */
    static void send(final ChatAty chat, String text) {
        ((EditText) chat.findViewById(R.id.a_chat_etInput)).setText(text);
        chat.findViewById(R.id.a_chat_btSend).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MessageItem mi = last(chat);
                return mi != null && mi.Status == MessageItem.MESSAGE_STATUS_SENDED;
            }
        });
        assertEquals(text, last(chat).Content);
    }

    @Test
    public void textReachesFriendAndHistoryStays() {
        send(openChatFromContacts("teacher", "李妈妈"), "明天春游记得带水壶");

        // the parent signs in, finds the conversation in 我的消息 and reads it
        final ChatAty received = openConversation("parent", "王老师");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MessageItem mi = last(received);
                return mi != null && "明天春游记得带水壶".equals(mi.Content);
            }
        });
        assertEquals(MessageItem.MESSAGE_STATUS_RECEIVED, last(received).Status);
    }

    /**
     * Mine tab → 我的消息 → the conversation with name, once a message from that user has come in; the user is not
     * stored on the phone (通讯录 not opened), so the chat opens with what the app fetches of him.
     */
    static ChatAty openConversation(String account, final String name) {
        MainzActivity main = login(account);
        main.findViewById(R.id.f_mine_my_message).performClick();
        Activity messages = TestApp.next(main);
        clickRow((ListView) messages.findViewById(R.id.f_home_listview), name);
        return TestApp.next(messages);
    }

    @Test
    public void replyFromConversationReachesTeacher() throws Exception {
        send(openChatFromContacts("teacher", "李妈妈"), "明天春游记得带水壶");
        send(openConversation("parent", "王老师"), "好的，谢谢老师");
        JSONArray forTeacher = GroupChatTest.poll("1002");
        assertEquals("好的，谢谢老师", forTeacher.getJSONObject(forTeacher.length() - 1).getString("text"));
    }

    /** More messages than the screen holds: scrolled back to the top, each row shows its own message alone. */
    @Test
    public void scrolledBackRowsShowTheirOwnMessage() {
        ChatAty chat = openChatFromContacts("teacher", "李妈妈");
        for (char c = 'A'; c <= 'L'; c++) send(chat, "消息" + c);
        ListView lv = (ListView) chat.findViewById(R.id.a_chat_lvMessage);
        lv.setSelection(0);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < lv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) lv.getChildAt(i);
            assertEquals(1, row.getChildCount());
            TextView text = (TextView) row.findViewById(R.id.textview_content_r);
            assertEquals(((MessageItem) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i)).Content, text.getText().toString());
        }
    }

    @Test
    public void emptyTextIsNotSent() {
        ChatAty chat = openChatFromContacts("teacher", "李妈妈");
        ((EditText) chat.findViewById(R.id.a_chat_etInput)).setText("   ");
        chat.findViewById(R.id.a_chat_btSend).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) chat.findViewById(R.id.a_chat_lvMessage)).getAdapter().getCount());
    }
}
