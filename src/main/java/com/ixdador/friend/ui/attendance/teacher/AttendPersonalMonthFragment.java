/*
 * Shows one teacher's attendance for a month as a calendar grid with an overall attendance ring.
 * doOnCreateView resolves the month from the arguments, starts getData for it, and initRecycleView
 * builds the grid from the same mDate, so data and layout refer to one month. getData sets the
 * ring from the returned percentage and passes the day details to whatever
 * AttendPersonalMonthAdapter mAdapter holds when the answer arrives. Picking another month reloads
 * the data and installs a new adapter laid out for that month.
 */
package com.ixdador.friend.ui.attendance.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AttendPersonalMonthAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendMonth;
import com.ixdador.friend.pojo.attend.AttendMonthDetail;
import com.ixdador.friend.pojo.attend.Department;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.DateUtils;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.PickMonthDialog;

import dev.gson.GsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendPersonalMonthFragment extends SuperFragment {
    private PickMonthDialog mPickMonthDialog;
    private CircleProgress mProgressLeft;
    private TextView mTvDate;
    private GridView mGridView;
    private AttendPersonalMonthAdapter mAdapter;
    private School mSchool;
    private Department department;
    /**
     * Holds the last loaded day details; the grid adapter is given the response list separately
     * through setAttendMonthDetailList.
     */
    private List<AttendMonthDetail> list = new ArrayList<>();
    private TextView tv_name;
    /**
     * A yyyy-MM-dd date inside the month to show; both the request and initRecycleView read it.
     */
    private String mDate;
    private String chooseType;
    private String chooseTime;
    private String timeName;
    public static AttendPersonalMonthFragment newInstance(Department userId,String chooseType,String chooseTime,String timeName) {
        AttendPersonalMonthFragment contentFragment = new AttendPersonalMonthFragment();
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
        View view = inflater.inflate(R.layout.f_attend_personal_month, null);
        mGridView = (GridView) view.findViewById(R.id.rv);
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        // Both arcs of the ring are drawn with the same stroke width.
        mProgressLeft.setFinishedStrokeWidth(14f);
        mProgressLeft.setUnfinishedStrokeWidth(14f);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mSchool = WCApplication.getUserDetailInstance().school;
        // Arguments are read with the keys used in newInstance; getArguments must be non-null.
        department = (Department) getArguments().getSerializable("userId");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(department.userName);
        // mDate defaults to today's full date, which falls inside the current month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
        Date m = new Date();
        // For a "monthly" preselection, chooseTime becomes mDate and the caller's timeName is kept
        // as the label. Otherwise the label shows the current month as yyyy-MM, while mDate stays
        // today's full date.
        if (chooseType.equals("monthly")){
            mDate = chooseTime;
        }else {
            timeName = mdf.format(m);
        }
        mTvDate.setText(timeName);
        // Loads the month containing mDate.
        getData(mDate);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickMonthDialog();
            }
        });
        initRecycleView();
        return view;
    }

    public void initRecycleView() {
        // The grid starts on the month of mDate, or the current month if it cannot be parsed.
        // Calendar.MONTH is zero-based, so March is passed as 2.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // getDayOfMonthFormat returns the month's day layout as a two-dimensional array, which the
        // adapter renders together with year and month.
        int days[][] = DateUtils.getDayOfMonthFormat(year,month);
        mAdapter = new AttendPersonalMonthAdapter(mContext,days,year,month);
        mGridView.setAdapter(mAdapter);
        // Cells are separated by one pixel, and disabling the grid turns off interaction with it.
        mGridView.setVerticalSpacing(1);
        mGridView.setHorizontalSpacing(1);
        mGridView.setEnabled(false);
    }

    /**
     * Requests the month that contains date, with period "monthly"; the fifth argument is null
     * here, where the daily request passes "0".
     */
    private void getData(String date) {
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId),
                String.valueOf(department.userId), "monthly",
                date, null,"teacher", new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendMonth> response = GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<AttendMonth>>() {
                                    }.getType());
                            if (response != null) {
                                // The list and the ring are both reset before the code check, so
                                // an error response shows zero progress.
                                list.clear();
                                mProgressLeft.setProgress(0);
                                // percent arrives as a string fraction, so "0.85" shows as 85. It
                                // is read only after ResponseCode is checked.
                                if (response.ResponseCode == 0) {
                                    mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent)*100);
                                    if (CommonTools.isListAble(response.ResponseObject.list)) {
                                            list.addAll(response.ResponseObject.list);
                                            // The adapter receives the response list itself, not
                                            // the fragment's list.
                                            mAdapter.setAttendMonthDetailList(response.ResponseObject.list);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // The grid is refreshed in finally, so it redraws whether parsing
                            // succeeded or threw.
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    private void showPickMonthDialog() {
        // The dialog and its listener are created once and reused on later taps.
        if (mPickMonthDialog == null) {
            mPickMonthDialog = new PickMonthDialog(mContext);
            mPickMonthDialog.setOnTimeSelectedListener(new PickMonthDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The picker yields yyyy-MM; appending "-01" turns it into the first day of
                    // that month, so a picked month M is requested as M-01.
                    getData(date + "-01");
                    mTvDate.setText(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dstr = date + "-01";
                    try {
                        Date date1 = sdf.parse(dstr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        int year = calendar.get(Calendar.YEAR);
                        // A new adapter is built for the picked month's layout; the data request
                        // above answers later into whichever adapter mAdapter holds at that time.
                        int month = calendar.get(Calendar.MONTH);
                        int days[][] = DateUtils.getDayOfMonthFormat(year, month);
                        mAdapter = new AttendPersonalMonthAdapter(mContext, days, year, month);
                        mGridView.setAdapter(mAdapter);
                    }catch (ParseException e){
                        // If the picked value does not parse, the data still loads but the grid
                        // keeps the previous month's layout.
                        e.printStackTrace();
                    }
                }
            });
        }
        mPickMonthDialog.show();
    }
}
