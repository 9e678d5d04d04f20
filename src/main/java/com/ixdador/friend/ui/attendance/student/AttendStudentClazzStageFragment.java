/*
 * Shows one grade's student attendance over a week, month, term or year, chosen by the "type"
 * argument: a ring with the overall rate and a clickable list of classes. doOnCreateView derives
 * the starting period key (mDate) and label (timeName) either from today or from a preselection
 * passed in, then loads. Each period type has its own picker; on selection it reloads through
 * getData and updates mDate, timeName and the label together. The term picker depends on the term
 * list that getTerm fetches asynchronously into mTerm. mDate, timeName and type are forwarded to
 * the class detail screen.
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
import com.ixdador.friend.adapter.attend.AttendStuClazzAdapter;
import com.ixdador.friend.adapter.attend.TermListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendClazz;
import com.ixdador.friend.pojo.attend.AttendClazzMain;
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
 * AttendStudentClazzStageFragment
 * 班级考勤-班级-周/月/学期/年
 */

public class AttendStudentClazzStageFragment extends SuperFragment {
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
     * Backing list given to the adapter; getData clears and refills this same instance and then
     * notifies the adapter.
     */
    private List<AttendClazz> list = new ArrayList<>();
    /**
     * Starts empty and is replaced wholesale by getTerm's response; the term picker reads it.
     */
    private List<AttendTerm> mTerm = new ArrayList<>();
    private CircleProgress mProgress;
    private TextView mTvDate;
    private TextView tv_name;

    /**
     * Each picker is created on its first use and then reused with the listener it got at
     * creation.
     */
    private PickWeekDialog mPickWeekDialog;
    private PickMonthDialog mPickMonthDialog;
    private PickYearDialog mPickYearDialog;
    private DevDialog mPickTermDialog;

