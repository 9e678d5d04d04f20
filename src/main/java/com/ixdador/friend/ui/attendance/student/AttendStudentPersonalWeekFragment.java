/*
 * Shows one student's attendance for one week: a progress ring for the week's rate and a list of
 * daily records below it. doOnCreateView reads the newInstance arguments and builds the request
 * date and header label from them. It then calls getData and sets up the RecyclerView. Each reply
 * clears and refills the shared list and then notifies the adapter. Picking a week in
 * PickWeekDialog calls getData again with the dialog's date string and swaps the header text.
 */
package com.ixdador.friend.ui.attendance.student;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.attend.AttendPersonalWeekAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendDay;
import com.ixdador.friend.pojo.attend.AttendWeek;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.PickWeekDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendStudentPersonalWeekFragment extends SuperFragment {

    private RecyclerView mRecyclerView;
    /**
     * Passed to the adapter once in initRecycleView; getData refills this same instance in place
     * rather than assigning a new list, so a refresh only needs notifyDataSetChanged.
     */
    private List<AttendDay> list = new ArrayList<>();
    private AttendPersonalWeekAdapter mAdapter;
    private TextView mTvDate;
    private TextView tv_name;
    private School mSchool;
    /**
     * Request date for getData: either chooseTime as given when chooseType is "weekly", or today
     * as yyyy-MM-dd followed by ",weekOfMonth".
     */
    private String mDate;
    private String userId;
    private String userName;
    /**
     * Compared with "weekly" through equals, so it must be non-null; any other value makes the
     * fragment work out today's week itself.
     */
    private String chooseType;
    private String chooseTime;
    /**
     * Header label: kept as passed for "weekly", otherwise rebuilt from today's date and week
     * number.
     */
    private String timeName;
    private PickWeekDialog mPickWeekDialog;
    private CircleProgress mProgressLeft;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the XML root are not applied.
        View view = inflater.inflate(R.layout.f_attend_personal_week, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // Arguments come only from newInstance; a fragment created without them would throw here.
        userName = getArguments().getString("userName");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        userId = getArguments().getString("userId");
        // getData reads mSchool.schoolId, so this must be set before the first request below.
        mSchool= WCApplication.getUserDetailInstance().school;
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickWeekDialog();
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        tv_name.setText(userName);
        Calendar calendar = Calendar.getInstance();
        // A first week of one day is enough to count as week 1. With Sunday as the first day of
        // the week and a month starting on a Saturday, the 1st alone is week 1, the 2nd to 8th are
        // week 2 and the 9th is week 3.
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTime(date);
        // weekOfMonth always comes from the device's current date, in either branch. With a
        // one-day first week it runs from 1 to 6.
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        mTvDate.setText(timeName);
        if (chooseType.equals("weekly")) {
            // In the weekly case the label stays the timeName argument; only the non-weekly branch
            // builds one.
            mDate = chooseTime;
        } else {
            // Values 1 to 6 pick a label.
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
            }
        }
        // the request date is sent as "date,weekOfMonth"; a weekly chooseTime already carries it
        if (!chooseType.equals("weekly")) {
            mDate = mDate + "," + weekOfMonth;
        }
        mTvDate.setText(timeName);
        // The request goes out before initRecycleView creates mAdapter. The reply handler calls
        // mAdapter.notifyDataSetChanged, so it depends on the reply being handled after this
        // method returns.
        getData(mDate);
        initRecycleView();
        return view;
    }

    /**
     * All five values go into the arguments Bundle, so doOnCreateView can read them again when the
     * system re-creates the fragment.
     */
    public static AttendStudentPersonalWeekFragment newInstance(String userId, String userName, String chooseType, String chooseTime, String timeName) {
        AttendStudentPersonalWeekFragment contentFragment = new AttendStudentPersonalWeekFragment();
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
     * Vertical list over the shared list field; calling this again would install a fresh adapter
     * over the same list.
     */
    public void initRecycleView() {
        mAdapter = new AttendPersonalWeekAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * The dialog and its listener are built on the first tap and reused. A selection only
     * re-requests and relabels; mDate and timeName keep their values from doOnCreateView.
     */
    private void showPickWeekDialog() {
        if (null == mPickWeekDialog) {
            mPickWeekDialog = new PickWeekDialog(mContext);
            mPickWeekDialog.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String title, String date) {
                    getData(date);
                    mTvDate.setText(title);
                }

            });
        }
        mPickWeekDialog.show();
    }

    /**
     * Always asks for the "weekly" type for this userId and role "student"; date is either
     * "yyyy-MM-dd,week" or a string from PickWeekDialog.
     */
    private void getData(String date) {
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId), userId, "weekly", date, null, "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendWeek> attendWeek = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendWeek>>() {
                    }.getType());
                    // A null parse result returns without touching the list, the ring or the
                    // adapter, so the previous data stays on screen.
                    if (null != attendWeek) {
                        list.clear();
                        // percent is a fraction in a string, so "0.85" becomes 85. A null or
                        // non-numeric value throws. The catch below then refreshes the adapter.
                        mProgressLeft.setProgress(Float.parseFloat(attendWeek.ResponseObject.percent) * 100);
                        // The ring is set from percent even when ResponseCode is non-zero. Rows
                        // are added only for code 0 with a usable list; otherwise the cleared list
                        // shows empty.
                        if (attendWeek.ResponseCode == 0 && CommonTools.isListAble(attendWeek.ResponseObject.list)) {
                            list.addAll(attendWeek.ResponseObject.list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Only the base handling runs, so the list and ring keep whatever the last
                // successful reply left.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
