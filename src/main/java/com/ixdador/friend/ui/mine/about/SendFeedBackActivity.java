/*
 * Lets the user write feedback and send it to the server. The title bar's right button is shown
 * with a history label and opens FeedBackHistoryActivity, and the send button posts the text with
 * the stored user id through the Kings user API. The outcome is shown as a toast, either a success
 * message or the server's responseResult for a nonzero code.
 */
package com.ixdador.friend.ui.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.help.Feedback;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

public class SendFeedBackActivity extends AppActivity {

    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getResourceId() {
        // The views bound with @BindView, the title button and the content field, must exist in
        // this layout.
        return R.layout.feedback_activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("意见反馈");
        // The right-hand title button is made visible and relabelled so it serves as the history
        // entry handled in onViewClicked.
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("历史");

    }

    @OnClick({R.id.v_common_title_text_tvOK, R.id.bt_feedback_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_common_title_text_tvOK:
                startActivity(FeedBackHistoryActivity.class);
                break;
            case R.id.bt_feedback_send:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Only an exactly empty field is rejected. The text is not trimmed, so two spaces pass
        // this check and are sent as they are.
        if (etContent.getText().toString().equals("")) {
            Toast.makeText(mContext, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Feedback feedback = new Feedback();
            // The user id is fetched from LocalStorageHelper at send time, and the field text is
            // read again for the content.
            feedback.userId = LocalStorageHelper.getUserId();
            feedback.content = etContent.getText().toString();
            RetrofitKingsFactory.getKingsUserApi().createFeedback(feedback).enqueue(new KingsCallBack<Feedback>(mContext, "正在反馈...") {
                @Override
                protected void onSuccess(KingsHttpResponse<Feedback> response) {
                    // On success the field keeps its text and the screen stays open, so tapping
                    // send again sends the same text again.
                    if (response.responseCode == 0) {
                        SendFeedBackActivity.this.showShortToast("意见反馈成功");
                    } else {
                        SendFeedBackActivity.this.showShortToast(response.responseResult);
                    }
                }
            });
        }
    }
}
