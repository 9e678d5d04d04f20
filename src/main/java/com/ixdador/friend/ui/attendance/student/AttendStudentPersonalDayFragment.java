/*
 * Shows one student's attendance states for a single day as a list and lets the user pick another
 * day. On creation the fragment arguments give the student and an optional preset day: when
 * chooseType is "dayily" the passed chooseTime becomes the query date and timeName the label,
 * otherwise today's date is used for both. getData requests that day's records and refills the
 * list that backs AttendStateAdapter. Choosing a date in the lazily built TimePickDialog updates
 * mDate and the label, then reloads.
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
import com.ixdador.friend.adapter.attend.AttendScheduleAdapter;
import com.ixdador.friend.adapter.attend.AttendStateAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.Attend;
import com.ixdador.friend.pojo.attend.AttendDayDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendStudentPersonalDayFragment extends SuperFragment {

    private RecyclerView mRvAttend;
    private AttendStateAdapter mAdapter;
    private AttendScheduleAdapter mScheduleAdapter;
    private RecyclerView mRvMain;
    private School mSchool;
    /**
     * The adapter is built on this exact instance, and getData clears and refills it in place, so
     * the field must never be reassigned.
     */
    private List<Attend> list = new ArrayList<>();
    private TextView mTvDate;
    private TimePickDialog mTimePickDialog;
    /**
     * Current query date in yyyy-MM-dd form. It is the value passed to getData and is replaced by
     * the preset or by a picked date.
     */
    private String mDate;
    private String userId, userName, chooseType, chooseTime, timeName;
    private TextView tv_name;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_personal_day, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        mRvAttend = (RecyclerView) view.findViewById(R.id.rv_attend);
        mRvMain = (RecyclerView) view.findViewById(R.id.rv_main);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        // getArguments() is null unless the fragment was made through newInstance, and then these
        // calls throw, so callers must use newInstance.
        userId = getArguments().getString("userId");
        userName = getArguments().getString("userName");
        chooseType = getArguments().getString("chooseType");
        chooseTime = getArguments().getString("chooseTime");
        timeName = getArguments().getString("timeName");
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // The adapter is created before the first request is sent, so mAdapter already exists when
        // the response callback notifies it.
        initRecycleView();

        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickDayDialog();
            }
        });
        // Default query date is today in yyyy-MM-dd, the form getData expects. It is replaced
        // below when a daily preset is given.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        tv_name.setText(userName);
        // The literal "dayily" must match the caller's chooseType spelling exactly, and a null
        // chooseType throws here. In that case chooseTime is used as the date unchanged, so it
        // should already be yyyy-MM-dd.
        if (chooseType.equals("dayily")) {
            mDate=chooseTime;
            mTvDate.setText(timeName);
        }else{
            // Without a preset, timeName is kept equal to the date shown in the label.
            timeName=mDate;

        }
        getData(mDate);
        return view;
    }

    /**
     * Stores the five strings under the same keys that doOnCreateView reads back.
     */
    public static AttendStudentPersonalDayFragment newInstance(String userId, String userName, String chooseType, String chooseTime, String timeName) {
        AttendStudentPersonalDayFragment contentFragment = new AttendStudentPersonalDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userName", userName);
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        mAdapter = new AttendStateAdapter(list);
        mRvAttend.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAttend.setAdapter(mAdapter);
    }

    /**
     * @param date yyyy-MM-dd
     */
    private void getData(String date) {
        // The period sent is always "dayily", whatever chooseType was. The callback is given the
        // context and a loading message.
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId), userId, "dayily", date, "0", "student", new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<AttendDayDetail> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendDayDetail>>() {
                    }.getType());
                    if (response != null) {
                        // The list is cleared once any response parses, so a non-zero ResponseCode
                        // or an empty result shows an empty list rather than the previous day's
                        // rows.
                        list.clear();
                        if (response.ResponseCode == 0) {
                            if (CommonTools.isListAble(response.ResponseObject.list)) {
                                if (CommonTools.isListAble(response.ResponseObject.list))
                                    list.addAll(response.ResponseObject.list);
                            }
                        }
                        // Runs whether or not rows were added, so the cleared state is also
                        // redrawn.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    // Parse errors or a missing ResponseObject are printed and swallowed. The
                    // adapter is not notified on that path.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure only delegates to the base callback, and the list is left as it was.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void showPickDayDialog() {
        // The dialog and its listener are created once and reused on every later tap.
        if (mTimePickDialog == null) {
            mTimePickDialog = new TimePickDialog(mContext);
            mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The picked date is reformatted to yyyy-MM-dd before it becomes the query
                    // date, and the label then shows that same string.
                    mDate = sdf.format(date);
                    mTvDate.setText(mDate);
                    getData(mDate);
                }
            });
        }
        mTimePickDialog.show();
    }
}
