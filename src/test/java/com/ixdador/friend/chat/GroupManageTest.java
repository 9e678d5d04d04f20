/*
 * Tests for managing discussion groups: each test seeds its own group in the backend store, signs
 * in as the owner or as a member, and walks from the group chat to the group detail and the
 * screens it opens. After each action the test checks both what the screens show and what the
 * store then holds. Changes made through the app are read back by group name, so a renamed group
 * is looked up under its new name. Screens that load over the network are polled with
 * TestApp.waitFor before they are read, and TestApp.next is called in the order the screens open.
 */
package com.ixdador.friend.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.chat.GroupChatAty;
import com.ixdador.friend.ui.contacts.groups.GroupDetailActivity;
import com.ixdador.friend.ui.contacts.groups.GroupListActivity;
import com.ixdador.friend.widget.pinyinsort.PinyinAdapter;
import com.ixdador.friend.widget.treeview.TreeView;
import com.ixdador.friend.widget.treeview.TreeViewAdapter;

import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: the detail, rename, avatar and member removal by the owner, leaving, dissolving and inviting. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {

    /** A discussion group of the seeded users, named for the test so that tests don't share one; returns its name. */
    private static String group(String name, long owner, long... members) {
        // The app and its backend must be running before the store is written to.
        TestApp.start();
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        // Type 3 is the value these tests seed for a discussion group; the member list holds user
        // ids, and the owner is listed among them by every caller.
        g.addProperty("type", 3);
        g.addProperty("ownerId", owner);
        JsonArray m = new JsonArray();
        for (long id : members) m.add(id);
        g.add("members", m);
        // The id is read back from g right after this call, so insert is expected to put the new
        // id on the object it is given.
        TestApp.server().store.insert("groups", g);
        // The group number and cloud group id are derived from the id: id 7 gives the number
        // 100007 and the cloud id g7. The detail screen's number label is checked against the
        // stored code.
        g.addProperty("code", String.valueOf(100000 + g.get("id").getAsLong()));
        g.addProperty("cloudGroupId", "g" + g.get("id").getAsLong());
        return name;
    }

    private static JsonObject stored(String name) {
        // Gives null once no group has that name; ownerDissolvesGroup depends on this after
        // dissolving.
        return TestApp.server().store.find("groups", "name", name);
    }

    /** Group chat → the detail icon: the group detail once it has loaded. */
    private static GroupDetailActivity openDetail(String account, String name) {
        GroupChatAty chat = GroupChatTest.openGroupChat(account, name);
        chat.findViewById(R.id.v_common_title_detail).performClick();
        final GroupDetailActivity detail = TestApp.next(chat);
        // The detail counts as loaded only when the bottom button reads 解散群组 for the owner or 退出群组
        // for a member, since both labels end in 群组.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Button) detail.findViewById(R.id.v_common_button_btnOK)).getText().toString().endsWith("群组");
            }
        });
        return detail;
    }

    private static boolean shows(android.widget.ExpandableListAdapter a, String name) {
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each child of each section is cast to User and matched on its name, so the scan
            // stops at the first matching row.
            for (int c = 0; c < a.getChildrenCount(g); c++) if (name.equals(((User) a.getChild(g, c)).name)) return true;
        }
        return false;
    }

    @Test
    public void ownerRenamesGroupAndRemovesMember() {
        String name = group("秋游小分队", 1002, 1002, 1003, 1004);
        GroupDetailActivity detail = openDetail("teacher", name);
        // The teacher account is user 1002, the owner here, so the bottom button offers dissolving
        // rather than leaving.
        assertEquals("解散群组", ((Button) detail.findViewById(R.id.v_common_button_btnOK)).getText().toString());
        assertEquals("亦信群号:" + stored(name).get("code").getAsString(),
                ((TextView) detail.findViewById(R.id.a_group_detail_tvGroupCode)).getText().toString());

        // 群管理 → 群名称
        detail.findViewById(R.id.a_group_detail_rlManage).performClick();
        final Activity manage = TestApp.next(detail);
        manage.findViewById(R.id.a_group_manage_llGroupName).performClick();
        // The rename prompt is the most recent dialog shown; its text is set directly and then
        // confirmed.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.v_edit_dialog_etInput)).setText("秋游家长群");
        input.findViewById(R.id.v_edit_dialog_tvOK).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "秋游家长群".equals(((TextView) manage.findViewById(R.id.a_group_manage_tvGroupName)).getText().toString());
            }
        });
        // Looking the group up by its new name checks that the rename reached the backend store
        // and not just the manage screen's label.
        assertEquals("秋游家长群", stored("秋游家长群").get("name").getAsString());

        // 群成员 → 编辑 → remove 李小明
        detail.findViewById(R.id.a_group_detail_llMembers).performClick();
        Activity members = TestApp.next(detail);
        ExpandableListView list = ((PullToRefreshExpandableListView) members.findViewById(R.id.f_contacts_exlistview)).getRefreshableView();
        final PinyinAdapter adapter = (PinyinAdapter) list.getExpandableListAdapter();
        // The position pair is the section index and the child index within that section, as later
        // passed to getChildView.
        int[] pos = ChatTest.find(adapter, "李小明");
        TextView edit = (TextView) members.findViewById(R.id.v_common_title_text_tvOK);
        assertEquals("编辑", edit.getText().toString());
        // Tapping 编辑 switches the list into edit mode; the row is built after this so that it
        // carries the delete icon.
        edit.performClick();
        View row = adapter.getChildView(pos[0], pos[1], false, null, list);
        row.findViewById(R.id.item_child_ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_common_popup_tvOK).performClick();
        TestApp.toast("已移除成员");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring the other member to still be listed keeps an empty or unloaded list
                // from passing as a successful removal.
                return !shows(adapter, "李小明") && shows(adapter, "李妈妈");
            }
        });
    }

    @Test
    public void ownerChangesGroupAvatar() throws Exception {
        final String name = group("绘本阅读群", 1002, 1002, 1003);
        GroupDetailActivity detail = openDetail("teacher", name);
        detail.findViewById(R.id.a_group_detail_rlManage).performClick();
        Activity manage = TestApp.next(detail);
        manage.findViewById(R.id.a_group_manage_ivAvatar).performClick();
        // The picked image is a file in the app's cache directory, which the album helper hands to
        // the manage screen as the chosen image.
        TestApp.chooseFromAlbum(manage, new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png"));
        TestApp.waitFor(() -> stored(name).has("headImg"));
        // the group keeps the upload's key; the app loads it from the address it makes of that key
        assertEquals(40, ImageIO.read(new URL(CommonTools.getFullPath(stored(name).get("headImg").getAsString()))).getWidth());
    }

    @Test
    public void memberLeavesGroup() {
        String name = group("合唱团家长群", 1002, 1002, 1003);
        GroupDetailActivity detail = openDetail("parent", name);
        Button exit = (Button) detail.findViewById(R.id.v_common_button_btnOK);
        assertEquals("退出群组", exit.getText().toString());
        // For a member who does not own the group the manage row must not be visible.
        assertFalse(detail.findViewById(R.id.a_group_detail_rlManage).getVisibility() == View.VISIBLE);
        exit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_confirm_tvOK).performClick();
        TestApp.toast("已退出");
        Activity groups = TestApp.next(detail);
        assertTrue(groups instanceof GroupListActivity);
        assertTrue(detail.isFinishing());
        final ListView lv = (ListView) groups.findViewById(R.id.a_group_list_lvGroup);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The items are laid out again on each poll, because the group list may fill only
                // after the leave request comes back.
                shadowOf(lv).populateItems();
                // Waiting for a seeded group to appear first ensures the list has loaded, so the
                // absence check below cannot pass on an empty list.
                return shadowOf(lv).findIndexOfItemContainingText("大一班家长群") >= 0;
            }
        });
        assertEquals(-1, shadowOf(lv).findIndexOfItemContainingText(name));
    }

    @Test
    public void ownerDissolvesGroup() {
        String name = group("足球队家长群", 1002, 1002, 1005);
        GroupDetailActivity detail = openDetail("teacher", name);
        detail.findViewById(R.id.v_common_button_btnOK).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_confirm_tvOK).performClick();
        // Dissolving returns to the group list, and the group is gone from the store.
        assertTrue(TestApp.next(detail) instanceof GroupListActivity);
        assertNull(stored(name));
    }

    @Test
    public void ownerInvitesMember() {
        final String name = group("美术班家长群", 1002, 1002, 1003);
        GroupDetailActivity detail = openDetail("teacher", name);
        detail.findViewById(R.id.a_group_detail_llMembers).performClick();
        Activity members = TestApp.next(detail);
        // The members screen's bottom button opens the invite picker.
        members.findViewById(R.id.v_common_button_btnOK).performClick();
        Activity invite = TestApp.next(members);
        assertEquals("邀请", ((TextView) invite.findViewById(R.id.v_common_title_text_tvOK)).getText().toString());
        TreeView tree = (TreeView) invite.findViewById(R.id.a_group_invite_trvUserList);
        TreeViewAdapter adapter = (TreeViewAdapter) tree.getExpandableListAdapter();
        int[] pos = ChatTest.find(adapter, "张小红");
        // The section is expanded first so that the child has a flat list position for the click.
        tree.expandGroup(pos[0]);
        View row = adapter.getChildView(pos[0], pos[1], false, null, tree);
        // The item click goes through the tree's own click handling, which selects the user in the
        // adapter; the next line checks that selection.
        tree.performItemClick(row, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(pos[0], pos[1])), 0);
        assertTrue(adapter.getChild(pos[0], pos[1]).isSelected());
        invite.findViewById(R.id.v_common_title_text_tvOK).performClick();
        assertTrue(TestApp.next(invite) instanceof GroupListActivity);
        // User 1006 is the one picked above; finding the id in the stored member array shows that
        // the invite was saved.
        assertTrue(stored(name).getAsJsonArray("members").toString().contains("1006"));
    }
}
