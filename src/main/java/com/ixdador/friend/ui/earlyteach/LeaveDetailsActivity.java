/*
 * Shows the details of one leave request, identified by an int id from the launching intent.
 * afterCreate queues the detail request and then builds the trace list. When the response arrives,
 * the callback copies each process step into processlist, pairs it with the record's applyTime in
 * timelist, and refreshes the adapter that shares those two lists. It then calls initData to fill
 * the child, class and reason views from leaveHistory.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.LeaveHistory;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.TraceListAdapter;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

import java.util.ArrayList;
import java.util.List;

public class LeaveDetailsActivity extends SuperFragmentActivity
{
    LeaveHistory leaveHistory = new LeaveHistory();
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.iv_logo)
    DevImageViewClick ivLogo;
    @BindView(R.id.iv_boyorgirl)
    DevImageView ivBoyorgirl;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rv_trace)
    RecyclerView rvTrace;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_applytime)
    TextView tvApplytime;


    /**
     * These parallel lists go to TraceListAdapter by reference: index i of processlist and
     * timelist describe the same step, so both must grow together.
     */
    List<String> processlist = new ArrayList<String>();
    List<String> timelist = new ArrayList<String>();
    TraceListAdapter traceListAdapter;
    int id;
    String time;

    @Override
    protected int getResourceId()
    {
        return R.layout.a_leave_process;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        initTitleBar("请假详情");
        Intent intent = getIntent();
        // LeaveHistoryActivity's item click writes the id key; getInt returns 0 if the key is
        // absent.
        id = intent.getExtras().getInt("id");

        // The request is queued before initView runs. The callback uses traceListAdapter, which
        // initView creates later in this same afterCreate call.
        getLeaveDetails(id);
        initView();
    }

    public void initData()
    {
        // With no image URL, the default baby drawable is shown and no download starts.
        if(leaveHistory.childImgUrl == null)
        {
            ivLogo.setImageResource(R.drawable.baby_3x);
        }
        else
        {
            new DownImageFromNet.DownImage(ivLogo).execute(leaveHistory.childImgUrl);
        }

        tvChildname.setText(leaveHistory.childName);
        // Only a non-null value other than the exact string Femail selects the male icon; a
        // missing sex falls back to the female icon.
        if (leaveHistory.childSex==null || leaveHistory.childSex.equals("Femail"))
        {
            ivBoyorgirl.setImageResource(R.drawable.ic_female);
        }
        else
        {
            ivBoyorgirl.setImageResource(R.drawable.ic_male);
        }
        tvAge.setText("上课教室：" + leaveHistory.classroomName);
        tvApplytime.setText("上课时间：" + leaveHistory.time);
        // Both a real null and the literal text null display as a blank reason.
        if (leaveHistory.reason == null || leaveHistory.reason.equals("null"))
        {
            tvReason.setText("");
        } else
        {
            tvReason.setText(leaveHistory.reason);
        }
        tvClassname.setText(leaveHistory.courseName +" "+leaveHistory.theme);
        tvTime.setText(leaveHistory.time);

    }

    private void initView()
    {
        // The adapter is given the same list objects the callback fills, so a notify is enough to
        // show new steps.
        traceListAdapter = new TraceListAdapter(mContext, processlist,timelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvTrace.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTrace.setAdapter(traceListAdapter);
    }


    public void getLeaveDetails(int id)
    {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getLeaveDetails(id).enqueue(new KingsCallBack<LeaveHistory>(mContext, "正在加载", false)
        {
            @Override
            protected void onSuccess(KingsHttpResponse<LeaveHistory> response)
            {
                // A non-zero code or a null object skips the list update and shows the server
                // message instead.
                if (response.responseCode == 0 && response.responseObject != null)
                {
                    leaveHistory = response.responseObject;
                    for (int i=0;i<response.responseObject.process.length;i++)
                    {
                        processlist.add(response.responseObject.process[i]);
                        // Every step gets the same applyTime, so a record with three process
                        // entries shows one time value three times.
                        timelist.add(leaveHistory.applyTime);
                    }
                    traceListAdapter.notifyDataSetChanged();
                } else
                {
                    showLongToast(response.responseResult);
                }
                // initData runs on both branches. On failure, leaveHistory is still the empty
                // instance created with the field, so the logo falls back to the default drawable
                // and the sex icon to female.
                initData();
            }
        });
    }

}
