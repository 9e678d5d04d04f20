/*
 * Checks two paths into the mine features. In the first, a push posted to the backend reaches the
 * local push table with its fields intact. In the second, the update check on the about screen
 * offers a newer version and starts `UpdateService` with the download address. `send` posts JSON
 * straight to the backend; the push is then waited for in the app's database.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.service.UpdateService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a push the backend holds for the user reaches the app through the push service and is stored in the push list; the update check offers the newer version. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateTest {

    /** Queues a push for the user on the backend (what the school's server sends through the push service). */
    private static void send(JSONObject push) throws Exception {
        // `push/send` is appended directly, so the `backend.url` property must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "push/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(push.toString().getBytes("UTF-8"));
        out.close();
        // `getResponseCode` completes the request; anything other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void pushReachesThePushList() throws Exception {
        TestApp.loginToMain("teacher");
        // The push is addressed to 1002, the teacher logged in above, as the owner check below
        // confirms.
        send(new JSONObject().put("to", 1002).put("pushId", 77).put("pushType", 20).put("pushContentType", 1)
                .put("title", "明天停课").put("pushContent", "因天气原因明天停课").put("pushSenderId", 1001).put("pushSender", "赵校长"));
        // Delivery is asynchronous, so the stored list is polled until it holds exactly one push.
        TestApp.waitFor(() -> DBHelperPushMessage.getLatestMessageList(RuntimeEnvironment.application, 20, 0).size() == 1);
        List<PushItem> list = DBHelperPushMessage.getLatestMessageList(RuntimeEnvironment.application, 20, 0);
        assertEquals("明天停课", list.get(0).title);
        assertEquals("因天气原因明天停课", list.get(0).pushContent);
        assertEquals(Integer.valueOf(1002), list.get(0).pushOwnerId);
    }

    @Test
    public void updateCheckOffersNewerVersion() {
        Activity about = Mine.click(Mine.tab("parent"), R.id.f_mine_version);
        about.findViewById(R.id.a_about_llVersion).performClick();
        // Waits for a dialog that has the popup title view, so an unrelated dialog does not end
        // the wait.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.v_common_popup_tvTitle) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer's title carries the newer version name.
        assertEquals("1.1.0", ((TextView) offer.findViewById(R.id.v_common_popup_tvTitle)).getText().toString());
        offer.findViewById(R.id.v_common_popup_tvOK).performClick();
        // The OK button starts a service rather than an activity, so it is read from the
        // application's started services.
        Intent service = shadowOf(RuntimeEnvironment.application).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The download address passed in the extra must end with the backend's apk path.
        assertTrue(service.getStringExtra("key_apkurl").endsWith("/static/app/friend.apk"));
    }
}
