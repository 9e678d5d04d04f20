/*
 * Drives the child-account screens end to end under Robolectric, against the server that TestApp
 * exposes. The first test seeds its own parent in the server's users store and logs in. It adds a
 * child through the baby centre and the add-child form, then logs in again to find the child on
 * the mine tab. It edits the child through the details screen's menu and reopens the details to
 * see the new values. The second test checks that a seeded child is still listed for its parent
 * after the child account has logged in. firstChild is the shared path from a main screen to the
 * first child's details.
 */
package com.ixdador.friend.account;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.login.AddChildActivity;
import com.ixdador.friend.ui.login.EditChildDetailsActivity;
import com.ixdador.friend.ui.login.MyChildDetailsActivity;
import com.ixdador.friend.ui.mine.BabyCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A parent adds a child from the baby centre, then sees and edits its details from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

    /**
     * Hands TestApp.waitFor a check on the view's current text, so the caller waits for text that
     * is filled in after a server reply. The cast means v must be a TextView, or the check throws
     * ClassCastException.
     */
    private static void waitText(final View v, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) v).getText().toString());
            }
        });
    }

    /** The mine tab's first child, opened once its name shows there; waits for the name on its details. */
    private static MyChildDetailsActivity firstChild(MainzActivity main, String name) {
        // The mine tab is selected first so that its page, with the first-child row, is the one
        // showing.
        Screens.click(main, R.id.rl_mine);
        // Waiting for the name ties the click below to the row already holding this child.
        waitText(main.findViewById(R.id.f_mine_tvBabyOneName), name);
        Screens.click(main, R.id.ll_baby_one);
        // Screens.next fails unless the click started MyChildDetailsActivity; TestApp.open then
        // gives the activity for that intent.
        MyChildDetailsActivity details = TestApp.open(Screens.next(main, MyChildDetailsActivity.class));
        waitText(details.findViewById(R.id.tv_childname), name);
        return details;
    }

    @Test
    public void addChildThenSeeAndEditDetails() throws Exception {
        TestApp.start();
        // a parent of its own, so the seeded families stay as they are
        JsonObject u = new JsonObject();
        u.addProperty("login", "newparent");
        u.addProperty("password", "123456");
        u.addProperty("name", "新家长");
        JsonArray roles = new JsonArray();
        roles.add("ROLE_PARENT");
        u.add("roles", roles);
        // The parent goes straight into the server's users store before any login, so the app only
        // meets it through the login below.
        TestApp.server().store.insert("users", u);

        MainzActivity main = TestApp.loginToMain("newparent");
        Screens.click(main, R.id.rl_mine);
        Screens.click(main, R.id.f_mine_baby_center);
        BabyCenterActivity center = TestApp.open(Screens.next(main, BabyCenterActivity.class));
        // The title bar's OK text on the baby centre opens the add-child form.
        Screens.click(center, R.id.v_common_title_text_tvOK);
        AddChildActivity add = TestApp.open(Screens.next(center, AddChildActivity.class));
        // Saving an empty form checks the refusal. The toast is read at once, with no wait, so the
        // refusal must be shown on the click itself.
        Screens.click(add, R.id.v_common_title_text_tvOK);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_childname)).setText("王小宝");
        ((EditText) add.findViewById(R.id.et_nickname)).setText("小宝");
        Screens.click(add, R.id.ll_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sex picker is expected to set the sex label to 男, as the next assert
        // checks.
        sex.getListView().performItemClick(null, 0, 0);
        assertEquals("男", ((TextView) add.findViewById(R.id.tv_sex)).getText().toString());
        Screens.click(add, R.id.v_common_title_text_tvOK);
        Screens.waitToast("添加成功");

        // A fresh login gives a new main screen, whose mine tab is loaded after the add.
        MainzActivity again = TestApp.loginToMain("newparent");
        MyChildDetailsActivity details = firstChild(again, "王小宝");
        assertEquals("男", ((TextView) details.findViewById(R.id.tv_sex)).getText().toString());

        Screens.click(details, R.id.v_common_title_llShare);
        // The popup holding the edit entry sits in the private field mMenuView, reached by
        // reflection. It is read after the share button click, which is expected to have set it.
        Field menu = MyChildDetailsActivity.class.getDeclaredField("mMenuView");
        menu.setAccessible(true);
        Screens.click((View) menu.get(details), R.id.rl_edit);
        EditChildDetailsActivity edit = TestApp.open(Screens.next(details, EditChildDetailsActivity.class));
        // The edit form opens already filled with the saved name.
        assertEquals("王小宝", ((EditText) edit.findViewById(R.id.et_childname)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("宝宝");
        ((EditText) edit.findViewById(R.id.et_height)).setText("98");
        Screens.click(edit, R.id.v_common_title_text_tvOK);
        Screens.waitToast("修改成功");

        // The earlier main screen is reused here. Its first-child row is clicked directly, with no
        // tab switch, because firstChild already left the mine tab showing on it.
        Screens.click(again, R.id.ll_baby_one);
        MyChildDetailsActivity reopened = TestApp.open(Screens.next(again, MyChildDetailsActivity.class));
        // Only the nickname is awaited, since the details may arrive after the screen opens. The
        // height is then read directly, as it comes with the same details.
        waitText(reopened.findViewById(R.id.tv_nickname), "宝宝");
        assertEquals("98", ((TextView) reopened.findViewById(R.id.tv_height)).getText().toString());
    }

    @Test
    public void childStillListedAfterItsOwnLogin() {
        // the child's own login binds its install for push to its account
        TestApp.loginToMain("student2");
        // student2 logs in first; parent2 must still see 张小红 as its first child afterwards.
        firstChild(TestApp.loginToMain("parent2"), "张小红");
    }
}
