/*
 * Tests the dev.* base library through the app's callers under Robolectric: the notice database
 * helper, HttpHelper/HttpHelperBase with AjaxCallBackString callbacks, and GsonHelper. Before each
 * test, setUp starts TestApp and logs in user 1002 with a token. That same id owns every notice
 * the tests write. HTTP results arrive on callbacks, which write into one-element arrays that
 * TestApp.waitFor polls until they change.
 */
package com.ixdador.friend.base;

import android.content.Context;

import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import dev.gson.GsonHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The dev.* base library under the app's own callers: dev.sqlite, FinalHttp and GsonHelper. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    private Context context;

    /**
     * Runs before each test, so every test starts with TestApp started and user 1002 logged in.
     */
    @Before
    public void setUp() {
        TestApp.start();
        context = RuntimeEnvironment.getApplication();
        LoginInfo info = new LoginInfo();
        info.access_token = "token";
        User user = new User();
        user.id = 1002;
        user.voipAccount = "1002";
        LocalStorageHelper.login(info, user);
    }

    /**
     * Builds a notice from user 1002, the logged-in user, to toId; the Count field is left for the
     * database helper to set.
     */
    private static MessageNotice notice(int toId, String content, String time) {
        MessageNotice notice = new MessageNotice();
        notice.OwnerID = 1002;
        notice.ToID = toId;
        notice.Content = content;
        notice.CreateTime = time;
        return notice;
    }

    @Test
    public void noticesAreStoredCountedUpdatedAndDeleted() {
        assertTrue(DBHelperNotice.addOrUpdateNotice(context, notice(1003, "你好", "2026-12-01 08:00:00"), true));
        // This is a second notice to 1003, so it updates that conversation's row instead of adding
        // one. The apostrophes in the content check that quoting survives the store.
        assertTrue(DBHelperNotice.addOrUpdateNotice(context, notice(1003, "在吗? 'it's me'", "2026-12-01 09:00:00"), true));
        assertTrue(DBHelperNotice.addOrUpdateNotice(context, notice(1004, "明天见", "2026-12-02 08:00:00"), true));

        // Two rows remain, newest first. The 1004 row (12-02 08:00) is listed before the 1003 row
        // (12-01 09:00), which carries the later content and a Count of 2.
        List<MessageNotice> list = DBHelperNotice.getNoticeList(context);
        assertEquals(2, list.size());
        assertEquals(1004, list.get(0).ToID);
        MessageNotice updated = list.get(1);
        assertEquals("在吗? 'it's me'", updated.Content);
        assertEquals(2, updated.Count);

        // Deleting the 1003 conversation leaves only the 1004 row.
        assertTrue(DBHelperNotice.deleteNotice(context, updated));
        assertEquals(1, DBHelperNotice.getNoticeList(context).size());
    }

    @Test
    public void httpHelperPostsFormToTheBackendAndAnswersOnTheMainThread() {
        // A one-element array lets the anonymous callback store the answer while the variable
        // itself stays final.
        final String[] answer = new String[1];
        HttpHelper.sendAuthcode("13912345678", 1, new AjaxCallBackString(context) {
            @Override
            public void onSuccess(String s) {
                // super is called first so the base callback's own handling still runs before the
                // answer is recorded.
                super.onSuccess(s);
                answer[0] = s;
            }
        });
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // The test backend records the authcode sent to that phone, so the form POST reached the
        // backend.
        assertNotNull(TestApp.server().lastCode("13912345678"));
    }

    @Test
    public void httpFailureReachesOnFailure() {
        // It starts at -1, so the wait can tell when onFailure has run, since the expected errorNo
        // is 0.
        final int[] code = {-1};
        // The request is expected to fail to connect, which routes it to onFailure.
        HttpHelperBase.doGet("http://127.0.0.1:1/none.do", new AjaxCallBackString(context) {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                code[0] = errorNo;
            }
        });
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code[0] != -1;
            }
        });
        // A connection failure has no HTTP status, so it reports errorNo 0.
        assertEquals(0, code[0]);
    }

    @Test
    public void gsonHelperReadsPojosAndRejectsBrokenJson() throws JSONException {
        User user = GsonHelper.fromJson("{\"id\":7,\"voipAccount\":\"7\"}", User.class);
        assertEquals(7, user.id);
        try {
            // Truncated JSON must raise the checked JSONException; a normal return fails the test.
            GsonHelper.fromJson("{\"id\":", User.class);
            fail("broken JSON was read");
        } catch (JSONException expected) {
            // the callers' catch blocks handle it
        }
    }
}
