/*
 * Shows one class's student attendance for a single day: a percentage ring, three range tabs and a
 * list of students. doOnCreateView reads the arguments set by newInstance, picks the day to show
 * and makes the first request with range "0". Later requests come from the tabs, which keep the
 * day and change the range, and from the date picker, which changes the day and resets the range
 * to "0". getData refills the list that the adapter shares and redraws it, and tapping a student
 * opens a per-student screen for the day being shown.
 */
package com.ixdador.friend.ui.attendance.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AttendStudentPersonalDayAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendStudent;
import com.ixdador.friend.pojo.attend.AttendStudentDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendStudentClazzDetailFragment extends SuperFragment {

    /**
     * Built once in initRecycleView around the list field, so it sees every change getData makes
     * to that list.
     */
    private AttendStudentPersonalDayAdapter mAdapter;
    private CircleProgress mProgressLeft;
    private CircleProgress mProgressMid;
    private CircleProgress mProgressRight;
    private RecyclerView mRecycleView;
    /**
     * The adapter keeps this same instance, so it must be changed in place with clear and addAll
     * and never replaced.
     */
    private List<AttendStudentDetail> list = new ArrayList<>();
    /**
     * Day being queried, formatted as yyyy-MM-dd; the tabs, the date picker and the student click
     * all read it.
     */
    private String mDate;
    private TextView mTvDate;
    private School mSchool;
    private String clazzId;
    private String clazzName;
    private TextView tv_name;
    private String chooseType;
    private String chooseTime;
    /**
     * Label for the day, passed on to the per-student screen; it matches mDate except when a
     * "dayily" argument set supplies its own label.
     */
    private String timeName;
    private TimePickDialog mTimePickDialog;
    private LinearLayout ll_type;
    private String type;
    private TextView tv_pm;
    private TextView tv_ev;
    private TextView tv_am;

    @Override
    public View doOnCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_attend_student_clazz_day_department, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        clazzName = getArguments().getString("clazzName");
        clazzId = getArguments().getString("clazzId");
        type = getArguments().getString("type");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");

        // The ring starts at 30 and is overwritten once the first response arrives.
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        mProgressLeft.setProgress(30f);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mProgressLeft.setFinishedStrokeWidth(14f);
        mProgressLeft.setUnfinishedStrokeWidth(14f);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(clazzName);

        // Runs after mRecycleView has been found, because initRecycleView attaches the adapter to
        // it.
        initRecycleView();
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_am = (TextView) view.findViewById(R.id.tv_am);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_ev = (TextView) view.findViewById(R.id.tv_ev);
        // Each of the three tabs colours itself with the app colour, greys the other two and
        // reloads the current day with its own range code.
        tv_am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.app_color));
                tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                getData(mDate, "1");

            }
        });
        tv_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_pm.setTextColor(getResources().getColor(R.color.app_color));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                getData(mDate, "2");

            }
        });
        tv_ev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_ev.setTextColor(getResources().getColor(R.color.app_color));
                getData(mDate, "3");

            }
        });
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDayDialog();
            }
        });
        // The default is today; the branch below replaces it when the caller asked for a specific
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        // A daily view opened from elsewhere shows the date it was given instead of today
        if (chooseType.equals("dayily")) {
            mDate = chooseTime;
            mTvDate.setText(timeName);
        } else {
            timeName = mDate;
        }
        // The first load uses range "0" and no tab is highlighted yet.
        getData(mDate, "0");
        return view;
    }

    /**
     * The bundle keys must match the getString keys read in doOnCreateView.
     */
    public static AttendStudentClazzDetailFragment newInstance(String clazzName, String clazzId, String chooseType, String chooseTime, String timeName) {
        AttendStudentClazzDetailFragment contentFragment = new AttendStudentClazzDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clazzName", clazzName);
        bundle.putString("clazzId", clazzId);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new AttendStudentPersonalDayAdapter(list);
        // The tapped student's id and name, the literal "dayily" and the current mDate and
        // timeName are sent, so the next screen shows the same day.
        mAdapter.setLisenter(new AttendStudentPersonalDayAdapter.onClicklisenter() {
            @Override
            public void onItemClick(AttendStudentDetail attendStudentDetail) {
                Intent intent = new Intent(mContext, AttendStudentAty.class);
                intent.putExtra("userName", attendStudentDetail.userName);
                intent.putExtra("userid", attendStudentDetail.userId);
                intent.putExtra("chooseType", "dayily");
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * The request is fixed to a daily, student-level query; the school id is sent as a string and
     * range selects the part of the day.
     */
    private void getData(String date, String range) {
        HttpHelperWisdomCampus.getAttendanceDepartment(mContext, mSchool.schoolId + "", clazzId, "dayily", date, range, "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendStudent> response = GsonHelper.fromJson(data,
                            new TypeToken<RichHttpResponse<AttendStudent>>() {
                            }.getType());
                    if (response != null) {
                        // The old rows are cleared before anything else is read, so a response
                        // with a nonzero code or an empty list leaves the list empty instead of
                        // stale.
                        list.clear();
                        // The server sends the rate as a fraction, for example "0.85" becomes 85
                        // on the ring; a missing or non-numeric value throws into the catch after
                        // the list has already been cleared.
                        mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent)*100);
                        // Rows are copied only when the code is 0 and CommonTools.isListAble
                        // accepts the list.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                            list.addAll(response.ResponseObject.list);
                        }
                        // Schedule type "1" hides the tab row and any extra rings that have been
                        // bound; other values leave the visibility as it was.
                        if (response.ResponseObject.scheduleType.equals("1")) {
                            ll_type.setVisibility(View.GONE);
                            if (mProgressMid != null) {
                                mProgressMid.setVisibility(View.GONE);
                            }
                            if (mProgressRight != null) {
                                mProgressRight.setVisibility(View.GONE);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and after an exception, so the screen always matches the
                    // list even when parsing stops partway through.
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void showPickDayDialog() {
        // The dialog is created once and reused, so its listener is also registered only once.
        if (mTimePickDialog == null) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    // The chosen date is stored in the same yyyy-MM-dd form as mDate, and timeName
                    // is set to the same text.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mDate = sdf.format(date);
                    mTvDate.setText(mDate);
                    timeName = mDate;
                    // Picking a new day reloads with range "0" but leaves the tab colours as they
                    // were.
                    getData(mDate, "0");
                }
            });
        }
        mTimePickDialog.show();
    }
}
