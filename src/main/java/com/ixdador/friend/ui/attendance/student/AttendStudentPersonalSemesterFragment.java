/*
 * Shows a student's attendance totals for a year or a term as a list of detail rows with a
 * circular percentage. The type argument selects "yearly" or "termly". For "termly" the school's
 * term list is also fetched into mTerm, and a tap on the date label then opens a term picker built
 * from it. getData sends the date and type to the attendance endpoint, resets and then refills the
 * list behind AttendSemesterAdapter, and sets the progress from the returned percent. Picking a
 * term replaces mDate and timeName with that term's date and name and reloads.
 */
package com.ixdador.friend.ui.attendance.student;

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
import com.ixdador.friend.adapter.attend.AttendSemesterAdapter;
import com.ixdador.friend.adapter.attend.TermListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendSemester;
import com.ixdador.friend.pojo.attend.AttendSemesterDetail;
import com.ixdador.friend.pojo.attend.AttendTerm;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.PickYearDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendStudentPersonalSemesterFragment extends SuperFragment {


    private RecyclerView mRecycler;
    private AttendSemesterAdapter mAdapter;
    private School mSchool;
    private List<AttendSemesterDetail> list = new ArrayList<>();
    /**
     * type chooses the period and is matched against "yearly" and "termly" only. With any other
     * value no request is sent and taps on the label do nothing.
     */
    private String userName, userId, type, chooseType, chooseTime, timeName;
    private String mDate;
    private TextView mTvDate;
    private PickYearDialog mPickYearDialog;
    private DevDialog mPickTermDialog;
    /**
     * Starts empty and is replaced asynchronously by getTerm with the parsed term list, which may
     * be null.
     */
    private List<AttendTerm> mTerm = new ArrayList<>();
    private CircleProgress mProgressLeft;
    private TextView tv_name;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_personal_semester, null);
        mRecycler = (RecyclerView) view.findViewById(R.id.rv);
        userId = getArguments().getString("userId");
        userName = getArguments().getString("userName");
        type = getArguments().getString("type");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");

        mSchool = WCApplication.getUserDetailInstance().school;
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14f);
        mProgressLeft.setUnfinishedStrokeWidth(14f);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(userName);
        // Today's yyyy-MM-dd date is the default query date for both period types.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        switch (type) {
            case "yearly":
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date yearNow = new Date();
                // A preset applies only when chooseType equals this fragment's own type. The label
                // default is then the current year as yyyy.
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                } else {
                    timeName = ndf.format(yearNow);
                }
                getData(mDate, type);
                break;
            case "termly":
                // The term request and the attendance request are independent and asynchronous.
                // mTerm is still empty until the term response arrives.
                getTerm();
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                } else {
                    // Without a termly preset, the label shows today's date string.
                    timeName = mDate;
                }
                getData(mDate, type);
                break;
        }
        // The label is set once here for both branches, from the preset timeName or the default
        // computed above.
        mTvDate.setText(timeName);
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case "yearly":
                        break;
                    case "termly":
                        // mTerm is null only after a term response whose ResponseObject was null,
                        // and then a tap refetches instead of opening the picker. An empty list
                        // opens a picker with no rows.
                        if (mTerm == null) {
                            getTerm();
                        } else {
                            showPickTermDialog(mTerm);
                        }
                        break;
                }
            }
        });
        // The adapter is created after the first request has started. The response callback uses
        // mAdapter, so it must be in place before that callback runs.
        initRecycleView();
        return view;
    }

    /**
     * The parameter order differs from the day and month fragments: type comes second, before
     * userName.
     */
    public static AttendStudentPersonalSemesterFragment newInstance(String userId, String type, String userName, String chooseType, String chooseTime, String timeName) {
        AttendStudentPersonalSemesterFragment contentFragment = new AttendStudentPersonalSemesterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("type", type);
        bundle.putString("userName", userName);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new AttendSemesterAdapter(list);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
    }

    private void getTerm() {
        // The term request is made with no loading message, unlike the attendance request.
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<AttendTerm>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
                    }.getType());
                    if (response != null) {
                        // ResponseCode is not checked here, so the parsed ResponseObject replaces
                        // mTerm as it is, including null.
                        mTerm = response.ResponseObject;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void getData(String date, String type) {
        // The period sent is the type argument. For a term it is the term's date, taken from
        // AttendTerm.date.
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId), userId, type, date, null, "student", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendSemester> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendSemester>>() {
                    }.getType());
                    if (response != null) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                        mProgressLeft.setProgress(0);
                        // Fraction scaled to 0–100, as in the monthly view. It is parsed before
                        // the code check. On failure the list is already cleared, the adapter
                        // notified and the progress reset.
                        mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent) * 100);
                        // Rows are added only when ResponseCode is 0. Otherwise the list stays
                        // cleared and the progress shows the parsed percent.
                        if (response.ResponseCode == 0) {
                            if (CommonTools.isListAble(response.ResponseObject.list)) {
                                list.addAll(response.ResponseObject.list);
                            }
                        }
                        // Redraws the list with the new rows.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 无用
     */
    private void showPickYearDialog() {
        // The dialog gives a year string, and "-01-01" below turns it into the first day of that
        // year for getData. The label is then set to the bare year.
        if (mPickYearDialog == null) {
            mPickYearDialog = new PickYearDialog(mContext);
            mPickYearDialog.setOnTimeSelectedListener(new PickYearDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    getData(date + "-01-01", type);
                    mTvDate.setText(date);
                }
            });
        }
        mPickYearDialog.show();
    }

    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        // The bottom dialog is created once, but its content view and adapter are rebuilt on every
        // open, so the rows always come from the list passed in.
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
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view1.getTag();
                // Only rows whose tag is a TermListAdapter holder change the selection. Every tap
                // dismisses the dialog.
                if (holder != null) {
                    AttendTerm attendTerm = attendTermList.get(position);
                    // The chosen term's date becomes the query date, and its name becomes both
                    // timeName and the label text.
                    mDate = attendTerm.date;
                    getData(attendTerm.date, type);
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
