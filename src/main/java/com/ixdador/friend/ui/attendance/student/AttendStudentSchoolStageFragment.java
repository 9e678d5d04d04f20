/*
 * Shows student attendance for the user's school, broken down by department, for one period type
 * (weekly, monthly, termly or yearly) passed in through the arguments. On creation it builds a
 * default period key from today's date, requests the department list and overall percentage, and
 * labels the period. Tapping the label opens the picker for the current type; each picker updates
 * mDate and timeName and reloads the data. The shared list backs the adapter, and tapping a
 * department opens the class view with the current type, mDate and timeName.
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
import com.ixdador.friend.adapter.attend.AllDepartmentAdapter;
import com.ixdador.friend.adapter.attend.TermListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendSchool;
import com.ixdador.friend.pojo.attend.AttendTerm;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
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
 * 校区-班级
 */

public class AttendStudentSchoolStageFragment extends SuperFragment {
    private RecyclerView mRecycleView;
    private CircleProgress mProgressLeft;
    /**
     * Mutable backing list handed to the adapter; getData clears and refills it in place, so it
     * must not be reassigned.
     */
    private List<AttendanceDepart> list = new ArrayList();;
    private AllDepartmentAdapter mAdapter;
    /**
     * One of "weekly", "monthly", "termly" or "yearly"; any other value loads nothing and makes
     * the date label click do nothing.
     */
    private String type;
    private School mSchool;
    private TextView mTvDate;
    private PickWeekDialog mPickWeekDialog;
    private PickMonthDialog mPickMonthDialog;
    private PickYearDialog mPickYearDialog;
    private DevDialog mPickTermDialog;
    /**
     * Starts empty, and getTerm replaces it only when a response parses, so the termly click
     * refetches only if a parsed response carried a null list.
     */
    private List<AttendTerm> mTerm=new ArrayList<>();
    /**
     * Period key sent to the server: "yyyy-MM-dd" for most types, "yyyy-MM-dd,n" for the default
     * week, or whatever the week and term pickers supply.
     */
    private String mDate;
    private String chooseType,chooseTime,timeName;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_student_stage, null);
        // The fragment must be built by newInstance; without arguments, or with a null type, the
        // switch below throws NullPointerException.
        type = getArguments().getString("type");
        mSchool = WCApplication.getUserDetailInstance().school;
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        // The adapter must exist before any getData call, since its success callback notifies
        // mAdapter.
        initRecycleView();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        switch (type) {
            case "weekly":
                Calendar calendar = Calendar.getInstance();
                // With one minimal day, the week holding the 1st of the month counts as week 1, so
                // WEEK_OF_MONTH is 1 to 6.
                calendar.setMinimalDaysInFirstWeek(1);
                calendar.setTime(date);
                int num = calendar.get(Calendar.WEEK_OF_MONTH);
                // For example, num 3 gives the label "<today>第三周" and, further down, a key of
                // "<today>,3".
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
                mDate = mDate+","+num;
                getData(mDate, type);
                mTvDate.setText(timeName);
                break;
            case "monthly":
                // Sends today's full date, not a "yyyy-MM" value, while the label shows only year
                // and month.
                getData(this.mDate, type);
                SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
                Date m = new Date();
                timeName = mdf.format(m);
                mTvDate.setText(timeName);
                break;
            case "termly":
                // Both requests run asynchronously, so the term list may arrive after this
                // fragment's first data load.
                getTerm();
                getData(this.mDate, type);
                // Until a term is picked, the label and timeName show today's date rather than a
                // term name.
                timeName=mDate;
                mTvDate.setText(mDate);
                break;
            case "yearly":
                getData(this.mDate, type);
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date n = new Date();
                timeName = ndf.format(n);
                mTvDate.setText(timeName);
                break;
        }
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "weekly":
                        showPickWeekDialog();
                        break;
                    case "monthly":
                        showPickMonthDialog();
                        break;
                    case "termly":
                        if (mTerm == null) {
                            getTerm();
                            return;
                        }
                        showPickTermDialog(mTerm);
                        break;
                    case "yearly":
                        showPickYearDialog();
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Builds the fragment with its period type stored in the arguments bundle, where
     * doOnCreateView reads it.
     */
    public static AttendStudentSchoolStageFragment newInstance(String type) {
        AttendStudentSchoolStageFragment contentFragment = new AttendStudentSchoolStageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        // Wraps the shared list directly, so later changes to it show after notifyDataSetChanged.
        mAdapter = new AllDepartmentAdapter(list,1);
        mAdapter.setListener(new AllDepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendanceDepart item) {
                // Passes the values current at tap time, so a picker selection changes what the
                // next screen receives.
                Intent intent = new Intent(mContext, AttendStudentClazzAty.class);
                intent.putExtra("GroupId", item);
                intent.putExtra("chooseType", type);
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


    private void getTerm() {
        // Fetches the school's term list asynchronously, showing a loading message while the
        // request runs.
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                RichHttpResponse<List<AttendTerm>> response = null;
                try {
                    // A parse failure is caught below and leaves mTerm unchanged.
                    response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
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


    private void getData(String time, String type) {
        // Requests student attendance by department for the given type and time key; the result
        // replaces the list and sets the progress ring.
        HttpHelperWisdomCampus.getAttendanceDeparts(mContext, String.valueOf(mSchool.schoolId), type, time, null, "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                RichHttpResponse<AttendSchool> response = null;
                try {
                    response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendSchool>>() {
                    }.getType());
                    if (response != null) {
                        // The list is cleared before the percentage is parsed, so a bad percent
                        // string or null ResponseObject leaves the list empty after the finally
                        // block refreshes the adapter.
                        list.clear();
                        // The server sends a fraction, so "0.85" becomes 85 on the ring.
                        mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent)*100);
                        // Departments are added only when ResponseCode is 0 and the list has
                        // items; otherwise the ring may update while the list stays empty.
                        if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                            list.addAll(response.ResponseObject.list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Refreshes even after an exception, so the view always matches the list,
                    // cleared or not.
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
        // The dialog and its listener are created once and reused, and the listener reads type and
        // the fields at selection time.
        if (mPickWeekDialog == null) {
            mPickWeekDialog = new PickWeekDialog(mContext);
            mPickWeekDialog.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String title, String date) {
                    // The picker's date string becomes the new key as it is, replacing the default
                    // "date,n" form.
                    getData(date,type);
                    mTvDate.setText(title);
                    mDate=date;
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
                    // The picker returns "yyyy-MM"; "-01" turns it into the first day of that
                    // month, matching the full-date form of the default key.
                    getData(date+"-01",type);
                    mTvDate.setText(date);
                    mDate=date+"-01";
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
                    // The picker returns a year; appending "-01-01" sends the year's first day.
                    getData(date+"-01-01",type);
                    mTvDate.setText(date);
                    mDate=date+"-01-01";
                    timeName = date;
                }
            });
        }
        mPickYearDialog.show();
    }

    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        // The dialog is reused, but its content view and adapter are rebuilt on every call so they
        // show the latest term list.
        if (mPickTermDialog == null) {
            mPickTermDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择学期");
        lvContent.setAdapter(new TermListAdapter(mContext, attendTermList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without a holder tag makes no selection, yet the dialog is still dismissed
                // below.
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendTerm attendTerm = attendTermList.get(position);
                    // The term's date field becomes both the key and the request time, and
                    // termName becomes the label.
                    mDate=attendTerm.date;
                    getData(attendTerm.date,type);
                    timeName = attendTerm.termName;
                    mTvDate.setText(attendTerm.termName);
                }
                mPickTermDialog.dismiss();
            }
        });
        mPickTermDialog.setContentView(view);
        mPickTermDialog.show();
    }
}
