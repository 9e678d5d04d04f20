/*
 * Covers school messages between accounts. A teacher picks receivers, writes and sends a message;
 * it then shows in the teacher's sent list and detail and in a recipient's inbox. Other tests
 * cover timed sending, read counts, the empty-message refusal, a text sent without a picture, and
 * changing the account's message phone. openMessages reaches the message screen through the title
 * popup of the main screen. writeTo goes through the receiver picker, whose choice lands in static
 * maps of the write screen. The @Before step clears those maps, so each test starts from a fresh
 * picker.
 */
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
import com.ixdador.friend.ui.home.message.MessageDetailActivity;
import com.ixdador.friend.ui.home.message.MessageSettingPhonesAty;
import com.ixdador.friend.ui.home.message.MessageReceiveDetailActivity;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.MessageWriteTimingAty;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.widget.datetime.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher writes a school message to the teachers, it shows in the sent list, and a recipient receives it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMessageTest {

    /** The chosen receivers live in statics of the write screen; a new process starts with none. */
    @Before
    public void noReceiversChosen() {
        // The maps with the choice and their Tmp copies are cleared together. A choice left from
        // an earlier test could otherwise add to the 已选择2人 counts.
        MessageWriteContentAty.mUserHashMap.clear();
        MessageWriteContentAty.mClazzUserHashMap.clear();
        MessageWriteContentAty.mUserHashMapTmp.clear();
        MessageWriteContentAty.mClazzUserHashMapTmp.clear();
    }


    static SchoolMessageAty openMessages(String account) {
        MainzActivity main = TestApp.loginToMain(account);
        main.findViewById(R.id.v_common_title_ivShare).performClick();
        // The title icon opens a popup window, and the message entry is clicked inside the latest
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_message).performClick();
        return TestApp.next(main);
    }

    /** From the write tab to a teacher message with all teachers chosen (the picker keeps the last choice). */
    static MessageWriteContentAty writeToTeachers(SchoolMessageAty messages) {
        return writeTo(messages, R.id.f_msg_write_llTeacher);
    }

    /** From the write tab's entry (学生信息, 教师信息) to a message with all its people chosen. */
    static MessageWriteContentAty writeTo(SchoolMessageAty messages, int entry) {
        // The write tab must be shown before its entry can be clicked.
        HomeSteps.click(messages, R.id.a_school_message_rlWrite);
        messages.findViewById(entry).performClick();
        MessageWriteContentAty write = TestApp.next(messages);
        HomeSteps.click(write, R.id.a_msg_write_content_llReceiver);
        // The picker's intent is only peeked here, so the same intent can be handed back with its
        // result below.
        Intent pick = shadowOf(write).peekNextStartedActivity();
        final Activity picker = TestApp.next(write);
        HomeSteps.rows((ListView) picker.findViewById(R.id.a_msg_selectview_with_title_elvUserList), 1);
        // Select-all toggles and the picker keeps the last choice, so it is only clicked when not
        // already selected; a second click would clear the choice.
        if (!picker.findViewById(R.id.a_msg_selectview_ivSelectAll).isSelected()) {
            HomeSteps.click(picker, R.id.a_msg_selectview_llSelectAll);
        }
        HomeSteps.click(picker, R.id.v_common_title_text_tvOK);
        // The picker's result is delivered to the write screen by hand, as RESULT_OK with an empty
        // intent. The people themselves are in the static maps.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent());
        return write;
    }

    @Test
    public void teacherSendsMessageAndRecipientReceivesIt() {
        SchoolMessageAty messages = openMessages("teacher");
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_common_title_text_tvOK).getVisibility());
        HomeSteps.click(messages, R.id.a_school_message_rlWrite);
        // isShown with a width above zero means both entries are laid out and visible on the write
        // tab, not only present.
        for (int id : new int[] {R.id.f_msg_write_llTeacher, R.id.f_msg_write_llContact}) {
            assertTrue(messages.findViewById(id).isShown() && messages.findViewById(id).getWidth() > 0);
        }
        HomeSteps.click(messages, R.id.f_msg_write_llContact);
        // The contacts entry starts its screen with the int extra "mode" set to 2.
        assertEquals(2, TestApp.started(messages).getIntExtra("mode", -1));
        MessageWriteContentAty write = writeToTeachers(messages);
        assertEquals("已选择2人", ((TextView) write.findViewById(R.id.a_msg_write_content_tvReceiver)).getText().toString());
        ((EditText) write.findViewById(R.id.a_msg_write_content_etContent)).setText("明天下午三点开教研会");
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        TestApp.toast("发送成功");
        assertTrue(write.isFinishing());

        HomeSteps.click(messages, R.id.a_school_message_rlSent);
        ListView sent = ((PullToRefreshListView) messages.findViewById(R.id.f_msg_sent_plvMessageList)).getRefreshableView();
        HomeSteps.rows(sent, 1);
        int first = sent.getHeaderViewsCount();
        View row = HomeSteps.row(sent, first);
        assertEquals("明天下午三点开教研会", ((TextView) row.findViewById(R.id.i_msg_list_tvContent)).getText().toString());
        sent.performItemClick(row, first, first);
        MessageDetailActivity detail = TestApp.next(messages);
        assertEquals("实时发送", text(detail, R.id.a_msg_sent_detail_tvSentType));
        // The detail counts the receivers: the two teachers chosen above.
        assertEquals("2", text(detail, R.id.a_msg_sent_detail_tvReceiver));

        // A second account among the chosen teachers finds the same message at the top of its
        // inbox.
        SchoolMessageAty inbox = openMessages("head");
        ListView received = ((PullToRefreshListView) inbox.findViewById(R.id.f_msg_receive_plvMessageList)).getRefreshableView();
        HomeSteps.rows(received, 1);
        // first and row are reused for the inbox's own header count and first row.
        first = received.getHeaderViewsCount();
        row = HomeSteps.row(received, first);
        assertEquals("明天下午三点开教研会", ((TextView) row.findViewById(R.id.i_msg_list_tvContent)).getText().toString());
        received.performItemClick(row, first, first);
        MessageReceiveDetailActivity got = TestApp.next(inbox);
        assertEquals("明天下午三点开教研会", text(got, R.id.a_msg_sent_detail_tvContent));
    }

    /** A message to the two children reaches both parents; one parent opens 学校消息, and the teacher sees 已读 1/2. */
    @Test
    public void parentOpeningInboxCountsAsRead() {
        SchoolMessageAty messages = openMessages("teacher");
        MessageWriteContentAty write = writeTo(messages, R.id.f_msg_write_llStudent);
        assertEquals("已选择2人", ((TextView) write.findViewById(R.id.a_msg_write_content_tvReceiver)).getText().toString());
        ((EditText) write.findViewById(R.id.a_msg_write_content_etContent)).setText("周五上午家长开放日");
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        TestApp.toast("发送成功");

        // The parent only opens the inbox and looks at its first row, and the read count below
        // expects that open to count as read.
        SchoolMessageAty inbox = openMessages("parent");
        ListView received = ((PullToRefreshListView) inbox.findViewById(R.id.f_msg_receive_plvMessageList)).getRefreshableView();
        HomeSteps.rows(received, 1);
        View row = HomeSteps.row(received, received.getHeaderViewsCount());
        assertEquals("周五上午家长开放日", ((TextView) row.findViewById(R.id.i_msg_list_tvContent)).getText().toString());

        messages = openMessages("teacher");
        MessageDetailActivity detail = newestSent(messages);
        assertEquals("周五上午家长开放日", text(detail, R.id.a_msg_sent_detail_tvContent));
        // With two receivers and one parent having opened the message, both read and unread show
        // 1/2.
        assertEquals("1/2", text(detail, R.id.tv_read_num));
        assertEquals("1/2", text(detail, R.id.tv_unread_num));
    }

    /** The 已发送 tab's newest message, opened in its detail. */
    static MessageDetailActivity newestSent(SchoolMessageAty messages) {
        // The newest message is taken as the first row after the headers.
        HomeSteps.click(messages, R.id.a_school_message_rlSent);
        ListView sent = ((PullToRefreshListView) messages.findViewById(R.id.f_msg_sent_plvMessageList)).getRefreshableView();
        HomeSteps.rows(sent, 1);
        int first = sent.getHeaderViewsCount();
        sent.performItemClick(HomeSteps.row(sent, first), first, first);
        return TestApp.next(messages);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A message set for a time: a past time is refused, a later one is kept and listed as delayed. */
    @Test
    public void timedMessageIsSentLater() {
        SchoolMessageAty messages = openMessages("teacher");
        MessageWriteContentAty write = writeToTeachers(messages);
        ((EditText) write.findViewById(R.id.a_msg_write_content_etContent)).setText("下周一升旗仪式");
        HomeSteps.click(write, R.id.a_msg_write_content_rlTiming);
        MessageWriteTimingAty timing = TestApp.next(write);
        WheelView year = (WheelView) timing.findViewById(R.id.year);
        // Year index 49 gives a time the screen refuses as earlier than now. Index 51 then gives
        // one it accepts.
        year.setCurrentItem(49);
        HomeSteps.click(timing, R.id.v_common_button_btnOK);
        TestApp.toast("发送时间不能早于当前时间");
        year.setCurrentItem(51);
        HomeSteps.click(timing, R.id.v_common_button_btnOK);
        // Confirming the dialog that follows an accepted time sets the timed send.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_common_popup_tvOK).performClick();
        TestApp.toast("已设置定时发送");
        assertTrue(timing.isFinishing());

        MessageDetailActivity detail = newestSent(messages);
        assertEquals("下周一升旗仪式", text(detail, R.id.a_msg_sent_detail_tvContent));
        // The sent detail marks it 延时发送, not the 实时发送 of a plain send.
        assertEquals("延时发送", text(detail, R.id.a_msg_sent_detail_tvSentType));
    }

    /** The school account's phone in the message settings (nothing opens that screen while the settings entry is hidden). */
    @Test
    public void messagePhoneIsChanged() {
        MainzActivity main = TestApp.loginToMain("teacher");
        MessageSettingPhonesAty phones = TestApp.open(new Intent(main, MessageSettingPhonesAty.class));
        TextView change = (TextView) phones.findViewById(R.id.tv_wisdom_phone_change);
        // The first click opens the phone field for editing, and the second saves the typed
        // number.
        change.performClick();
        ((EditText) phones.findViewById(R.id.et_wisdom_phone)).setText("13900000012");
        change.performClick();
        TestApp.shownToast("设置成功");
        // After saving, the label reads 更改 again, and the backend holds the number on user 1002.
        assertEquals("更改", change.getText().toString());
        assertEquals("13900000012", com.ixdador.backend.Store.str(TestApp.server().store.user(1002), "phone"));
    }

    /** 添加图片 chosen, but no picture added: the text still goes out. */
    @Test
    public void pictureKindWithoutPictureSendsTheText() {
        MessageWriteContentAty write = writeToTeachers(openMessages("teacher"));
        // The picture kind is chosen but no picture is added, and the send still expects success.
        HomeSteps.click(write, R.id.iv_add_pic);
        ((EditText) write.findViewById(R.id.a_msg_write_content_etContent)).setText("明早七点半到校");
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        TestApp.toast("发送成功");
        assertTrue(write.isFinishing());
    }

    @Test
    public void emptyMessageIsRefused() {
        MessageWriteContentAty write = writeToTeachers(openMessages("teacher"));
        HomeSteps.click(write, R.id.a_msg_write_content_rlSend);
        TestApp.toast("信息内容不能为空");
        // On the refusal the write screen stays open.
        assertTrue(!write.isFinishing());
    }
}
