/*
 * Shows one department's attendance for a single day: a circular progress for the overall rate, a
 * list of members, and morning, afternoon and evening filters. Arguments from newInstance supply
 * the department and initial period. The date defaults to today unless the period type is
 * "dayily", in which case the passed date and label are used. The first load uses range "0", and
 * filter taps and the date picker call the same request with the current date. Each response
 * refills the list that backs the adapter, and tapping a member opens that person's attendance for
 * the same day.
 */
package com.ixdador.friend.ui.attendance.teacher;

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
import com.ixdador.friend.adapter.attend.DepartmentAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.attend.AttendDepart;
import com.ixdador.friend.pojo.attend.AttendanceDepart;
import com.ixdador.friend.pojo.attend.Department;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.CircleProgress;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.gson.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendDepartmentFragment extends SuperFragment {

    private School mSchool;
    private RecyclerView mRecycleView;
    private List<Department> list = new ArrayList<Department>();
    private DepartmentAdapter mAdapter; 
    private CircleProgress mProgressLeft,mProgressMid,mProgressRight;
    private TextView mTvDate,tv_name,tv_am,tv_pm,tv_ev;
    private String mDate;
    private TimePickDialog mTimePickDialog;
    private AttendanceDepart attendanceDepart;
    private LinearLayout ll_type;
    private String chooseType;
    private String chooseTime;
    private String timeName;
    
    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_attend_teacher_day_department, null);
        mSchool = WCApplication.getUserDetailInstance().school;
        // The keys read here must match those written in newInstance.
        attendanceDepart = (AttendanceDepart) getArguments().getSerializable("GroupId");
        chooseType=getArguments().getString("chooseType");
        chooseTime=getArguments().getString("chooseTime");
        timeName=getArguments().getString("timeName");
     // 初始化进度条
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
        // 30 is only a placeholder until getData sets the real rate.
        mProgressLeft.setProgress(30);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mProgressLeft.setFinishedStrokeWidth(14);
        mProgressLeft.setUnfinishedStrokeWidth(14);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(attendanceDepart.departmentName);
        // Must run after mRecycleView is looked up, because it attaches the layout manager and
        // adapter to it.
        initRecycleView();
        
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        tv_am = (TextView) view.findViewById(R.id.tv_am);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_ev = (TextView) view.findViewById(R.id.tv_ev);
        tv_am.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				// Each filter highlights itself, greys the other two, and reloads with its range
				// code: "1" morning, "2" afternoon, "3" evening. All three keep the currently
				// chosen mDate.
				tv_am.setTextColor(getResources().getColor(R.color.app_color));
				tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
				tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
				getData(mDate, "1");
			}
		});
        tv_pm.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
				tv_pm.setTextColor(getResources().getColor(R.color.app_color));
				tv_ev.setTextColor(getResources().getColor(R.color.secondary_text));
				getData(mDate, "2");
			}
		});
        tv_ev.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				tv_am.setTextColor(getResources().getColor(R.color.secondary_text));
				tv_pm.setTextColor(getResources().getColor(R.color.secondary_text));
				tv_ev.setTextColor(getResources().getColor(R.color.app_color));
				getData(mDate, "3");
			}
		});
        mTvDate.setOnClickListener(v -> showPickDayDialog());
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			Date date = new Date();
	       mDate = sdf.format(date);
	       mTvDate.setText(mDate);
	       // chooseType must be non-null here. For "dayily", the passed chooseTime becomes the
	       // query date and timeName the label. Otherwise today is used and timeName is
	       // overwritten with it, so the personal screen later receives a label that matches the
	       // date.
	       if(chooseType.equals("dayily")){
	    	   mDate = chooseTime;
	    	   mTvDate.setText(timeName);
		       }else{
		      timeName = mDate;
		    }
        // Range "0" is the initial unfiltered load, before any filter is highlighted.
        getData(mDate,"0");
        return view;
    }
    
    public static AttendDepartmentFragment newInstance(AttendanceDepart GroupId,String chooseType,String chooseTime,String timeName) {
    	AttendDepartmentFragment contentFragment = new AttendDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupId", GroupId);
        
        bundle.putString("chooseType", chooseType);
        bundle.putString("chooseTime", chooseTime);
        bundle.putString("timeName", timeName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
    
    
    public void initRecycleView() {

        mAdapter = new DepartmentAdapter(list);
        // Opens the personal screen with the clicked Department under "UserId". The type is always
        // "dayily" and the date is the current mDate, so that screen shows the same day even if
        // this fragment started from another period.
        mAdapter.setListener(new DepartmentAdapter.onClickListener() {
            @Override
            public void onItemClick(Department item) {
                Intent intent = new Intent();
                intent.setClass(mContext, AttendPersonalAty.class);
                intent.putExtra("UserId", item);
                intent.putExtra("chooseType", "dayily");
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
    
    
   /**
    * The mDate parameter shadows the field and is what gets sent. The period type is fixed to
    * "dayily" and the role to "teacher", whatever chooseType was.
    */
   private void getData(String mDate,String range){
       HttpHelperWisdomCampus.getAttendanceDepartment(mContext, String.valueOf(mSchool.schoolId),
    		   attendanceDepart.departmentId, "dayily", mDate, range, "teacher",
               new AjaxCallBackString(mContext, "正在加载") {
                   @Override
                   public void onSuccess(String json) {
                       super.onSuccess(json);
                       RichHttpResponse<AttendDepart> datas = null;
                       try {
                           datas = (RichHttpResponse<AttendDepart>) GsonHelper.fromJson(json, new TypeToken<RichHttpResponse<AttendDepart>>() {
                           }.getType());
                           if (datas != null) {
                        	   // The list is cleared before ResponseCode is checked, so a non-zero
                        	   // code empties the list while the rate is still updated.
                        	   list.clear();
                        	   // percent is treated as a fraction, so 0.85 would display as 85.
                        	   mProgressLeft.setProgress(datas.ResponseObject.percent*100);
                        	   if(datas.ResponseCode==0 && CommonTools.isListAble(datas.ResponseObject.list)) {
                                   list.addAll(datas.ResponseObject.list);
                        	   }
                        	   // scheduleType "1" hides the morning/afternoon/evening row. No
                        	   // branch here makes it visible again, so it stays hidden for later
                        	   // loads in this view. The null checks cover progress views that may
                        	   // not be bound.
                        	   if(datas.ResponseObject.scheduleType.equals("1")){
                               	ll_type.setVisibility(View.GONE);
                               	if (mProgressMid != null) {
                               		mProgressMid.setVisibility(View.GONE);
                               	}
                               	if (mProgressRight != null) {
                               		mProgressRight.setVisibility(View.GONE);
                               	}
                        	   }
                        	   mAdapter.notifyDataSetChanged();

                           }
                           
                       } catch (
                               Exception e) {
                           // Any parse or null-field exception is logged, and the adapter is
                           // refreshed with whatever the list holds at that point, which may
                           // already be cleared.
                           e.printStackTrace();
                           mAdapter.notifyDataSetChanged();
                       }
                   }

                   @Override
                   public void onFailure(Throwable t, int errorNo, String strMsg) {
                       // A failed request leaves the list and the progress exactly as they were.
                       super.onFailure(t, errorNo, strMsg);

                   }
               });
   }
   
   /**
    * The picker is created once. A picked date updates both mDate and timeName, then reloads with
    * range "0", while the filter text colours are left as they were.
    */
   private void showPickDayDialog() {
       if (mTimePickDialog == null) {
           mTimePickDialog = new TimePickDialog(mContext);
           mTimePickDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
               @Override
               public void onTimeSelectedClick(Date date) {
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                   mDate =sdf.format(date);
                   timeName = mDate;
                   mTvDate.setText(mDate);
                   getData(mDate,"0");
               }
           });
       }
       mTimePickDialog.show();
   }
   
}
