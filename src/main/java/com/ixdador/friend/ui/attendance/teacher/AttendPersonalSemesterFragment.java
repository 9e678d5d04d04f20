/*
 * Shows one teacher's attendance for a term or a year, chosen by the type argument, as a
 * percentage ring above a list of detail rows. doOnCreateView resolves the request date from the
 * arguments and starts getData. For terms, it also fetches the school's term list into mTerm,
 * which backs the term picker opened from the date label. Choosing a term stores its date and
 * name, updates the label and reloads. getData clears and refills the list shared with
 * AttendSemesterAdapter.
 */
package com.ixdador.friend.ui.attendance.teacher;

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
import com.ixdador.friend.pojo.attend.Department;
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

public class AttendPersonalSemesterFragment extends SuperFragment {

    /**
     * Created on first use and reused; its content view is rebuilt on every open.
     */
    private DevDialog mPickTermDialog;
    private PickYearDialog mPickYearDialog;
    private CircleProgress mProgressLeft;
    private TextView mTvDate;
    private AttendSemesterAdapter mAdapter;
    private School mSchool;
    private Department department;
    /**
     * Shared with AttendSemesterAdapter by reference and refilled in place by getData.
     */
    private List<AttendSemesterDetail> list = new ArrayList<>();
    private TextView tv_name;
    /**
     * Starts empty and is replaced whole, possibly by null, when the term response parses.
     */
    private List<AttendTerm> mTerm = new ArrayList<>();
    private String mDate;
    private RecyclerView mRecycler;
    /**
     * Either "termly" or "yearly"; it is sent as the request period and decides how the label
     * behaves.
     */
    private String type;
    private String chooseType;
    private String chooseTime;
    private String timeName;

    /**
     * The Department goes under the key "userId" together with type and the three preselection
     * strings; doOnCreateView reads them back with the same keys.
     */
    public static AttendPersonalSemesterFragment newInstance(Department userId, String type,String chooseType,String chooseTime,String timeName) {
        AttendPersonalSemesterFragment contentFragment = new AttendPersonalSemesterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userId", userId);
        bundle.putString("type", type);
        bundle.putString("chooseType",chooseType);
        bundle.putString("chooseTime",chooseTime);
        bundle.putString("timeName",timeName);

        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_personal_semester, null);
        mRecycler = (RecyclerView) view.findViewById(R.id.rv);
        department = (Department) getArguments().getSerializable("userId");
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
        tv_name.setText(department.userName);
        // Today's full date is the default request date and label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mDate = sdf.format(date);
        mTvDate.setText(mDate);
        // type must be non-null for a string switch; any value other than the two cases loads
        // nothing.
        switch (type) {
            case "termly":
                // The term list is requested alongside the attendance data; the picker can list
                // terms only after this answer arrives.
                getTerm();
                // A matching preselection replaces the request date with chooseTime and shows the
                // caller's term name. Otherwise timeName becomes today's date, matching the label.
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mDate;
                }
                getData(mDate, type);
                break;
            case "yearly":
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                Date n = new Date();
                // For a yearly preselection, mDate becomes chooseTime and the caller's timeName is
                // shown. Otherwise the label shows the current year, while mDate stays today's
                // full date, which lies inside that year.
                if (chooseType.equals(type)) {
                    mDate = chooseTime;
                } else {
                    timeName = ndf.format(n);
                }
                mTvDate.setText(timeName);
                getData(mDate, type);
                break;
        }
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the termly label opens a picker; a tap in yearly mode does nothing.
                switch (type) {
                    case "termly":
                        // If getTerm stored a null list, a tap fetches the terms again instead of
                        // opening the picker. An empty list still opens a picker with no rows.
                        if (mTerm == null){
                            getTerm();
                        }else {
                            showPickTermDialog(mTerm);
                        }
                        break;
                    case "yearly":
                        break;
                }
            }
        });
        initRecycleView();

        return view;
    }

    public void initRecycleView() {
        List<AttendSemesterDetail> listBean = new ArrayList<>();
        AttendSemester bean = new AttendSemester();
        mAdapter = new AttendSemesterAdapter(list);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Fetches the school's terms without a loading message. mTerm takes ResponseObject as it is,
     * whatever the response code.
     */
    private void getTerm() {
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
        });
    }

    /**
     * type is passed through as the period, and date is a day inside the wanted term or year.
     */
    private void getData(String date, String type) {
        HttpHelperWisdomCampus.getAttendanceUser(mContext, String.valueOf(mSchool.schoolId),
                String.valueOf(department.userId), type,
                date, null, "teacher",new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendSemester> response = GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<AttendSemester>>() {
                                    }.getType());
                            if (response != null) {
                                // The list is emptied as soon as a response parses, so an error
                                // code shows no rows.
                                list.clear();
                                // percent is a string fraction scaled to a percentage, for example
                                // "0.6" shows as 60. An answer without it keeps the progress shown.
                                if (response.ResponseObject != null && response.ResponseObject.percent != null) {
                                    mProgressLeft.setProgress(Float.parseFloat(response.ResponseObject.percent)*100);
                                }
                                if (response.ResponseCode == 0) {
                                    // When the code is 0 but ResponseObject is null, this access
                                    // throws; the catch logs it and the refresh below does not
                                    // run.
                                    if (CommonTools.isListAble(response.ResponseObject.list)) {
                                            list.addAll(response.ResponseObject.list);
                                    }
                                }

                                mAdapter.notifyDataSetChanged();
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

    private void showPickYearDialog() {
        if (mPickYearDialog == null) {
            mPickYearDialog = new PickYearDialog(mContext);
            mPickYearDialog.setOnTimeSelectedListener(new PickYearDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // A picked year is requested as its first day, so year Y becomes Y-01-01.
                    getData(date + "-01-01", type);
                    mTvDate.setText(date);
                }
            });
        }
        mPickYearDialog.show();
    }

    /**
     * The list view is inflated and bound to the given terms on each call, so a refreshed mTerm
     * shows the next time the picker opens.
     */
    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        if (mPickTermDialog == null) {
            mPickTermDialog = DialogFactory.createBottomDialog(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择学期");
        lvContent.setAdapter(new TermListAdapter(mContext,attendTermList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row counts only when its tag holds a TermListAdapter view holder; otherwise
                // the tap just closes the sheet.
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendTerm attendTerm = attendTermList.get(position);
                    // mDate and timeName are updated along with the request, so later state and
                    // the label follow the chosen term.
                    mDate = attendTerm.date;
                    getData(attendTerm.date, type);
                    timeName = attendTerm.termName;
                    mTvDate.setText(attendTerm.termName);

                }
                // The sheet closes after every row tap, whether or not a term was applied.
                mPickTermDialog.dismiss();
            }
        });
        mPickTermDialog.setContentView(view);
        mPickTermDialog.show();
    }
}
