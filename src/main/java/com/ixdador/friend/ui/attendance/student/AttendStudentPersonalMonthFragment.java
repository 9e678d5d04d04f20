/*
 * Shows one student's attendance for a month as a calendar grid, with the month's attendance
 * percentage in a circular progress view. The starting month comes from the arguments when
 * chooseType is "monthly" and is otherwise today's month. initRecycleView lays the grid out for
 * the month of mDate. getData fetches that month's records, sets the progress from the percent
 * field and hands the day records to AttendPersonalMonthAdapter. Picking a month in
 * PickMonthDialog starts a new request and then rebuilds the grid adapter for that month.
 */
package com.ixdador.friend.ui.attendance.student;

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

public class AttendStudentPersonalMonthFragment extends SuperFragment {

    private GridView mGridView;
    private CircleProgress mProgressLeft;
    private AttendPersonalMonthAdapter mAdapter;
    private School mSchool;
    /**
     * Filled from each successful response. The grid adapter is given the response list itself,
     * not this field.
     */
    private List<AttendMonthDetail> list = new ArrayList<>();
    private PickMonthDialog mPickMonthDialog;
    /**
     * Query date in yyyy-MM-dd. initRecycleView parses it to find the year and month to lay out.
     */
    private String mDate;
    private TextView mTvDate;
    private String userName, userId, chooseType, chooseTime, timeName;
    private TextView tv_name;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_personal_month, null);
        mGridView = (GridView) view.findViewById(R.id.rv);
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14f);
        mProgressLeft.setUnfinishedStrokeWidth(14f);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        mSchool = WCApplication.getUserDetailInstance().school;
        userId = getArguments().getString("userId");
        userName = getArguments().getString("userName");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");

        // Default query date is today. The label default, built below with mdf, is the current
        // month in yyyy-MM.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
        Date monthNow = new Date();
        // A preset applies only for the exact string "monthly". chooseTime must then parse as
        // yyyy-MM-dd, or initRecycleView falls back to the current month.
        if (chooseType.equals("monthly")) {
            mDate = chooseTime;
            mTvDate.setText(timeName);
        } else {
            // Without a preset, the label shows the current month as yyyy-MM.
            timeName = mdf.format(monthNow);
        }
        // The request starts before initRecycleView creates mAdapter below. The response callback
        // reads mAdapter, so the adapter must exist by the time it runs.
        getData(mDate);
        mTvDate.setText(timeName);
        tv_name.setText(userName);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickMonthDialog();
            }
        });

        initRecycleView();
        return view;
    }

    /**
     * Stores the five strings under the same keys that doOnCreateView reads back.
     */
    public static AttendStudentPersonalMonthFragment newInstance(String userId, String userName, String chooseType, String chooseTime, String timeName) {
        AttendStudentPersonalMonthFragment contentFragment = new AttendStudentPersonalMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userName", userName);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    /**
     * The grid is laid out for the month of mDate. Calendar.MONTH is zero-based, for example March
     * gives 2, and it is passed on unchanged.
     */
    public void initRecycleView() {
        // Falls back to the current time if mDate does not parse, so the grid then shows the
        // current month.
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

        // The day matrix and the same year and zero-based month go to the adapter, which draws the
        // calendar cells.
        int[][] days = DateUtils.getDayOfMonthFormat(year, month);
        mAdapter = new AttendPersonalMonthAdapter(mContext, days, year, month);

        mGridView.setAdapter(mAdapter);
        mGridView.setVerticalSpacing(1);
        mGridView.setHorizontalSpacing(1);
        // The grid is disabled, so its cells react to no taps.
        mGridView.setEnabled(false);
    }

    /**
     * 获取月度出勤情况
     *
     * @param date yyyy-MM-dd
     */
    private void getData(String date) {
        // The period sent is always "monthly". Any day within the month is sent as the date, and
        // the picker below uses the first day.
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId), userId, "monthly", date, null, "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendMonth> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendMonth>>() {
                    }.getType());
                    if (response != null) {
                        list.clear();
                        // The percent string is read before ResponseCode is checked and scaled
                        // from a fraction to 0–100, for example "0.85" gives 85. A null
                        // ResponseObject or an unparsable value throws and is caught below.
                        mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent) * 100);
                        if (response.ResponseCode == 0) {
                            if (CommonTools.isListAble(response.ResponseObject.list)) {
                                list.addAll(response.ResponseObject.list);
                                // The adapter receives the day records it places into the grid
                                // cells.
                                mAdapter.setAttendMonthDetailList(response.ResponseObject.list);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs even after an exception, so the grid always redraws with whatever the
                    // adapter holds.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * The dialog is created once. Its listener stays attached and is reused on later opens.
     */
    private void showPickMonthDialog() {
        if (mPickMonthDialog == null) {
            mPickMonthDialog = new PickMonthDialog(mContext);
            mPickMonthDialog.setOnTimeSelectedListener(new PickMonthDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The dialog gives a yyyy-MM string, and "-01" turns it into the first day of
                    // that month, the yyyy-MM-dd form getData takes. The request starts before the
                    // new adapter is built below, and the callback writes to whichever adapter
                    // mAdapter holds when it runs.
                    getData(date + "-01");
                    // The label shows the month as yyyy-MM.
                    mTvDate.setText(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dstr = date + "-01";
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(dstr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int[][] days = DateUtils.getDayOfMonthFormat(year, month);
                        // Rebuilds the grid for the picked month with the same steps as
                        // initRecycleView.
                        mAdapter = new AttendPersonalMonthAdapter(mContext, days, year, month);
                        mGridView.setAdapter(mAdapter);
                    } catch (ParseException e) {
                        // If the date does not parse, the grid keeps showing the previous month.
                        e.printStackTrace();
                    }

                }
            });
        }
        mPickMonthDialog.show();
    }
}
