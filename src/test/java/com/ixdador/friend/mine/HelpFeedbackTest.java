/*
 * Drives the mine tab's help screen as the parent whose id is 1003. `send` opens the feedback
 * form, and the tests either send text and follow the title's OK button to the history, or send
 * nothing and expect a refusal. A third test opens online service from help.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.about.OnlineServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.backend.Store.eq;
import static org.junit.Assert.assertEquals;

/** Help and feedback: sending feedback, which then shows in the history; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

    /**
     * Follows mine tab, then help, then the write button. Each step returns the screen that the
     * click started.
     */
    private Activity send() {
        MainzActivity main = Mine.tab("parent");
        Activity help = Mine.click(main, R.id.f_mine_question);
        return Mine.click(help, R.id.tv_feedback_write);
    }

    @Test
    public void feedbackIsSentAndListed() {
        // Counts the stored feedback first, so the later checks expect exactly one more whatever
        // was seeded.
        int before = TestApp.server().store.rows("feedbacks", eq("userId", 1003)).size();
        Activity send = send();
        // The send label is hidden on the form; sending goes through the button below.
        assertEquals(View.GONE, send.findViewById(R.id.tv_feedback_send).getVisibility());
        ((EditText) send.findViewById(R.id.et_content)).setText("请增加作业提醒");
        send.findViewById(R.id.bt_feedback_send).performClick();
        TestApp.toast("意见反馈成功");
        assertEquals(before + 1, TestApp.server().store.rows("feedbacks", eq("userId", 1003)).size());
        // From the form, the title's OK button opens the feedback history.
        Activity history = Mine.click(send, R.id.v_common_title_text_tvOK);
        RecyclerView list = history.findViewById(R.id.v_commend_recycler);
        // The history must hold the earlier rows plus the new one, for example 2 seeded rows give
        // 3 items.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void onlineServiceOpensFromHelp() {
        Activity help = Mine.click(Mine.tab("parent"), R.id.f_mine_question);
        assertEquals(OnlineServiceActivity.class, Mine.click(help, R.id.tv_feedback_online).getClass());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Activity send = send();
        // No text is typed, so the send is refused with a toast.
        send.findViewById(R.id.bt_feedback_send).performClick();
        TestApp.toast("反馈内容不能为空");
    }
}
