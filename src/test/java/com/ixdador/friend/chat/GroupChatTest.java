package com.ixdador.friend.chat;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.ui.chat.GroupChatAty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Group chat: a message sent in 大一班家长群 reaches every other member. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /** Mine tab → 通讯录 → 群聊 → the group named name. */
    static GroupChatAty openGroupChat(String account, String name) {
        FragmentActivity contacts = ChatTest.openContacts(account);
        contacts.findViewById(R.id.groupChat).performClick();
        Activity groups = TestApp.next(contacts);
        ChatTest.clickRow((ListView) groups.findViewById(R.id.a_group_list_lvGroup), name);
        return TestApp.next(groups);
    }

    /** What the IM server holds for a voip account, as the IM stand-in signed in as that user fetches it. */
    static JSONArray poll(String voip) throws Exception {
        InputStream in = new URL(System.getProperty("backend.url") + "im/poll?user=" + voip).openStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        in.close();
        JSONObject r = new JSONObject(b.toString("UTF-8"));
        assertEquals(200, r.getInt("code"));
        return r.getJSONArray("messages");
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        final GroupChatAty chat = openGroupChat("teacher", "大一班家长群");
        ((EditText) chat.findViewById(R.id.a_chat_etInput)).setText("明早八点集合");
        chat.findViewById(R.id.a_chat_btSend).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MessageItem mi = ChatTest.last(chat);
                return mi != null && mi.Status == MessageItem.MESSAGE_STATUS_SENDED;
            }
        });

        // the student (1004) gets it from the IM server
        JSONArray forStudent = poll("1004");
        assertEquals(1, forStudent.length());
        assertEquals("明早八点集合", forStudent.getJSONObject(0).getString("text"));
        assertEquals("g1", forStudent.getJSONObject(0).getString("to"));

        // the parent (1003) signs in and reads it in the group chat
        final GroupChatAty received = openGroupChat("parent", "大一班家长群");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MessageItem mi = ChatTest.last(received);
                return mi != null && "明早八点集合".equals(mi.Content);
            }
        });
        assertEquals("王老师", ChatTest.last(received).FromNickname);
        // the sender got no copy
        assertEquals(0, poll("1002").length());
    }
}
