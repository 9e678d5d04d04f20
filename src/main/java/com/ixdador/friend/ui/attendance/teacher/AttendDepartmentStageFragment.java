/*
 * Shows one department's attendance for a period kind chosen by the "type" argument (weekly,
 * monthly, termly or yearly) as a circular percentage and a list of members. doOnCreateView reads
 * the arguments, builds a date key mDate and a label timeName, then calls getData, whose callback
 * refills the list that DepartmentAdapter displays. Each picker dialog writes new values into
 * mDate and timeName and requests data again. Tapping a member starts AttendPersonalAty with the
 * current type, mDate and timeName, so that screen opens on the same period. When chooseType
 * equals type, the passed chooseTime and timeName are reused instead of today's date.
 */
package com.ixdador.friend.ui.attendance.teacher;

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
import com.ixdador.friend.adapter.attend.DepartmentAdapter;
import com.ixdador.friend.adapter.attend.TermListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendDepart;
import com.ixdador.friend.pojo.attend.AttendTerm;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
import com.ixdador.friend.pojo.attend.Department;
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
 * Describe: 部门考勤详情Fragment界面
 */
public class AttendDepartmentStageFragment extends SuperFragment {
    private RecyclerView mRecycleView;
    /**
     * This instance is shared with DepartmentAdapter. getData clears and refills it rather than
     * replacing it, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<Department> list = new ArrayList<>();
    /**
     * Starts empty and is replaced by whatever ResponseObject getTerm's response carries. The
     * click handler opens the term picker only while this is non-null.
     */
    private List<AttendTerm> mTerm = new ArrayList<>();
    private DepartmentAdapter mAdapter;
    private AttendanceDepart attendanceDepart;
    private TextView mTvDate;
    private TextView tv_name;
    private CircleProgress mProgressLeft;
    /**
     * mDate is the period key sent to the server and forwarded to AttendPersonalAty. type is the
     * period kind that picks the branch, the dialog and the request parameter.
     */
    private String mDate, type;
    /**
     * When chooseType equals type, chooseTime replaces the default key built from today's date.
     */
    private String chooseType;
    private String chooseTime;
    private School mSchool;
    private DevDialog mPickTermDialog;
    private PickWeekDialog mPickWeekDialog;
    private PickMonthDialog mPickMonthDialog;
    private PickYearDialog mPickYearDialog;
    /**
     * The label shown in mTvDate, kept in step with mDate and forwarded with it on item clicks.
     */
    private String timeName;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_teacher_stage_department, null);
        // Arguments must come from newInstance. A missing bundle or a missing "GroupId" entry
        // fails here or at the departmentName read below.
        attendanceDepart = (AttendanceDepart) getArguments().getSerializable("GroupId");
        type = getArguments().getString("type");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);

        mSchool = WCApplication.getUserDetailInstance().school;
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14);//左边那个清单占比的进度条宽度
        mProgressLeft.setUnfinishedStrokeWidth(14);// 左边那个清单占比的进度条之外部分的宽度
        mTvDate = (TextView) view.findViewById(R.id.tv_date);

        tv_name = (TextView) view.findViewById(R.id.tv_name);

        tv_name.setText(attendanceDepart.departmentName);

        // Today's date as yyyy-MM-dd is the starting key for every type. The label written here is
        // overwritten at the end of the switch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        // The adapter must exist before getData runs, because the response callback calls
        // mAdapter.notifyDataSetChanged.
        initRecycleView();

        switch (type) {
            case "weekly":
                Calendar calendar = Calendar.getInstance();//获得一个日历
                // With a minimum of one day, a partial first week still counts as week 1, so the
                // first days of a month never give week 0.
                calendar.setMinimalDaysInFirstWeek(1);
                calendar.setTime(date);//设置当前时间
                // Week of month depends on the locale's first day of week; with a one-day first
                // week it runs from 1 to 6, and each value gets a label.
                int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
                // Coming back to the same type, chooseTime already holds the full key and the
                // timeName argument stays as the label.
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                } else {
                    // For example, a day in the third week gives today's date followed by 第三周. A
                    // value outside 1 to 6 leaves timeName as it was passed in.
                    switch (weekOfMonth) {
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
                        default:
                            break;
                    }
                }
                // The weekly key is the date plus the current week of month, for example
                // "yyyy-MM-dd,3". A reused chooseTime already carries its suffix.
                if (!chooseType.equals(type)) {
                    mDate = mDate + "," + weekOfMonth;
                }
                break;
            case "monthly":
                // The monthly key stays today's full yyyy-MM-dd date; only the label is shortened
                // to yyyy-MM.
                SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
                Date monthNow = new Date();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mdf.format(monthNow);
                }
                break;
            case "termly":
                // Starts the term-list request early so mTerm is likely filled before the user
                // taps the date label. The default label is today's date string.
                getTerm();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mDate;
                }
                break;
            case "yearly":
                // The yearly key also stays the full date; only the label is shortened to yyyy.
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date yearNow = new Date();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = ndf.format(yearNow);
                }
                break;
            default:
                break;
        }
        // Applies the label for every branch. For an unrecognised type it shows the timeName
        // argument unchanged.
        mTvDate.setText(timeName);
        // First load, using the key chosen above.
        getData(mDate, type);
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
                    case "yearly":
                        showPickYearDialog();
                        break;
                    case "termly":
                        // mTerm starts as an empty list, so it is null only after a response whose
                        // ResponseObject was null. In that case a tap re-requests the terms
                        // instead of opening a dialog.
                        if (mTerm == null) {
                            getTerm();
                        } else {
                            showPickTermDialog(mTerm);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Packs the five values under the keys doOnCreateView reads. chooseType, chooseTime and
     * timeName let the caller preselect a period.
     */
    public static AttendDepartmentStageFragment newInstance(String type, AttendanceDepart GroupId,
                                           String chooseType,
                                           String chooseTime,
                                           String timeName) {
        AttendDepartmentStageFragment contentFragment = new AttendDepartmentStageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupId", GroupId);
        bundle.putString("type", type);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new DepartmentAdapter(list);
        // A row tap opens AttendPersonalAty, passing the Department under "UserId" and this
        // screen's type as chooseType, so the detail screen selects the matching tab.
        mAdapter.setListener(new DepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(Department item) {
                Intent intent = new Intent();
                intent.setClass(mContext, AttendPersonalAty.class);
                intent.putExtra("UserId", item);
                intent.putExtra("chooseType", type);
                // mDate and timeName are read at click time, so the most recently picked period is
                // forwarded.
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);
                startActivity(intent);
            }

            @Override
            public void onAbnormalClick(Department item) {

            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    /***
     *
     * 获取学期时间
     */
    private void getTerm() {
        // Requests the school's term list. Only a non-null parsed response replaces mTerm; a parse
        // error is logged and the previous list is kept.
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<List<AttendTerm>> response = GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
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
                }
        );
    }

    private void getData(String date, String type) {

        // Fetches the department's attendance for the given key and type, with the role fixed to
        // "teacher". The shared list is only changed inside the success callback.
        HttpHelperWisdomCampus.getAttendanceDepartment(mContext, String.valueOf(mSchool.schoolId),
                attendanceDepart.departmentId, type, date, null, "teacher",
                new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendDepart> response = GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<AttendDepart>>() {
                                    }.getType());
                            if (response != null) {
                                // Rows are cleared first. A nonzero ResponseCode or an empty list
                                // therefore leaves an empty list, while the progress ring still
                                // updates.
                                list.clear();
                                // percent is scaled by 100, so a value of 0.5 sets the ring to 50.
                                // A null ResponseObject throws here and is caught below.
                                mProgressLeft.setProgress(100 * response.ResponseObject.percent); //设置进度
                                if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                                    list.addAll(response.ResponseObject.list);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when parsing throws, so the view always reflects the list
                            // after it was cleared.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }
                }
        );
    }

    /**
     * 展示周选择器
     */
    private void showPickWeekDialog() {
        // The dialog and its listener are created once and reused. getData uses the callback's
        // date directly, so updating mDate afterwards does not change the request.
        if (mPickWeekDialog == null) {
            mPickWeekDialog = new PickWeekDialog(mContext);
            mPickWeekDialog.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String title, String date) {
                    getData(date, type);
                    mTvDate.setText(title);
                    mDate = date;
                    timeName = title;
                }
            });
        }
        mPickWeekDialog.show();
    }


    /**
     * 展示月选择器
     */
    private void showPickMonthDialog() {
        if (mPickMonthDialog == null) {
            mPickMonthDialog = new PickMonthDialog(mContext);
            mPickMonthDialog.setOnTimeSelectedListener(new PickMonthDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The month picker's yyyy-MM value becomes a first-of-month key; for example,
                    // a picked month M gives M + "-01", while the label keeps the plain value.
                    getData(date + "-01", type);
                    mTvDate.setText(date);
                    mDate = date + "-01";
                    timeName = date;
                }
            });
        }
        mPickMonthDialog.show();
    }

    /**
     * 展示年选择器
     */
    private void showPickYearDialog() {
        if (mPickYearDialog == null) {
            mPickYearDialog = new PickYearDialog(mContext);
            mPickYearDialog.setOnTimeSelectedListener(new PickYearDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The picked year becomes a key for the first of January by appending
                    // "-01-01"; the label keeps the plain year.
                    getData(date + "-01-01", type);
                    mTvDate.setText(date);
                    mDate = date + "-01-01";
                    timeName = date;
                }
            });
        }
        mPickYearDialog.show();
    }

    /**
     * 展示学期选择器
     */
    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        // The dialog is created once, but its content view is rebuilt from attendTermList on every
        // open.
        if (mPickTermDialog == null) {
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
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view.getTag();
                // Rows without a view-holder tag only close the dialog. Otherwise the term's date
                // becomes the key and its termName becomes the label.
                if (null != holder) {
                    AttendTerm attendTerm = attendTermList.get(position);
                    mDate = attendTerm.date;
                    getData(attendTerm.date, type);
                    timeName = attendTerm.termName;
                    mTvDate.setText(attendTerm.termName);
                }
                // Closes the dialog whether or not a term was applied.
                mPickTermDialog.dismiss();
            }
        });
        mPickTermDialog.setContentView(view);
        mPickTermDialog.show();
    }
}
