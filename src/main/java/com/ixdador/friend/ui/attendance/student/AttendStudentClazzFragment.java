/*
 * Shows one grade's student attendance for a single day: a ring with the overall rate and a list
 * of classes, each of which opens a class detail screen. doOnCreateView reads the grade and any
 * preselected day from the arguments, wires the am/pm/ev tabs and the date label, then loads data.
 * Every later reload goes through getData, which refills the shared list and redraws the ring.
 * mDate holds the queried day as yyyy-MM-dd and timeName the label text; both are handed to the
 * detail screen, so they must change together whenever the day changes.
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
import com.ixdador.friend.adapter.attend.AttendStuClazzAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendClazz;
import com.ixdador.friend.pojo.attend.AttendClazzMain;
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

/**
 * AttendStudentClazzFragment
 * 班级考勤-班级-日
 */

public class AttendStudentClazzFragment extends SuperFragment {
    private AttendStuClazzAdapter mAdapter;
    private RecyclerView mRecycleView;

    /**
     * 学校
     */
    private School mSchool;
    /**
     * 班级
     */
    private AttendanceDepart attendanceDepart;
    /**
     * 选中的日期
     */
    private String mDate;

    private String type;
    /**
     * Backing list given to the adapter in initRecycleView; getData clears and refills this same
     * instance and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<AttendClazz> list = new ArrayList<>();
    private CircleProgress mProgressLeft, mProgressMid, mProgressRight;
    private TextView mTvDate;
    private TextView tv_am, tv_pm, tv_ev;
    private TextView tv_name;

    private TimePickDialog mTimePickDialog;
    private String chooseType;//选中类型用来判断默认选中类型
    private String chooseTime;//选中日期
    private String timeName;//选中展示的日期
    private LinearLayout ll_type;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_clazz_day, null);
        // The school comes from the application-wide user detail; its schoolId is sent with every
        // attendance request.
        mSchool = WCApplication.getUserDetailInstance().school;
        // The grade must be present under "GroupId": its gradeName is shown below and its gradeId
        // is queried in getData, so a missing argument fails on first use.
        attendanceDepart = (AttendanceDepart) getArguments().getSerializable("GroupId");
        type = getArguments().getString("type");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName= getArguments().getString("timeName");

        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        // The ring shows 30 until the first response replaces it with the real rate.
        mProgressLeft.setProgress(30);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        initRecycleView();

        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(attendanceDepart.gradeName);
        tv_am = (TextView) view.findViewById(R.id.tv_am);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_ev = (TextView) view.findViewById(R.id.tv_ev);

        // Each tab paints itself in app_color and the other two in secondary_text, then reloads
        // the current mDate with its own range ("1", "2" or "3"); a later date pick reloads with
        // "0" but leaves these colours as they were.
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

        // Today's date, formatted yyyy-MM-dd, is the default day and label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = new java.util.Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);

        // chooseType must be non-null, since equals is called on it. When it is "dayily", the
        // caller's chooseTime becomes the query day and its timeName the label; otherwise timeName
        // is set to today's date so the pair passed to the detail screen matches what is shown.
        if (chooseType.equals("dayily")) {
            mDate = chooseTime;
            mTvDate.setText(timeName);
        }else {
            timeName=mDate;
        }
        // The first load uses range "0", the same range a date pick uses.
        getData(mDate, "0");

        return view;
    }
    /**
     * @param chooseType  选中型号,用来判断
     * @param chooseTime  选中时间
     * @param timeName   选中类型下显示的时间
     */
    public static AttendStudentClazzFragment newInstance(AttendanceDepart GroupId, String chooseType,String chooseTime,String timeName) {
        // Keys stored here must match the ones doOnCreateView reads back.
        AttendStudentClazzFragment contentFragment = new AttendStudentClazzFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupId", GroupId);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new AttendStuClazzAdapter(list);
        // A class row opens the detail activity with the class id and name and the current day
        // selection, fixed to "dayily", so the detail screen is given the same day.
        mAdapter.setListener(new AttendStuClazzAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendClazz item) {
                Intent intent = new Intent(mContext, AttendStudentClazzDetailAty.class);
                intent.putExtra("clazzId", item.classId);
                intent.putExtra("clazzName", item.className);
                intent.putExtra("chooseType", "dayily");
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }

            @Override
            public void onAbnormalClick(AttendClazz item) {

            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * The period type is fixed to "dayily" and the role to "student"; range is the tab value
     * passed by the caller.
     */
    private void getData(String date, String range) {
        HttpHelperWisdomCampus.getAttendanceClasses(mContext, String.valueOf(mSchool.schoolId), attendanceDepart.gradeId, "dayily", date, range, "student",
                new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendClazzMain> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendClazzMain>>() {
                            }.getType());
                            if (response != null) {

                                // The list is emptied as soon as a response parses, so a nonzero
                                // ResponseCode or an empty result list leaves no rows.
                                list.clear();

                                if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                                    list.addAll(response.ResponseObject.list);
                                }
                                // When scheduleType is "1", the ll_type row is hidden; the null
                                // checks skip rings that were never looked up. A null scheduleType
                                // throws here, skipping the progress update, but the rows already
                                // added are still shown by the finally block.
                                if (response.ResponseObject.scheduleType.equals("1")) {
                                    ll_type.setVisibility(View.GONE);
                                    if (mProgressMid != null) {
                                        mProgressMid.setVisibility(View.GONE);
                                    }
                                    if (mProgressRight != null) {
                                        mProgressRight.setVisibility(View.GONE);
                                    }
                                }
                                // percent arrives as a fraction string and is scaled to the ring's
                                // range, e.g. "0.85" gives 85.
                                mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent)*100);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after a parse or field error, so the adapter always
                            // reflects whatever the list holds at that point.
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
        // The dialog and its listener are built once and reused on later taps.
        if (mTimePickDialog == null) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // A picked day updates mDate, the label and timeName together, then reloads
                    // with range "0".
                    mDate = sdf.format(date);
                    mTvDate.setText(mDate);
                    timeName = mDate;
                    getData(mDate,"0");
                }
            });
        }
        mTimePickDialog.show();
    }

}
