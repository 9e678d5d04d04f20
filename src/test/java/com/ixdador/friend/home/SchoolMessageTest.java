package com.ixdador.friend.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: a teacher writes a school message to the teachers, it shows in the sent list, and a recipient receives it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMessageTest {

    static SchoolMessageAty openMessages(String account) {
        MainzActivity main = TestApp.loginToMain(account);
        main.findViewById(R.id.v_common_title_ivShare).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_message).performClick();
        return HomeSteps.next(main);
    }

    /** From the write tab to a teacher message with all teachers chosen (the picker keeps the last choice). */
    static MessageWriteContentAty writeToTeachers(SchoolMessageAty messages) {
        HomeSteps.click(messages, R.id.a_school_message_rlWrite);
        messages.findViewById(R.id.f_msg_write_llTeacher).performClick();
        MessageWriteContentAty write = HomeSteps.next(messages);
        HomeSteps.click(write, R.id.a_msg_write_content_llReceiver);
        Intent pick = shadowOf(write).peekNextStartedActivity();
        final Activity picker = HomeSteps.next(write);
        HomeSteps.rows((ListView) picker.findViewById(R.id.a_msg_selectview_with_title_elvUserList), 1);
        if (!picker.findViewById(R.id.a_msg_selectview_ivSelectAll).isSelected()) {
            HomeSteps.click(picker, R.id.a_msg_selectview_llSelectAll);
        }
        HomeSteps.click(picker, R.id.v_common_title_text_tvOK);
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent());
        return write;
    }

    @Test
    public void teacherSendsMessageAndRecipientReceivesIt() {
        SchoolMessageAty messages = openMessages("teacher");
        MessageWriteContentAty write = writeToTeachers(messages);
        assertEquals("已选择2人", ((TextView) write.findViewById(R.id.a_msg_write_content_tvReceiver)).getText().toString());
        ((EditText) write.findViewById(R.id.a_msg_write_content_etContent)).setText("明天下午三点开教研会");
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        HomeSteps.toast("发送成功");
        assertTrue(write.isFinishing());

        HomeSteps.click(messages, R.id.a_school_message_rlSent);
        ListView sent = ((PullToRefreshListView) messages.findViewById(R.id.f_msg_sent_plvMessageList)).getRefreshableView();
        HomeSteps.rows(sent, 1);
        View row = HomeSteps.row(sent, sent.getHeaderViewsCount());
        assertEquals("明天下午三点开教研会", ((TextView) row.findViewById(R.id.i_msg_list_tvContent)).getText().toString());

        SchoolMessageAty inbox = openMessages("head");
        ListView received = ((PullToRefreshListView) inbox.findViewById(R.id.f_msg_receive_plvMessageList)).getRefreshableView();
        HomeSteps.rows(received, 1);
        row = HomeSteps.row(received, received.getHeaderViewsCount());
        assertEquals("明天下午三点开教研会", ((TextView) row.findViewById(R.id.i_msg_list_tvContent)).getText().toString());
    }

    @Test
    public void emptyMessageIsRefused() {
        MessageWriteContentAty write = writeToTeachers(openMessages("teacher"));
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        HomeSteps.toast("信息内容不能为空");
        assertTrue(!write.isFinishing());
    }
}
