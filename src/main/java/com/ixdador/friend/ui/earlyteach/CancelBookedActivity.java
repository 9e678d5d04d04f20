/*
 * Cancels a booked course. afterCreate takes the ReservedCourse from the "reservedCourse" extra,
 * shows its name, theme, time and icon, and turns the title bar's OK button into a history button.
 * Submitting requires a non-empty reason and sends it together with the booking's id and lessonId.
 * On success the screen shows a toast and closes; on failure it shows the server's message.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveReason;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 取消约课页面
 */

public class CancelBookedActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.et_reason)
    EditText etReason;
    String logo;
    String coursename;
    String coursetime;
    int id;
    int optId;
    String optName;
    String reason;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    /**
     * This default instance is replaced in afterCreate by the parcelable from the intent.
     */
    ReservedCourse reservedCourse= new ReservedCourse();
    @Override
    protected int getResourceId() {
        return R.layout.a_cancel_signup;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        reservedCourse = getIntent().getParcelableExtra("reservedCourse");
        initTitleBar("取消约课");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("历史");
        // The title joins courseName and theme with a single space.
        tvClasstitle.setText(reservedCourse.courseName+" "+reservedCourse.theme);
        tvClasstime.setText(reservedCourse.time);
        // Starts loading iconUrl into ivLogo.
        new DownImageFromNet.DownImage(ivLogo).execute(reservedCourse.iconUrl);
    }
    /**
     * 取消预约
     */
    public void getCancelBook() {
        // Read again here; onViewClicked has already checked that it is not empty.
        reason=etReason.getText().toString();
        LeaveReason leaveReason=new LeaveReason();
        leaveReason.reason=reason;
        // The booking's id and lessonId are what identify the course to cancel.
        leaveReason.id=reservedCourse.id;
        leaveReason.lessonId=reservedCourse.lessonId;
        RetrofitKingsFactory.getKingsEarlyTeachApi().getCancelOrder(leaveReason)
                .enqueue(new KingsCallBack<String>(mContext, "正在取消预约...", false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        if (response.responseCode == 0) {
                            showShortToast("取消预约课成功");
                            // The screen closes only on code 0; on failure it stays open so the
                            // user can retry.
                            finish();
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

    @OnClick({R.id.bt_submit, R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                String s=etReason.getText().toString();
                // Only an exactly empty string is rejected, so a reason made only of spaces is
                // still sent.
                if (s.equals("")){
                    Toast.makeText(mContext, "请输入取消约课原因", Toast.LENGTH_SHORT).show();
                }else{
                    getCancelBook();
                }

                break;
            case R.id.v_common_title_text_tvOK:
                // History opens without extras, and this screen stays underneath it.
                Intent intent=new Intent(mContext,CancelReserveHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

}
