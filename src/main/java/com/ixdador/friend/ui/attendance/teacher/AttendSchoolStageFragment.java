/*
 * Shows a school-wide attendance summary for one period type (yearly, termly, monthly or weekly),
 * fixed by the "type" argument. The view is built from a progress ring holding the overall rate, a
 * department list, and a date label. Tapping the label opens a picker for that period type. Each
 * picker and the initial setup store a request value in mDate and a display label in timeName,
 * then call getData. getData refills the shared list and the ring from the server response.
 * Tapping a department opens a detail screen with the current type, mDate and timeName.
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

public class AttendSchoolStageFragment extends SuperFragment {

    private RecyclerView mRecycleView;
    private AllDepartmentAdapter mAdapter;
    /**
     * Backing list for mAdapter. The same instance is handed to the adapter, so getData clears and
     * refills it in place and then notifies the adapter.
     */
    private List<AttendanceDepart> list = new ArrayList<>();
    /**
     * Term choices for the termly picker. getTerm replaces this list when a response arrives.
     */
    private List<AttendTerm> mTerm = new ArrayList<>();
    /**
     * Period type read from the fragment arguments: "yearly", "termly", "monthly" or "weekly".
     */
    private String type;
    private TextView mTvDate;
    private School mSchool;
    private CircleProgress mProgressLeft;
    /**
     * Value sent as the request time and forwarded to the detail screen. Its format depends on the
     * type: yyyy-MM-dd, or yyyy-MM-dd,N for weeks.
     */
    private String mDate;
    private PickWeekDialog mPickWeekDialog;
    private PickYearDialog mPickYearDialog;
    private PickMonthDialog mPickMonthDialog;
    private DevDialog mPickTermDialog;
    /**
     * Label shown in mTvDate and forwarded to the detail screen as "timeName".
     */
    private String timeName;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_teacher_stage, null);
        // Expects arguments set through newInstance. Without a Bundle, getArguments() returns null
        // and this line throws.
        type = getArguments().getString("type");
        mSchool = WCApplication.getUserDetailInstance().school;
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);

        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14f);
        mProgressLeft.setUnfinishedStrokeWidth(14f);

        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        // Sets up the adapter before any getData call, because getData's callback refreshes
        // mAdapter.
        initRecycleView();
        // An unrecognised type matches no case. In that case no request is made and timeName stays
        // null.
        switch (type) {
            case "yearly":
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date n = new Date();
                timeName = ndf.format(n);
                getData(mDate, type);
                break;
            case "termly":
                // Loads the term list for the picker, while the first summary is requested with
                // today's date. The label is also today's date until a term is picked.
                getTerm();
                getData(mDate, type);
                timeName = mDate;
                break;
            case "monthly":
                getData(mDate, type);
                SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
                Date m = new Date();
                timeName = mdf.format(m);
                break;
            case "weekly":
                Calendar calendar = Calendar.getInstance();
                // With a minimum of one day, the partial week holding the 1st counts as week 1.
                // The later weeks are numbered up from there, so WEEK_OF_MONTH can reach 6.
                calendar.setMinimalDaysInFirstWeek(1);
                calendar.setTime(date);
                // The week index is appended to the request as "yyyy-MM-dd,N". The label takes
                // today's date plus the matching week ordinal, covering indexes 1 to 6.
                int num = calendar.get(Calendar.WEEK_OF_MONTH);
                getData(mDate + "," + num, type);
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
                // Appends the index only after the request and label are built. The detail screen
                // then receives the same value that was requested, for example yyyy-MM-dd,3.
                mDate = mDate + "," + num;
                break;
        }
        mTvDate.setText(timeName);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "yearly":
                        showPickYearDialog();
                        break;
                    case "termly":
                        // Shows the cached terms when present; otherwise it requests them again.
                        // The user must tap again once they arrive.
                        if (mTerm != null) {
                            showPickTermDialog(mTerm);
                        } else {
                            getTerm();
                        }
                        break;
                    case "monthly":
                        showPickMonthDialog();
                        break;
                    case "weekly":
                        showPickWeekDialog();
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Stores the period type in the arguments Bundle, which doOnCreateView reads. Android restores
     * arguments when it recreates the fragment.
     */
    public static AttendSchoolStageFragment newInstance(String type) {
        AttendSchoolStageFragment contentFragment = new AttendSchoolStageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Builds the adapter over the shared list. An item click forwards the department and the
     * current selection state to AttendDepartmentAty. mDate and timeName are read at click time,
     * so they reflect the most recent pick.
     */
    public void initRecycleView() {
        mAdapter = new AllDepartmentAdapter(list, 0);
        mAdapter.setListener(new AllDepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendanceDepart courseBasic) {
                Intent intent = new Intent(mContext, AttendDepartmentAty.class);
                intent.putExtra("GroupId", courseBasic);
                intent.putExtra("chooseType", type);
                intent.putExtra("chooseTime", mDate);
                intent.putExtra("timeName", timeName);

                startActivity(intent);
            }

            @Override
            public void onAbnormalClick(AttendanceDepart attendanceDepart) {

            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Requests the term list for the user's school and parses it as a RichHttpResponse of
     * AttendTerm items. mTerm is overwritten only when parsing yields a non-null response. Parse
     * errors are printed and otherwise ignored. A failure only runs the base callback.
     */
    private void getTerm() {
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    RichHttpResponse<List<AttendTerm>> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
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
     * Requests department attendance for the school with the given period type and time, in the
     * "teacher" role. On success it clears the list, then sets the ring to the percent field times
     * 100: a percent of "0.85" gives 85. It adds departments only when ResponseCode is 0 and the
     * list is usable. If parsing or the percent conversion throws, the exception is printed. The
     * finally block still refreshes the adapter, which by then may be empty.
     */
    private void getData(String time, String type) {
        HttpHelperWisdomCampus.getAttendanceDeparts(mContext, String.valueOf(mSchool.schoolId),
                type, time, null, "teacher", new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            RichHttpResponse<AttendSchool> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<AttendSchool>>() {
                            }.getType());

                            if (response != null) {
                                // Cleared before the percent is parsed, so a response that fails
                                // past this point leaves the list empty.
                                list.clear();
                                mProgressLeft.setProgress(100 * Float.parseFloat(response.ResponseObject.percent));
                                if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                                    list.addAll(response.ResponseObject.list);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not an exception occurred, so the view always
                            // matches the list contents.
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
        // The dialog and its listener are created once and reused on later taps.
        if (mPickWeekDialog == null) {
            mPickWeekDialog = new PickWeekDialog(mContext);
            mPickWeekDialog.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String time, String timename) {
                    // The callback's second argument is the request value, stored in mDate and
                    // sent. The first argument is the label text.
                    mDate = timename;
                    getData(timename, type);
                    timeName = time;
                    mTvDate.setText(time);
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
                public void onTimeSelectedClick(String time) {
                    // The picker yields yyyy-MM. Appending "-01" turns it into the first day of
                    // that month for the request and the detail screen.
                    mDate = time + "-01";
                    getData(time + "-01", type);

                    timeName = time;

                    mTvDate.setText(time);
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
                public void onTimeSelectedClick(String time) {
                    // The picker yields yyyy. Appending "-01-01" gives the first day of that year,
                    // while the bare year stays as the label.
                    mDate = time + "-01-01";
                    getData(time + "-01-01", type);
                    timeName = time;

                    mTvDate.setText(time);
                }
            });
        }
        mPickYearDialog.show();
    }

    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        // The bottom dialog is created once. Its content view is rebuilt on every call from the
        // list passed in.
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
                // Applies the pick only when the row view has a holder tag. The term's date
                // becomes the request value and its termName the label.
                if (holder != null) {
                    AttendTerm attendTerm = attendTermList.get(position);

                    mDate = attendTerm.date;
                    getData(attendTerm.date, type);
                    timeName = attendTerm.termName;
                    mTvDate.setText(attendTerm.termName);
                }
                // Dismisses the dialog on every tap, including taps whose row has no holder.
                mPickTermDialog.dismiss();
            }
        });
        mPickTermDialog.setContentView(view);
        mPickTermDialog.show();
    }
}
