/*
 * Lets a user ask for leave from one reserved course. afterCreate reads the ReservedCourse and a
 * type value from the launching intent and fills the header. The submit button checks that a
 * reason was typed, then getApplyLeave posts it with the course's lesson, child and reservation
 * ids and closes the screen on success. The title bar's right-hand text button, relabelled as
 * history, opens LeaveHistoryActivity with the same type.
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
import com.ixdador.friend.bean.course.LeaveResult;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class LeaveActivity extends SuperFragmentActivity
{
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_classtitle)
    TextView tvClasstitle;
    @BindView(R.id.tv_teachername)
    TextView tvTeachername;
    @BindView(R.id.tv_classroom)
    TextView tvClassroom;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;

    /**
     * afterCreate replaces this with the parcelable extra, so the empty instance is only a
     * default.
     */
    ReservedCourse reservedCourse = new ReservedCourse();
    String reason;
    int reserveLessonId;
    int lessonid;
    int childid;

    /**
     * Defaults to 0 when the extra is absent and is passed unchanged to the history screen.
     */
    private int mType;

    @Override
    protected int getResourceId()
    {
        return R.layout.a_leave;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        // getParcelableExtra returns null if the extra is missing, and the lines below read its
        // fields directly, so launchers must supply reservedCourse.
        reservedCourse = getIntent().getParcelableExtra("reservedCourse");
        mType = getIntent().getIntExtra("type", 0);
        initTitleBar("请假申请");
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("历史");

        // Downloads the course icon from its URL asynchronously into the logo view.
        new DownImageFromNet.DownImage(ivLogo).execute(reservedCourse.iconUrl);
        tvClasstitle.setText(reservedCourse.courseName + " " + reservedCourse.theme);
        tvTeachername.setText("教师：" + reservedCourse.teacherName);
        tvClassroom.setText("教室：" + reservedCourse.classroomName);
        tvClasstime.setText("时间：" + reservedCourse.time);
    }


    @OnClick({R.id.bt_submit, R.id.v_common_title_text_tvOK})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_submit:
                // Only an exactly empty string is rejected; a reason made only of spaces passes
                // and is sent.
                if (etReason.getText().toString().equals(""))
                {
                    Toast.makeText(mContext, "请输入请假原因", Toast.LENGTH_SHORT).show();
                } else
                {
                    getApplyLeave();
                }
                break;
            case R.id.v_common_title_text_tvOK:
                Intent intent = new Intent(mContext,LeaveHistoryActivity.class);
                // Forwarding the type this screen was opened with makes the history screen query
                // with the same value.
                intent.putExtra("type" , mType);
                startActivity(intent);
                break;
        }
    }

    public void getApplyLeave()
    {
        reason = etReason.getText().toString();
        LeaveReason leaveReason = new LeaveReason();
        leaveReason.reason = reason;
        // The request body copies ids from the reserved course: its lessonId and childId, plus its
        // own id as reserveLessonId.
        leaveReason.lessonId = reservedCourse.lessonId;
        leaveReason.childId = reservedCourse.childId;
        leaveReason.reserveLessonId = reservedCourse.id;

        RetrofitKingsFactory.getKingsEarlyTeachApi().getApplyLeave(leaveReason).enqueue(new KingsCallBack<LeaveResult>(mContext, "正在提交请假申请...", false)
        {
            @Override
            protected void onSuccess(KingsHttpResponse<LeaveResult> response)
            {
                // A responseCode of 0 counts as accepted. Any other code shows the server's
                // responseResult text and keeps the screen open, so the user can submit again.
                if (response.responseCode == 0)
                {
                    showShortToast("请假成功");
                    finish();
                } else
                {
                    showShortToast(response.responseResult);
                }
            }
        });
    }
}
