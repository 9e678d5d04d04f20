/*
 * Shows school-wide teacher attendance by department for one day, today by default. getDate sends
 * the date with a range: "0" for a fresh load, and "1", "2" or "3" from the tv_am, tv_pm and tv_ev
 * selectors. Its callback refills the shared list, sets the left circle to the percent, and hides
 * the selector row when scheduleType is 1. Picking a date in the dialog reloads with range "0".
 * Tapping a department opens AttendDepartmentAty with the daily mode, the current date and its
 * label.
 */
package com.ixdador.friend.ui.attendance.teacher;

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

public class AttendSchoolFragment extends SuperFragment {

    private RecyclerView mRecycleView;

    private TextView mTvDate;

    private LinearLayout ll_type;

    /**
     * Tapping one selector colours it with app_color, greys the other two and reloads the current
     * date for that range.
     */
    private TextView tv_ev, tv_am, tv_pm;

    /**
     * Only mProgressLeft is looked up in doOnCreateView; the other two are null-checked before
     * use.
     */
    private CircleProgress mProgressLeft, mProgressMid, mProgressRight;

    private AllDepartmentAdapter mAdapter;

    private List<AttendanceDepart> list = new ArrayList<>();

    private TimePickDialog mTimePickDialog;

    private School mSchool;
    /**
     * mDate is the shown date; every request uses it, and it is passed to the department screen.
     * timeName always equals it here.
     */
    private String mDate,timeName;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_teacher_day, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        // The adapter is set up before the first getDate below, so mAdapter already exists when
        // the callback runs.
        initRecycleView();
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_am = (TextView) view.findViewById(R.id.tv_am);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_ev = (TextView) view.findViewById(R.id.tv_ev);
        tv_am.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.app_color));
                tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                getDate(mDate, "1");
            }
        });
        tv_pm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
                tv_pm.setTextColor(getResources().getColor(R.color.app_color));
                tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
                getDate(mDate, "2");
            }
        });
        tv_ev.setOnClickListener(new View.OnClickListener() {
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
        timeName=mDate;
        // First load is for today with range "0".
        getDate(mDate, "0");
        mTvDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPickDayDialog();
            }
        });

        return view;
    }

    public static AttendSchoolFragment newInstance() {
        return new AttendSchoolFragment();
    }

    public void initRecycleView() {

        mAdapter = new AllDepartmentAdapter(list, 0);
        mAdapter.setListener(new AllDepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendanceDepart item) {
                Intent intent = new Intent(mContext, AttendDepartmentAty.class);
                // The whole AttendanceDepart goes under "GroupId". "dayily" is the same mode
                // string that getDate sends. mDate is read at tap time, so the last picked date is
                // the one passed.
                intent.putExtra("GroupId", item);
                intent.putExtra("chooseType", "dayily");
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }

            // Taps on the abnormal part of a row do nothing here.
            @Override
            public void onAbnormalClick(AttendanceDepart item) {

            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);

    }

    private void getDate(String time, String range) {
        // Requests daily department attendance for the school, the given date and range, with the
        // role "teacher".
        HttpHelperWisdomCampus.getAttendanceDeparts(mContext, String.valueOf(mSchool.schoolId), "dayily", time, range, "teacher",
                new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {

                            RichHttpResponse<AttendSchool> response = (RichHttpResponse) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendSchool>>() {
                            }.getType());
                            if (null != response) {
                                // The list is cleared before percent is parsed, so a missing
                                // percent throws. The catch then shows the failure toast, and
                                // finally refreshes an empty list. A percent of "0.5" sets the
                                // circle to 50.
                                list.clear();
                                mProgressLeft
                                        .setProgress(Float
                                                .parseFloat(response.ResponseObject.percent) * 100);
                                // Rows are added only for code 0 with a usable list. A nonzero
                                // code shows the toast and leaves the list empty, while code 0
                                // with no rows shows an empty list without a toast.
                                if (0 == response.ResponseCode && CommonTools
                                        .isListAble(response.ResponseObject.list)) {
                                    list.addAll(response.ResponseObject.list);
                                } else if (0 != response.ResponseCode) {
                                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                                }
                                mAdapter.notifyDataSetChanged();

                            }
                            // This sits outside the null check, so a null response throws here and
                            // ends in the catch's failure toast.
                            if (response.ResponseObject.scheduleType == 1) {
                                // scheduleType 1 hides the selector row, and no path in this class
                                // shows it again.
                                ll_type.setVisibility(View.GONE);
                                if (mProgressMid != null) {
                                    mProgressMid.setVisibility(View.GONE);
                                }
                                if (mProgressRight != null) {
                                    mProgressRight.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                        } finally {
                            // Runs on every path, even after an exception, so the adapter always
                            // reflects the cleared or refilled list.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // Only the base handling runs, so the list and circle keep their last
                        // values.
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    /**
     * The dialog is built once and reused. A pick replaces mDate and timeName, shows the date, and
     * reloads with range "0".
     */
    private void showPickDayDialog() {
        if (null == mTimePickDialog) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog
                    .setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {

                        @Override
                        public void onTimeSelectedClick(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            mDate = sdf.format(date);
                            mTvDate.setText(mDate);
                            timeName=mDate;
                            getDate(mDate, "0");
                        }
                    });
        }
        mTimePickDialog.show();
    }
}
