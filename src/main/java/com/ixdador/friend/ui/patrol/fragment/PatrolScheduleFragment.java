/*
 * Shows a school's patrol schedule for one day as a list, fetching it from the server each time
 * the day changes. The day comes from the "time" argument set by newInstance, or from today's date
 * formatted as yyyy-MM-dd if that argument is absent. Tapping the date row opens a date picker,
 * and each choice updates the label and reloads. Each successful response goes to initAdapter,
 * which either builds a fresh adapter with the post list as a header row ahead of the time rows,
 * or shows the empty layout. mTime holds the current day and is shared by the creation path and
 * the picker callback.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolfragmentScheduleAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolSchedule;
import com.ixdador.friend.pojo.patrol.PatrolScheduleTime;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatrolScheduleFragment extends SuperFragment {
    RecyclerView rv_main;
    private TextView tv_time;
    LinearLayout ll_empty;

    private PatrolfragmentScheduleAdapter mAdapter;

    private TimePickDialog mTimeDialog;
    private String mTime;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_patrol_schdule, null);
        // ButterKnife only wires the ll_time click to showStartTimeDialog here; the three views
        // below are looked up by hand.
        ButterKnife.bind(this, view);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Requires a non-null arguments Bundle, which newInstance always sets. A missing "time"
        // key yields null and falls through to today's date.
        mTime = getArguments().getString("time");
        if (mTime == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            mTime = sdf.format(date);
        }
        tv_time.setText("巡更日期" + mTime);
        getPatrolSchedule(mTime);
        return view;
    }

    @OnClick(R.id.ll_time)
    void showStartTimeDialog() {
        // The dialog is created once and reused, so the listener is attached only on the first
        // tap.
        if (mTimeDialog == null) {

            mTimeDialog = new TimePickDialog(mContext);
            mTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Each selection overwrites mTime and starts a new request; the list is
                    // rebuilt when that response succeeds.
                    mTime = sdf.format(date);
                    tv_time.setText("巡更日期" + mTime);
                    getPatrolSchedule(mTime);
                }
            });
        }
        mTimeDialog.show();
    }


    /**
     * Replaces the list's adapter with one built from the response, so each load discards the
     * previous adapter rather than updating it.
     */
    private void initAdapter(PatrolSchedule patrolSchedule) {
        // Both lists are required. If either is missing, the layout's empty view is shown and any
        // adapter from an earlier load is detached.
        if (patrolSchedule.timeList != null && patrolSchedule.postList != null) {
            ll_empty.setVisibility(View.GONE);
            // Example: three time rows from the server give the adapter four rows, with the header
            // at position 0.
            List<PatrolScheduleTime> timeList = new ArrayList<>();
            // first row only carries the post list and serves as the header
            PatrolScheduleTime patrolScheduleTime = new PatrolScheduleTime();
            patrolScheduleTime.postList = patrolSchedule.postList;
            timeList.add(patrolScheduleTime);
            timeList.addAll(patrolSchedule.timeList);
            mAdapter = null;
            mAdapter = new PatrolfragmentScheduleAdapter(timeList, patrolSchedule.postList);
            // Inflated against rv_main's parent only for layout params; passing false keeps it
            // unattached until the adapter takes it.
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
            CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
            mAdapter.setEmptyView(emptyView);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            rv_main.setAdapter(mAdapter);
        } else {
            rv_main.setAdapter(null);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null time leaves the key out, so the fragment shows today's date when its view is created.
     */
    public static PatrolScheduleFragment newInstance(String time) {
        PatrolScheduleFragment contentFragment = new PatrolScheduleFragment();
        Bundle bundle = new Bundle();
        if (time != null) {

            bundle.putString("time", time);
        }
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void getPatrolSchedule(String time) {
        // Requires the logged-in user's details and their school to be loaded, since schoolId is
        // read from them with no null check.
        RetrofitFactory.getWisCamApi().getPatrolSchedule(WCApplication.getUserDetailInstance().school.schoolId, time)
                .enqueue(new RetrofitCallBack<RichHttpResponse<PatrolSchedule>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<PatrolSchedule> listRichHttpResponse) {
                        // Calls the base handling before rebuilding the list.
                        super.onSuccess(listRichHttpResponse);
                        // ResponseObject is passed straight through, and initAdapter dereferences
                        // it, so a successful response must carry a body.
                        initAdapter(listRichHttpResponse.ResponseObject);
                    }
                });

    }

}
