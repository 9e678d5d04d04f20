/*
 * Shows one leave request and its approval timeline. afterCreate reads the "id" extra and passes
 * it to getLeaveDetails. That method fetches the record asynchronously. Its callback stores the
 * result in leaveHistory and then calls initData. initData fills the header views and builds a
 * newest-first list of AuditInfo rows. initView hands that list to AuditAdapter. The network call
 * must finish before any view shows data, because initData and initView are only reached from the
 * callback.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

import java.util.ArrayList;
import java.util.List;

public class TeacherLeaveDetailsActivity extends SuperFragmentActivity {

    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.iv_boyorgirl)
    DevImageView ivBoyorgirl;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_applytime)
    TextView tvApplytime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.tv_time)
    TextView tvTime;


    /**
     * Starts as an empty record, so initData can still read its fields when the server returns an
     * error code and this object is never replaced.
     */
    LeaveHistory leaveHistory = new LeaveHistory();
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private AuditAdapter mAdapter;
    String childImgUrl;
    String teacherName;
    int id;

    /**
     * Layout inflated by the base activity.
     */
    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_leave_details;
    }


    /**
     * The starting Intent must carry extras, because getExtras() is dereferenced directly. A
     * missing "id" key reads as 0 and is still sent to the server.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("请假审批详情");
        Intent intent = getIntent();
        id = intent.getExtras().getInt("id");
        getLeaveDetails(id);
    }


    /**
     * Copies leaveHistory into the header views and builds the timeline rows. It is called once
     * per response, after leaveHistory is set or left at its default.
     */
    public void initData() {
        // A null image URL shows the bundled placeholder. Otherwise the image is downloaded into
        // ivLogo by an async task.
        if (leaveHistory.childImgUrl == null) {
            ivLogo.setImageResource(R.drawable.baby_3x);
        } else {
            DownImageFromNet.DownImage downImage = new DownImageFromNet.DownImage(ivLogo);
            downImage.execute(leaveHistory.childImgUrl);
        }
        tvChildname.setText(leaveHistory.childName);
        if (leaveHistory.childSex == null || leaveHistory.childSex.equals("Femail")) {
            ivBoyorgirl.setImageResource(R.drawable.ic_female);
        } else {
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }
        tvAge.setText(leaveHistory.childAge);
        tvApplytime.setText(leaveHistory.applyTime);
        // A reason stored as the text "null" is treated the same as a missing reason and shows
        // blank.
        if (leaveHistory.reason == null || leaveHistory.reason.equals("null")) {
            tvReason.setText("");
        } else {
            tvReason.setText(leaveHistory.reason);
        }
        tvClassname.setText(leaveHistory.theme);
        tvTime.setText(leaveHistory.time);
        // Rows are inserted at index 0, so the latest step comes first. For example, status 3
        // gives [rejected, submitted], status 1 gives only [submitted], and status 0 or below
        // gives an empty list.
        List<AuditInfo> list = new ArrayList<>();
        if (leaveHistory.status >= 1) {
            AuditInfo info = new AuditInfo();
            info.auditText = null;
            info.reseanStr = "等待老师审核";
            info.time = leaveHistory.applyTime + "提交了请假申请";
            list.add(0, info);
        }
        // Statuses 2 and 4 produce the same "approved" row and 3 produces "rejected"; any other
        // status above 1 adds nothing. These rows reuse applyTime, because the record supplies no
        // separate decision time here.
        if (leaveHistory.status > 1) {
            if (leaveHistory.status == 2) {
                AuditInfo info = new AuditInfo();
                info.auditText = "【审核通过】";
                info.reseanStr = leaveHistory.teacherName + "老师同意了请假申请";
                info.time = leaveHistory.applyTime;
                list.add(0, info);
            }
            if (leaveHistory.status == 3) {
                AuditInfo info = new AuditInfo();
                info.auditText = "【审核不通过】";
                info.reseanStr = leaveHistory.teacherName + "老师拒绝了请假申请";
                info.time = leaveHistory.applyTime;
                list.add(0, info);
            }

            if (leaveHistory.status == 4) {
                AuditInfo info = new AuditInfo();
                info.auditText = "【审核通过】";
                info.reseanStr = leaveHistory.teacherName + "老师同意了请假申请";
                info.time = leaveHistory.applyTime;
                list.add(0, info);
            }
        }

        initView(list);
    }

    /**
     * Builds a new layout manager and adapter on every call. The adapter's row count is fixed when
     * it is constructed.
     */
    private void initView(List<AuditInfo> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new AuditAdapter(R.layout.item_reserve_detail_audit, list);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
    }


    public void getLeaveDetails(int id) {
        // The callback runs after the activity is already on screen, so the views stay empty until
        // it arrives.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getLeaveDetails(id).enqueue(new KingsCallBack<LeaveHistory>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<LeaveHistory> response) {
                if (response.responseCode == 0) {
                    leaveHistory = response.responseObject;
                } else {
                    showLongToast(response.responseResult);
                }
                // Runs on both branches, so on an error the toast is shown and the screen is still
                // drawn from whatever leaveHistory holds.
                initData();
            }
        });
    }


    /**
     * One timeline row. A null auditText hides the status tag in that row.
     */
    class AuditInfo {

        public String auditText;
        public String reseanStr;
        public String time;

    }

    class AuditAdapter extends BaseQuickAdapter<AuditInfo, BaseViewHolder> {
        /**
         * Snapshot of the list size, used to detect the last row. It stays correct only while the
         * list is not changed after construction.
         */
        private int dataSize = 0;

        public AuditAdapter(int layoutResId, List<AuditInfo> data) {
            super(layoutResId, data);
            dataSize = data != null ? data.size() : 0;
        }

        @Override
        protected void convert(BaseViewHolder helper, AuditInfo item) {
            // The connector above is hidden on the first row and the one below on the last row.
            // With a single row, both are hidden.
            helper.setVisible(R.id.lineTop, helper.getAdapterPosition() != 0);
            helper.setVisible(R.id.lineBottom, helper.getAdapterPosition() != dataSize - 1);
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


}
