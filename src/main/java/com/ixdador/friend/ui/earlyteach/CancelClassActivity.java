/*
 * Shows the course passed in the launching intent and lets the user submit a reason for cancelling
 * its signup. afterCreate reads coursename, coursetime, courseId and logo from the extras, fills
 * the header and starts the logo download. Tapping submit runs getCancelBook, which sends the
 * reason with courseId to the early-teach API. On response code 0 it sets result 1 and closes the
 * screen.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveReason;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 取消报名理由
 */

public class CancelClassActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;

    String coursetime, coursename,reason,logo;
    @BindView(R.id.et_reason)
    EditText etReason;
    /**
     * Set from the "courseId" extra; Bundle.getInt gives 0 when that key is absent, so 0 is then
     * what gets sent.
     */
    int courseId=0;

    @Override
    protected int getResourceId() {
        return R.layout.a_cancel_signup;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        coursename=bundle.getString("coursename");
        coursetime=bundle.getString("coursetime");
        courseId = bundle.getInt("courseId");
        logo=bundle.getString("logo");
        initTitleBar("取消报名");
        // The title bar's OK text is hidden, so bt_submit is the only way to send the
        // cancellation.
        vCommonTitleTextTvOK.setVisibility(View.GONE);
        tvClasstitle.setText(coursename);
        // A coursetime of "-1" means there is no time to show, so the time row is removed rather
        // than showing the marker.
        if (coursetime.equals("-1")) {
            tvClasstime.setVisibility(View.GONE);
        } else {
            tvClasstime.setText(coursetime);
        }
        // The logo URL is loaded in the background into ivLogo while the rest of the screen is
        // already filled.
        new DownImageFromNet.DownImage(ivLogo).execute(logo);
    }

    @OnClick({R.id.bt_submit, R.id.v_common_title_text_tvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no break here, control runs on into the back case, which only breaks, so submit
            // does nothing beyond getCancelBook.
            case R.id.bt_submit:
                getCancelBook();
            case R.id.v_common_title_text_tvBack:
                break;
        }
    }

    /**
     * 取消报名
     */
    public void getCancelBook() {
        String strreason = etReason.getText().toString();
        reason=strreason;
        // Whitespace-only input counts as empty: "  " trims to length 0, so the prompt toast shows
        // and no request is made. Valid text is sent untrimmed.
        if (reason != null && reason.trim().length() > 0) {
            LeaveReason leave=new LeaveReason();
            leave.reason=reason;
            leave.id=courseId;
            RetrofitKingsFactory.getKingsEarlyTeachApi().getCancelBook(leave).enqueue(new KingsCallBack<String>(mContext, "正在取消报名...", false) {
                @Override
                protected void onSuccess(KingsHttpResponse<String> response) {
                    // Code 0 is success: result code 1 tells the caller the cancel went through
                    // before the screen closes. Any other code shows the server's message and
                    // keeps the form open.
                    if (response.responseCode == 0) {
                        showShortToast("课程取消成功");
                        setResult(1);
                        finish();
                    } else {
                        showShortToast(response.responseResult);
                    }
                }
            });
        }else{
            showShortToast("请填写取消原因");

        }
    }
}
