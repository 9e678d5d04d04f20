/*
 * Shows school-wide daily student attendance for one date: a progress ring for the rate and a list
 * of departments. On creation it loads today with range "0". The morning, afternoon and evening
 * buttons reload the same date with ranges "1", "2" and "3" and highlight the chosen button.
 * Picking a day in TimePickDialog sets the date and reloads it with range "0". Tapping a
 * department opens the class screen with the current date and label. mDate and timeName are shared
 * by the loads, the buttons and the department clicks.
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AllDepartmentAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendSchool;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendStudentSchoolFragment extends SuperFragment {
    private RecyclerView mRecycleView;
    private AllDepartmentAdapter mAdapter;
    private List<AttendanceDepart> list = new ArrayList<>();
    private TextView mTvDate;
    private TextView tv_am, tv_ev, tv_pm;
    private String mDate, timeName;
    private TimePickDialog mTimePickDialog;
    private School mSchool;
    private CircleProgress mProgressLeft, mProgressMid, mProgressRight;
    private LinearLayout ll_type;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the XML root are not applied.
        View view = inflater.inflate(R.layout.f_attend_student_day, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        // The adapter is created before the first getDate call below, so mAdapter exists whenever
        // a reply calls notifyDataSetChanged.
        initRecycleView();
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_am = (TextView) view.findViewById(R.id.tv_am);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_ev = (TextView) view.findViewById(R.id.tv_ev);
        tv_am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button paints itself with app_color and the other two with secondary_text,
                // so only one looks selected.
                tv_am.setTextColor(getResources().getColor(R.color.app_color));
                tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                // mDate is read at click time, so after a day has been picked this reloads that
                // day, not today.
                getDate(mDate, "1");
            }
        });
        tv_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_pm.setTextColor(getResources().getColor(R.color.app_color));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                getDate(mDate, "2");
            }
        });
        tv_ev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_ev.setTextColor(getResources().getColor(R.color.app_color));
                getDate(mDate, "3");
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        // timeName mirrors mDate here and in the day picker; it is passed on as the label for the
        // class screen.
        timeName = mDate;
        // The first load uses range "0" and highlights none of the three buttons.
        getDate(mDate, "0");
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDayDialog();
            }
        });
        return view;
    }

    public static AttendStudentSchoolFragment newInstance() {
        return new AttendStudentSchoolFragment();
    }

    public void initRecycleView() {
        mAdapter = new AllDepartmentAdapter(list, 1);
        mAdapter.setListener(new AllDepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendanceDepart item) {
                Intent intent = new Intent(mContext, AttendStudentClazzAty.class);
                // The whole department object goes into the Intent, which putExtra accepts only
                // for Serializable or Parcelable types.
                intent.putExtra("GroupId", item);
                intent.putExtra("chooseType", "dayily");
                // mDate and timeName are read when the row is tapped, so the class screen opens on
                // the date currently shown.
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }

            @Override
            public void onAbnormalClick(AttendanceDepart item) {

            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Requests daily ("dayily") department attendance for role "student"; range is "0" for the
     * whole day or "1" to "3" from the buttons.
     */
    private void getDate(String time, String range) {
        HttpHelperWisdomCampus.getAttendanceDeparts(mContext, String.valueOf(mSchool.schoolId), "dayily", time, range, "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendSchool> attendSchool = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendSchool>>() {
                    }.getType());
                    if (null != attendSchool) {
                        list.clear();
                        // percent is a fraction string, so "0.85" becomes 85. A null or
                        // non-numeric value throws, and the catch then sets the ring to 0 and
                        // shows a toast.
                        mProgressLeft.setProgress(Float.parseFloat(attendSchool.ResponseObject.percent) * 100);
                        if (attendSchool.ResponseCode == 0 && CommonTools.isListAble(attendSchool.ResponseObject.list)) {
                            list.addAll(attendSchool.ResponseObject.list);
                        }
                        // With scheduleType 1 the morning, afternoon and evening row is hidden; no
                        // code here shows it again, even for a later reply with another type.
                        if (attendSchool.ResponseObject.scheduleType == 1) {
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
                    mProgressLeft.setProgress(0);
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                } finally {
                    // The finally block refreshes the adapter on every path, including after the
                    // list was cleared and parsing then threw, so the emptied list is what
                    // appears.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Only the base handling runs; the previous list and ring stay as they were.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * The dialog and its listener are created once and reused. A pick sets the date, the label and
     * timeName and reloads the whole day, but it does not reset the button colours.
     */
    private void showPickDayDialog() {
        if (null == mTimePickDialog) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mDate = sdf.format(date);
                    mTvDate.setText(mDate);
                    timeName = mDate;
                    getDate(mDate, "0");
                }
            });
        }
        mTimePickDialog.show();
    }

}
