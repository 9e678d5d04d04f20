package com.ixdador.friend.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.push.BaiduPushRecevier;
import com.ixdador.friend.service.UpdateService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push job: a push message reaching the receiver is stored in the push list; the update check offers the newer version. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateTest {

    @Test
    public void pushReachesThePushList() throws Exception {
        TestApp.loginToMain("teacher");
        JSONObject item = new JSONObject().put("pushId", 77).put("pushType", 20).put("pushContentType", 1)
                .put("title", "明天停课").put("pushContent", "因天气原因明天停课").put("pushSenderId", 1001).put("pushSender", "赵校长");
        Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra("method", "onMessage")
                .putExtra("message", new JSONObject().put("custom_content", item.toString()).toString())
                .putExtra("customContent", "");
        new BaiduPushRecevier().onReceive(RuntimeEnvironment.application, push);
        List<PushItem> list = DBHelperPushMessage.getLatestMessageList(RuntimeEnvironment.application, 20, 0);
        assertEquals(1, list.size());
        assertEquals("明天停课", list.get(0).title);
        assertEquals(Integer.valueOf(1002), list.get(0).pushOwnerId);
    }

    @Test
    public void updateCheckOffersNewerVersion() {
        Activity about = Mine.click(Mine.tab("parent"), R.id.f_mine_version);
        about.findViewById(R.id.a_about_llVersion).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.v_common_popup_tvTitle) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) offer.findViewById(R.id.v_common_popup_tvTitle)).getText().toString());
        offer.findViewById(R.id.v_common_popup_tvOK).performClick();
        Intent service = shadowOf(RuntimeEnvironment.application).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("key_apkurl").endsWith("/static/app/friend.apk"));
    }
}
