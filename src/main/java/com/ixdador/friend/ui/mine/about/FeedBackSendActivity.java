/*
 * Collects free-text feedback and posts it with the stored user id through the Kings user API. The
 * send button routes to sendFeedback, which rejects empty text before any request and closes the
 * screen only on a zero response code.
 */
package com.ixdador.friend.ui.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.help.Feedback;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:意见反馈
 */
public class FeedBackSendActivity extends AppActivity {

    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    /**
     * Looked up in afterCreate rather than bound by annotation; sendFeedback reads it on each
     * send.
     */
    private EditText mEtContent;
    List<Feedback> feedbackList = new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("意见反馈");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("历史");

        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    /**
     * 发送反馈
     */
    private void sendFeedback() {
        // Empty input only shows a toast and sends nothing.
        if (StringHelper.isNullOrEmpty(mEtContent.getText())) {
            showLongToast("请输入反馈内容！");
        } else {
            Feedback feedback = new Feedback();
            feedback.userId = LocalStorageHelper.getUserId();
            feedback.content = mEtContent.getText().toString();

            RetrofitKingsFactory.getKingsUserApi().createFeedback(feedback)
                    .enqueue(new KingsCallBack<Feedback>(mContext, "正在反馈...") {
                        @Override
                        protected void onSuccess(KingsHttpResponse<Feedback> response) {
                            // Code 0 means success, so the screen toasts and closes; any other
                            // code shows the server's responseResult and stays open for another
                            // try.
                            if (response.responseCode == 0) {
                                showShortToast("意见反馈成功");
                                finish();
                            } else {
                                showShortToast(response.responseResult);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_common_title_text_tvOK:
                showLongToast("历史！");
                break;

        }
    }

    @OnClick(R.id.tv_feedback_send)
    public void onClick() {
        sendFeedback();
    }
}
