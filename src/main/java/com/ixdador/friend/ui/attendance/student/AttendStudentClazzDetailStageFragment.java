/*
 * Shows one class's student attendance for a chosen period, with a ring for the overall rate and a
 * list of students. On creation it reads its arguments and sets the query value mDate and the
 * label timeName, either from a carried-in chooseTime and timeName when chooseType matches type,
 * or from today, and then calls getData. Tapping the date label opens the picker that matches
 * type. Each picker callback updates mDate and timeName and calls getData, which refills the
 * shared list and the ring. Tapping a student opens that student's screen with the current type,
 * mDate and timeName, so the period travels along.
 */
package com.ixdador.friend.ui.attendance.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AttendStudentPeriodAdapter;
import com.ixdador.friend.adapter.attend.TermListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendStuentPeriod;
import com.ixdador.friend.pojo.attend.AttendStuentPeriodDetail;
import com.ixdador.friend.pojo.attend.AttendTerm;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.PickMonthDialog;
import com.ixdador.friend.widget.dialog.PickWeekDialog;
import com.ixdador.friend.widget.dialog.PickYearDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Must be built through newInstance, because doOnCreateView reads every argument from getArguments
 * without a null check.
 */
public class AttendStudentClazzDetailStageFragment extends SuperFragment {

    private RecyclerView mRecycleView;
    private AttendStudentPeriodAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in initRecycleView. getData clears and
     * refills it in place, so notifyDataSetChanged shows the new rows without a new adapter.
     */
    private List<AttendStuentPeriodDetail> list = new ArrayList<>();
    private CircleProgress mProgress;

    private TextView mTvDate;

    private School mSchool;

    private PickYearDialog mPickYearDialog;
    private PickMonthDialog mPickMonthDialog;

    private PickWeekDialog mPickWeekDialog;

    private String clazzName;
    private String clazzId;
    /**
     * The period kind this screen shows: "termly", "yearly", "monthly" or "weekly". Any other
     * value leaves the label without a picker.
     */
    private String type;
    /**
     * chooseType and chooseTime describe a period carried in from another screen. They are used
     * only when chooseType equals type; otherwise the current period is computed.
     */
    private String chooseType;
    private String chooseTime;
    /**
     * Text shown in mTvDate and passed on to the student screen. It is kept separate from mDate,
     * which is the value sent to the server.
     */
    private String timeName;
    private TextView tv_name;
    /**
     * Query value for getData. It is the term's date for termly, "yyyy-01-01" from the year
     * picker, "yyyy-MM-01" from the month picker, and a day plus ",week" for weekly.
     */
    private String mDate;

    private DevDialog mPickTermDialog;

