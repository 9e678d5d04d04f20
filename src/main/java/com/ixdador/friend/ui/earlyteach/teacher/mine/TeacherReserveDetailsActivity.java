/*
 * Shows the details of one cancellation request and a timeline of its audit steps. The intent
 * supplies the course and an isManager flag. The flag picks which header block is visible and how
 * the reason, course and time views are labelled. initData then turns the course's auditStatus
 * into a list of AuditInfo rows, newest first. That list goes to AuditAdapter, which draws each
 * row with timeline lines trimmed at both ends.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

import java.util.ArrayList;
import java.util.List;

//取消约课记录详情
public class TeacherReserveDetailsActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_boyorgirl)
    DevImageView ivBoyorgirl;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.tv_reasontitle)
    TextView tv_reasontitle;
    @BindView(R.id.tv_classtitle)
    TextView tv_classtitle;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.tv_applytime)
    TextView tvApplytime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.header_course_name)
    TextView header_course_name;
    @BindView(R.id.header_teacher_name)
    TextView header_teacher_name;
    @BindView(R.id.header_class_name)
    TextView header_class_name;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private AuditAdapter mAdapter;

    private ReservedCourse reservedCourse;
    /**
     * Read from the intent extra "isManager"; the manage screen passes true when it opens this
     * screen.
     */
    private boolean isManager = false;//是否是老师的取消约课管理

    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_leave_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("取消约课详情");
        isManager = getIntent().getBooleanExtra("isManager", false);
        reservedCourse = getIntent().getParcelableExtra("ReservedCourse");
        initData();
    }

    public void initData() {
        if (isManager) {
            findViewById(R.id.header_user_layout).setVisibility(View.GONE);
            findViewById(R.id.header_teacher_layout).setVisibility(View.VISIBLE);
            tv_reasontitle.setText("取消约课原因：");
            tv_classtitle.setText("取消预约课程：");
            tvTime.setVisibility(View.VISIBLE);

            // Only the literal text "null" is blanked. In this layout the reason sits under the
            // reason title and the course theme under the class title.
            if (reservedCourse.reason.equals("null")) {
                tvReason.setText("");
            } else {
                tvReason.setText(reservedCourse.reason);
            }
            tvClassname.setText(reservedCourse.theme);
            tvTime.setText(reservedCourse.time);
        } else {
            // In the non-manager layout the same views are relabelled: tvReason shows the course
            // theme, tvClassname shows the class time, and tvTime is hidden.
            findViewById(R.id.header_user_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.header_teacher_layout).setVisibility(View.GONE);
            tv_reasontitle.setText("预约课程：");
            tv_classtitle.setText("上课时间：");
            tvTime.setVisibility(View.GONE);
            tvReason.setText(reservedCourse.theme);
            tvClassname.setText(reservedCourse.time);
        }


        if (reservedCourse.childImgUrl == null) {
            ivLogo.setImageResource(R.drawable.baby_3x);
        } else {

            new DownImageFromNet.DownImage(ivLogo)
                    .execute(reservedCourse.childImgUrl);
        }
        tvChildname.setText(reservedCourse.childName);
        if (reservedCourse.childSex == null || reservedCourse.childSex.equals("Femail")) {
            ivBoyorgirl.setImageResource(R.drawable.ic_female);
        } else {
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }
        tvAge.setText(reservedCourse.childAge);
        tvApplytime.setText(reservedCourse.createdDate);


        header_course_name.setText("课程名称：" + reservedCourse.theme);
        header_teacher_name.setText("教师：" + reservedCourse.teacherName);
        header_class_name.setText("教室：" + reservedCourse.classroomName);
        //取消原因
        List<AuditInfo> auditInfoList = new ArrayList<>();
        // Status 0 or below yields an empty list. Status 1 gives just the request row and the
        // waiting row.
        if (reservedCourse.auditStatus >= 1) {
            AuditInfo cancelInfo = new AuditInfo();
            cancelInfo.auditText = "【取消约课】";
            cancelInfo.reseanStr = "原因：" + reservedCourse.reason;
            cancelInfo.time = reservedCourse.createdDate+ "提交了取消约课申请";
            auditInfoList.add(0, cancelInfo);

            AuditInfo auditInfo = new AuditInfo();
            // A null auditText makes the adapter hide the bracketed title view for this row.
            auditInfo.auditText = null;
            auditInfo.reseanStr = "等待老师审核";
            auditInfo.time = reservedCourse.createdDate;
            auditInfoList.add(0, auditInfo);
        }

        //审核状态 2通过,3拒绝,4已还时
        if (reservedCourse.auditStatus > 1) {
            if (reservedCourse.auditStatus == 2) {
                AuditInfo auditInfo = new AuditInfo();
                auditInfo.auditText = "【审核通过】";
                auditInfo.reseanStr = reservedCourse.teacherName + "老师同意了取消约课申请";
                auditInfo.time = reservedCourse.createdDate;
                auditInfoList.add(0, auditInfo);
            }

            if (reservedCourse.auditStatus == 3) {
                AuditInfo auditInfo = new AuditInfo();
                auditInfo.auditText = "【审核不通过】";
                auditInfo.reseanStr = reservedCourse.teacherName + "老师拒绝了取消约课申请";
                auditInfo.time = reservedCourse.createdDate;
                auditInfoList.add(0, auditInfo);
            }

            if (reservedCourse.auditStatus == 4) {
                AuditInfo auditInfo = new AuditInfo();
                auditInfo.auditText = "【审核通过】";
                auditInfo.reseanStr = reservedCourse.teacherName + "老师同意了取消约课申请";
                auditInfo.time = reservedCourse.createdDate;
                auditInfoList.add(0, auditInfo);

                AuditInfo auditInfo1 = new AuditInfo();
                auditInfo1.auditText = "【课时返还】";
                auditInfo1.reseanStr = reservedCourse.teacherName + "预约课时已返还";
                auditInfo1.time = reservedCourse.createdDate;
                auditInfoList.add(0, auditInfo1);
            }
        }

        initView(auditInfoList);
    }

    private void initView(List<AuditInfo> auditInfoList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(TeacherReserveDetailsActivity.this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new AuditAdapter(R.layout.item_reserve_detail_audit, auditInfoList);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
    }

    class AuditAdapter extends BaseQuickAdapter<AuditInfo, BaseViewHolder> {
        private int dataSize = 0;

        public AuditAdapter(int layoutResId, List<AuditInfo> data) {
            super(layoutResId, data);
            // The size is counted once here, so the line visibility in convert follows this count,
            // not later changes to the list.
            dataSize = data != null ? data.size() : 0;
        }

        @Override
        protected void convert(BaseViewHolder helper, AuditInfo item) {
            //第一项不显示上面的线，最后一项不显示下面的线
            helper.setVisible(R.id.lineTop, helper.getAdapterPosition() != 0);//设置上面的线
            // With four rows, position 0 hides its top line and position 3 hides its bottom line,
            // so the lines join into one timeline between the first and last rows.
            helper.setVisible(R.id.lineBottom, helper.getAdapterPosition() != dataSize - 1);//设置下面的线

            if (item.auditText != null) {
                helper.setGone(R.id.tv_audit, false);
                helper.setText(R.id.tv_audit, item.auditText);
            } else {
                helper.setGone(R.id.tv_audit, true);
            }

            helper.setText(R.id.tv_reason, item.reseanStr);
            helper.setText(R.id.tv_time, item.time);
        }
    }

    /**
     * One timeline row: an optional bracketed title, a description, and a time string.
     */
    class AuditInfo {
        public String auditText;
        public String reseanStr;
        public String time;
    }
}