    private String chooseType;//选中类型用来判断默认选中类型
    private String chooseTime;//选中日期
    private String timeName;//选中展示的日期

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_clazz_stage, null);
        // "GroupId" must hold the grade: gradeName is shown and gradeId is queried in getData.
        attendanceDepart = (AttendanceDepart) getArguments().getSerializable("GroupId");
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
        tv_name.setText(attendanceDepart.gradeName);
        initRecycleView();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = new java.util.Date();
        mDate = sdf.format(date);
        // type must be non-null, since a switch on a null String throws. A value outside the four
        // cases leaves mDate as today and timeName as passed in.
        switch (type) {
            case "weekly":
                Calendar calendar = Calendar.getInstance();
                // With one minimal day, week 1 is whichever week holds the 1st of the month even
                // if partial, so num runs from 1 to 6 and each value has a case below; e.g. a day
                // in the month's third calendar row gives num 3 and the label "yyyy-MM-dd第三周".
                calendar.setMinimalDaysInFirstWeek(1);
                calendar.setTime(date);
                int num = calendar.get(calendar.WEEK_OF_MONTH);
                // With a preselection of the same type, chooseTime is reused as the key and the
                // timeName argument as the label.
                if(chooseType.equals(type)){
                    mDate=chooseTime;
                }else{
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
                // The weekly key is "date,week", e.g. "yyyy-MM-dd,3" for the third week. A reused
                // chooseTime already carries its suffix.
                if (!chooseType.equals(type)) {
                    mDate = mDate + "," + num;
                }
                break;
            case "monthly":
                // Without a preselection the label becomes yyyy-MM, while mDate stays today's full
                // yyyy-MM-dd; the month picker instead sends yyyy-MM-01.
                SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM");
                java.util.Date m = new java.util.Date();
                if(chooseType.equals(type)){
                    mDate=chooseTime;
                    mTvDate.setText(timeName);
                }else {
                    timeName = mdf.format(m);
                }
                break;
            case "termly":
                // The term list is requested here, in the background, so the term picker usually
                // has data by the time the label is tapped; the default key and label are today's
                // yyyy-MM-dd.
                getTerm();
                if(chooseType.equals(type)){
                    mDate = chooseTime;
                    mTvDate.setText(timeName);
                } else {
                    timeName = mDate;
                }
                getData(mDate, type);
                break;
            case "yearly":
                // Without a preselection the label becomes the current yyyy, while mDate stays
                // today's full date; the year picker instead sends yyyy-01-01.
                SimpleDateFormat ndf = new SimpleDateFormat("yyyy");
                java.util.Date n = new java.util.Date();
                if(chooseType.equals(type)){
                    mDate=chooseTime;
                    mTvDate.setText(timeName);
                }else {
                    timeName = ndf.format(n);
                }
                break;
        }
        // Every case has set timeName by here, so this sets the label for all period types.
        mTvDate.setText(timeName);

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
                    case "termly":
                        // mTerm becomes null only if getTerm's response carried a null
                        // ResponseObject; that tap then refetches without opening the picker. A
                        // tap before the first response arrives opens the picker on the initial
                        // empty list.
                        if (mTerm == null) {
                            getTerm();
                        } else {
                            showPickTermDialog(mTerm);
                        }
                        break;
                    case "yearly":
                        showPickYearDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    /**
     * @param type        层级
     * @param chooseType  选中型号,用来判断
     * @param chooseTime  选中时间
     * @param timeName    选中类型下显示的时间
     */
    public static AttendStudentClazzStageFragment newInstance(String type, AttendanceDepart GroupId, String chooseType, String chooseTime, String timeName) {
        AttendStudentClazzStageFragment contentFragment = new AttendStudentClazzStageFragment();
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
        mAdapter = new AttendStuClazzAdapter(list);
        // A class row opens the detail activity with the class id and name plus the current type,
        // key and label, so the detail screen is given the same period.
        mAdapter.setListener(new AttendStuClazzAdapter.onClickListener() {
            @Override
            public void onItemClick(AttendClazz item) {
                Intent intent = new Intent(mContext, AttendStudentClazzDetailAty.class);
                intent.putExtra("clazzId", item.classId);
                intent.putExtra("clazzName", item.className);
                intent.putExtra("chooseType", type);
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

    private void getTerm() {
        // The parsed ResponseObject is stored whatever ResponseCode says; a parse failure leaves
        // mTerm unchanged.
        HttpHelperWisdomCampus.getTermList(mContext, String.valueOf(mSchool.schoolId),
                new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<List<AttendTerm>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<AttendTerm>>>() {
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
     * Unlike the daily screen, no range is sent; the period is carried by type and by the key
     * format it expects (e.g. "yyyy-MM-dd,3" weekly, "yyyy-MM-01" monthly, "yyyy-01-01" yearly).
     */
    private void getData(String date, final String type) {
        HttpHelperWisdomCampus.getAttendanceClasses(mContext, String.valueOf(mSchool.schoolId), attendanceDepart.gradeId, type, date, null, "student",
                new AjaxCallBackString(mContext, "正在加载") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<AttendClazzMain> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<AttendClazzMain>>() {
                            }.getType());
                            if (response != null) {

                                list.clear();
                                // The ring is set before the list is refilled, e.g. percent "0.5"
                                // gives 50. If percent is null or not a number, the exception
                                // skips the refill, so the list stays empty and the finally block
                                // shows it that way.
                                mProgress.setProgress(Float.parseFloat(response.ResponseObject.percent) * 100);

                                if (response.ResponseCode == 0 && CommonTools.isListAble(response.ResponseObject.list)) {
                                    list.addAll(response.ResponseObject.list);
                                }
                                mAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after an exception, so the list view matches the list's
                            // current contents.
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

    private void showPickMonthDialog() {
        if (mPickMonthDialog == null) {
            mPickMonthDialog = new PickMonthDialog(mContext);
            mPickMonthDialog.setOnTimeSelectedListener(new PickMonthDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(String date) {
                    // The month picker returns yyyy-MM; appending "-01" makes the key the first
                    // day of that month, matching the yyyy-MM-dd form of the other keys.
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
                    // The year picker returns yyyy; appending "-01-01" makes the key the first day
                    // of that year.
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
     * 选择学期对话框
     */
    private void showPickTermDialog(final List<AttendTerm> attendTermList) {
        // The bottom dialog is reused, but its content is inflated and bound again on every call,
        // so it lists the terms passed in now.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows that carry a TermListAdapter holder change the selection; the dialog
                // closes either way.
                TermListAdapter.UserListViewHolder holder = (TermListAdapter.UserListViewHolder) view.getTag();
                if (holder != null) {
                    AttendTerm attendTerm = attendTermList.get(i);
                    // The chosen term's date becomes the key and its termName the label, kept
                    // together so the detail screen gets a matching pair.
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