    /**
     * Stays null until getTerm succeeds; the click handler checks it before opening the term
     * picker.
     */
    private List<AttendTerm> mTerm;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_teacher_stage_department, null);
        // A null type throws NullPointerException at the switch, and a null chooseType throws at
        // chooseType.equals, so both must be set.
        clazzId = getArguments().getString("clazzId");
        clazzName = getArguments().getString("clazzName");
        type = getArguments().getString("type");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mSchool = WCApplication.getUserDetailInstance().school;
        mProgress = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgress.setFinishedStrokeWidth(14);
        mProgress.setUnfinishedStrokeWidth(14);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(clazzName);
        initRecycleView();

        // Today's date as "yyyy-MM-dd" is the default query value. For termly, yearly and monthly
        // with nothing carried in, the full day is still sent and only the label is shortened to
        // the year or month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        switch (type) {
            case "termly"://学期
                // Loads the term list ahead of time so the first tap on the label can open the
                // term picker.
                getTerm();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mDate;
                }
                getData(mDate, type);
                break;
            case "yearly"://年
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date n = new Date();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = ndf.format(n);
                }
                break;
            case "monthly"://月
                SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
                Date m = new Date();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mdf.format(m);
                }
                break;
            case "weekly"://周
                Calendar calendar = Calendar.getInstance();
                // With a minimum of one day, the week holding the 1st counts as week 1.
                // WEEK_OF_MONTH then runs from 1 to 6, and each value has a label below.
                calendar.setMinimalDaysInFirstWeek(1);
                calendar.setTime(date);
                int num = calendar.get(Calendar.WEEK_OF_MONTH);
                mTvDate.setText(timeName);
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                } else {
                    switch (num) {
                        case 1:
                            timeName = mDate + "第一周";
                            break;
                        case 2:
                            timeName = mDate + "第二周";
                            break;
                        case 3:
                            timeName = mDate + "第三周";
                            break;
                        case 4:
                            timeName = mDate + "第四周";
                            break;
                        case 5:
                            timeName = mDate + "第五周";
                            break;
                        case 6:
                            timeName = mDate + "第六周";
                            break;
                    }
                }
                // The weekly query value is the day plus its week of the month, so a day in the
                // third week of its month becomes "yyyy-MM-dd,3". The suffix is added only for the
                // current period, because a restored chooseTime already carries it.
                if (!chooseType.equals(type)) {
                    mDate = mDate + "," + num;
                }
                break;
        }
        // Set after the switch so every branch, restored or computed, ends up showing timeName.
        mTvDate.setText(timeName);
        getData(mDate, type);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "termly"://学期
                        // If the terms have not arrived yet, the tap only requests them. getTerm
                        // stores the list but opens nothing, so the picker appears on a later tap.
                        if (mTerm == null) {
                            getTerm();
                        } else {
                            showPickTermDialog(mTerm);
                        }
                        break;
                    case "yearly"://年
                        showPickYearDialog();
                        break;
                    case "monthly"://月
                        showPickMonthDialog();
                        break;
                    case "weekly"://周
                        showPickWeekDialog();
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Packs the arguments that doOnCreateView reads back under the same keys.
     */
    public static AttendStudentClazzDetailStageFragment newInstance(String type, String clazzName, String clazzId, String chooseType, String chooseTime, String timeName) {
        AttendStudentClazzDetailStageFragment contentFragment = new AttendStudentClazzDetailStageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clazzName", clazzName);
        bundle.putString("clazzId", clazzId);
        bundle.putString("type", type);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new AttendStudentPeriodAdapter(list);
        mAdapter.setListener(new AttendStudentPeriodAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendStuentPeriodDetail attendStudentDetail) {
                // Sends the current period under the keys chooseType, chooseTime and timeName,
                // which match the argument keys this fragment reads for restoring a period.
                Intent intent = new Intent(mContext, AttendStudentAty.class);
                intent.putExtra("userid", attendStudentDetail.userId);
                intent.putExtra("userName", attendStudentDetail.userName);
                intent.putExtra("chooseType", type);
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }

            // Taps on the abnormal marker are ignored on this screen.
            @Override
            public void onAbnormalClick(AttendStuentPeriodDetail item) {

            }

        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    private void getTerm() {
        // Parses the reply as a list of AttendTerm and keeps it in mTerm. A parse failure is only
        // printed, so mTerm stays null and the next tap requests the terms again.
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<AttendTerm>> response
                            = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
                    }.getType());
                    if (response != null) {
                        mTerm = response.ResponseObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Each call starts a new request; the list and the ring reflect whichever reply arrives last.
     * The two nulls-free strings passed here are the school id and the class id, with "student"
     * selecting the per-student view.
     */
    private void getData(final String date, final String type) {
        HttpHelperWisdomCampus.getAttendanceDepartment(mContext, String.valueOf(mSchool.schoolId), clazzId, type, date, null, "student", new AjaxCallBackString(mContext, "正在加载") {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendStuentPeriod> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendStuentPeriod>>() {
                    }.getType());
                    if (response != null) {
                        list.clear();
                        // percent is a fraction string scaled to the ring's range, so "0.85"
                        // becomes 85. If ResponseObject or percent is null, the exception is
                        // caught after the list was cleared, and the list shows empty.
                        mProgress.setProgress(Float.parseFloat(response.ResponseObject.percent) * 100);
                        // Rows are added only on ResponseCode 0 with a usable list, so an error
                        // code still updates the ring but leaves the list empty.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                            list.addAll(response.ResponseObject.list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including a parse failure, so the view always matches
                    // the cleared or refilled list.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void showPickWeekDialog() {
        // The dialog and its listener are created once and reused; later taps only show it again.
        if (mPickWeekDialog == null) {
            mPickWeekDialog = new PickWeekDialog(mContext);
            mPickWeekDialog.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String title, String date) {
                    // The week picker supplies both the label and the query value, so neither is
                    // built here.
                    getData(date, type);
                    mTvDate.setText(title);
                    mDate = date;
                    timeName = title;
                }
            });
        }
        mPickWeekDialog.show();
    }

    private void showPickMonthDialog() {
        if (mPickMonthDialog == null) {
            mPickMonthDialog = new PickMonthDialog(mContext);
            mPickMonthDialog.setOnTimeSelectedListener(new PickMonthDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The picker gives "yyyy-MM". Adding "-01" turns it into the first day of that
                    // month, and the label keeps the short form.
                    getData(date + "-01", type);
                    mTvDate.setText(date);
                    mDate = date + "-01";
                    timeName = date;
                }
            });
        }
        mPickMonthDialog.show();
    }

    private void showPickYearDialog() {
        if (mPickYearDialog == null) {
            mPickYearDialog = new PickYearDialog(mContext);
            mPickYearDialog.setOnTimeSelectedListener(new PickYearDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The picker gives "yyyy", which becomes the first day of that year with
                    // "-01-01", while the label keeps the bare year.
                    getData(date + "-01-01", type);
                    mTvDate.setText(date);
                    mDate = date + "-01-01";
                    timeName = date;
                }
            });
        }
        mPickYearDialog.show();
    }

    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        if (mPickTermDialog == null) {
            // The bottom dialog is created once, but its content is inflated again on each call
            // with the list passed in.
            mPickTermDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择学期");
        lvContent.setAdapter(new TermListAdapter(mContext, attendTermList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without a UserListViewHolder tag changes nothing, but the dialog is still
                // dismissed below.
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view.getTag();
                if (null != holder) {
                    AttendTerm attendTerm = attendTermList.get(position);
                    mDate = attendTerm.date;
                    getData(attendTerm.date, type);
                    timeName = attendTerm.termName;
                    mTvDate.setText(attendTerm.termName);
                }
                // Dismisses on every tap, whether or not a term was applied.
                mPickTermDialog.dismiss();
            }
        });
        mPickTermDialog.setContentView(view);
        mPickTermDialog.show();
    }
}
