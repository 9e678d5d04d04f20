package com.ixdador.friend.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.contacts.groups.HasPaidAty;
import com.ixdador.friend.ui.contacts.groups.PayingAgentAty;
import com.ixdador.friend.ui.mine.wallet.msg.MsgPayAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying agent: a parent asks a friend to pay a service-fee order; the request goes to the friend as a chat
 * message and stays unpaid; the friend's tap on it opens its pay page. PayingAgentAty is started as MsgPayAty's
 * 找人代付 starts it once an order is placed (no menu of the app opens MsgPayAty's package list).
 */
@RunWith(RobolectricTestRunner.class)
public class PayingAgentTest {

    @Test
    public void requestReachesFriendAndStaysUnpaid() throws Exception {
        MainzActivity main = ChatTest.login("parent");

        MsgPackage pkg = new Gson().fromJson("{\"productId\":1,\"name\":\"短信服务费\",\"type\":1,\"user\":{\"userId\":1004,"
                + "\"realName\":\"李小明\",\"clazzName\":\"大一班\",\"phone\":\"13800000003\",\"parentname\":\"李妈妈\"}}", MsgPackage.class);
        Trade trade = new Trade();
        trade.setOrdersId("T100");
        trade.setGoodsName("短信服务费");
        trade.setAmount(30);
        final Activity agent = TestApp.open(new Intent(main, PayingAgentAty.class).putExtra("action", "a_get_msg_student")
                .putExtra("msg_package", pkg).putExtra("trade", trade));

        agent.findViewById(R.id.v_common_title_text_tvOK).performClick();
        assertEquals("请选一个好友", ShadowToast.getTextOfLatestToast());
        ChatTest.clickRow((ListView) agent.findViewById(R.id.a_group_invite_trvUserList), "王老师");
        agent.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功!".equals(ShadowToast.getTextOfLatestToast()) && agent.isFinishing();
            }
        });

        // 我的消息 → 王老师: the request in the conversation opens the cashier view, unpaid
        main.findViewById(R.id.f_mine_my_message).performClick();
        Activity messages = TestApp.next(main);
        ChatTest.clickRow((ListView) messages.findViewById(R.id.f_home_listview), "王老师");
        Activity chat = TestApp.next(messages);
        MessageItem mi = ChatTest.last(chat);
        assertEquals(11, mi.ContentType);
        ListView lv = (ListView) chat.findViewById(R.id.a_chat_lvMessage);
        shadowOf(lv).populateItems();
        View row = lv.getChildAt(lv.getChildCount() - 1);
        assertEquals("请求代付30.0点击查看", ((TextView) row.findViewById(R.id.tv_right_content)).getText().toString());
        row.findViewById(R.id.rl_right_content).performClick();
        Activity paid = TestApp.next(chat);
        assertEquals(HasPaidAty.class, paid.getClass());
        assertEquals("未支付", ((TextView) paid.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("30.0元", ((TextView) paid.findViewById(R.id.tv_price)).getText().toString());

        // 王老师 gets it in 我的消息 → 李妈妈: it opens the pay page, where 找人代付 has no order of his to pass on
        final Activity friendChat = ChatTest.openConversation("teacher", "李妈妈");
        TestApp.waitFor(() -> ChatTest.last(friendChat) != null && ChatTest.last(friendChat).ContentType == 11);
        ListView friendList = (ListView) friendChat.findViewById(R.id.a_chat_lvMessage);
        shadowOf(friendList).populateItems();
        friendList.getChildAt(friendList.getChildCount() - 1).findViewById(R.id.rl_left_content).performClick();
        Activity pay = TestApp.next(friendChat);
        assertEquals(MsgPayAty.class, pay.getClass());
        assertFalse(pay.findViewById(R.id.v_common_title_text_tvOK).isShown());
    }
}
