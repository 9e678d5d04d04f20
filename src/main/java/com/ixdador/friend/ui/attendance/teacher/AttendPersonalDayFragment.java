/*
 * Shows one teacher's attendance records for a single day in a list. The arguments built by
 * newInstance supply the person and an optional preselected day. doOnCreateView picks the day,
 * then getData requests that day's records and refills the list shared with AttendStateAdapter.
 * Tapping the date label opens a day picker; each choice resets mDate and the label, then calls
 * getData again.
 */
package com.ixdador.friend.ui.attendance.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AttendScheduleAdapter;
import com.ixdador.friend.adapter.attend.AttendStateAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.Attend;
import com.ixdador.friend.pojo.attend.AttendDayDetail;
import com.ixdador.friend.pojo.attend.Department;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendPersonalDayFragment extends SuperFragment {
    private RecyclerView mRvMain;
    private RecyclerView mRvAttend;
    private TimePickDialog mTimePickDialog;
    private TextView mTvDate;
    private AttendStateAdapter mAdapter;
    private AttendScheduleAdapter mScheduleAdapter;
    private School mSchool;
    private Department department;
    /**
     * Shared with AttendStateAdapter by reference; getData clears and refills it in place instead
     * of replacing it, so notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<Attend> list = new ArrayList<>();
    private TextView tv_name;
    /**
     * Day sent to the server in yyyy-MM-dd form; the label may show timeName instead of this
     * value.
     */
    private String mDate;
    private String chooseType;
    private String chooseTime;
    private String timeName;
    /**
     * The Department is stored under the key "userId" next to the three strings; doOnCreateView
     * reads them back with the same keys, so both sides must agree.
     */
    public static AttendPersonalDayFragment newInstance(Department userId,String chooseType,String chooseTime,String timeName) {
        AttendPersonalDayFragment contentFragment = new AttendPersonalDayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userId", userId);
        bundle.putString("chooseType",chooseType);
        bundle.putString("chooseTime",chooseTime);
        bundle.putString("timeName",timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_personal_day, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        mRvAttend = (RecyclerView) view.findViewById(R.id.rv_attend);
        mRvMain = (RecyclerView) view.findViewById(R.id.rv_main);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise be given arguments.
        department = (Department) getArguments().getSerializable("userId");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(department.userName);
        initRecycleView();
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDayDialog();
            }
        });
        // Today's date is the default request day and label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        // chooseType must be non-null because equals is called on it. For a "dayily" preselection,
        // chooseTime becomes the request day and the caller's timeName is shown. For any other
        // type, timeName is set to today so it matches the label.
        if (chooseType.equals("dayily")) {
            mDate = chooseTime;
            mTvDate.setText(timeName);
        }else {
            timeName = mDate;
        }
        getData(mDate);
        return view;
    }

    public void initRecycleView() {
        mAdapter = new AttendStateAdapter(list);
        mRvAttend.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAttend.setAdapter(mAdapter);
    }

    /**
     * Requests one day of records with the period fixed to "dayily"; the values "0" and "teacher"
     * are passed through unchanged.
     */
    private void getData(String date) {
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId),
                String.valueOf(department.userId), "dayily",
                date, "0","teacher", new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendDayDetail> response = GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<AttendDayDetail>>() {
                                    }.getType());
                            if (response != null) {
                                // The list is emptied as soon as a response parses, so a nonzero
                                // ResponseCode shows no rows rather than the previous day's rows.
                                list.clear();

                                if (response.ResponseCode == 0) {
                                    // Rows are added only when ResponseCode is 0 and isListAble
                                    // accepts the returned list.
                                    if (CommonTools.isListAble(response.ResponseObject.list)) {
                                        if (CommonTools.isListAble(response.ResponseObject.list)) {
                                            list.addAll(response.ResponseObject.list);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // Failures are left entirely to the base callback, so the list keeps its
                        // previous rows.
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    private void showPickDayDialog() {
        // The dialog and its listener are built on the first tap and reused afterwards.
        if (mTimePickDialog == null) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // A picked day replaces mDate and the label, then reloads that day.
                    mDate = sdf.format(date);
                    mTvDate.setText(mDate);
                    getData(mDate);
                }
            });
        }
        mTimePickDialog.show();
    }
}
