/*
 * Shows one person's attendance for a week. The Department, mode, time and label come from the
 * arguments that newInstance sets. doOnCreateView turns them into a request date and a label, and
 * getData asks the server for that person's weekly records. The success callback refills the
 * shared list in place and sets the circle to the returned percent. getData is called before
 * initRecycleView creates mAdapter, but the callback calls mAdapter.notifyDataSetChanged, so the
 * response must arrive after doOnCreateView returns. Picking a week in the dialog reloads with the
 * picked date string and shows the picked title.
 */
package com.ixdador.friend.ui.attendance.teacher;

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
import com.ixdador.friend.pojo.attend.Department;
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

public class AttendPersonalWeekFragment extends SuperFragment {

	private TextView tv_name, mTvDate;

	private RecyclerView mRecyclerView;

	private CircleProgress mProgressLeft;

	private AttendPersonalWeekAdapter mAdapter;

	/**
	 * Handed to the adapter once; getData clears and refills this same list, so the adapter sees
	 * the new rows without being replaced.
	 */
	private List<AttendDay> list = new ArrayList<>();
	/**
	 * mDate becomes the date sent to the server, and timeName becomes the label shown in mTvDate.
	 */
	private String mDate, timeName;
	private PickWeekDialog mPickWeekDialog;
	private Department department;
	private String chooseType, chooseTime;

	private School mSchool;

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_attend_personal_week, null);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
		mTvDate = (TextView) view.findViewById(R.id.tv_date);
		mProgressLeft = (CircleProgress) view.findViewById(R.id.progressbar);
		mProgressLeft.setFinishedStrokeWidth(14);
		mProgressLeft.setUnfinishedStrokeWidth(14);
		// All four arguments are read without defaults, so the fragment must be built through
		// newInstance. The "userId" key holds the whole Department: its userName is shown and its
		// userId is sent.
		department = (Department) getArguments().getSerializable
				("userId");
		chooseType = getArguments().getString("chooseType");
		chooseTime = getArguments().getString("chooseTime");
		timeName = getArguments().getString("timeName");
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(department.userName);
		mSchool = WCApplication.getUserDetailInstance().school;
		mTvDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPickWeekDialog();
			}
		});
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		mDate = sdf.format(date);
		Calendar cal = Calendar.getInstance();
		// With one minimal day, the week that holds the 1st counts as week 1 even if only that one
		// day falls in it.
		cal.setMinimalDaysInFirstWeek(1);
		cal.setTime(date);
		// WEEK_OF_MONTH is taken from today's date. It runs from 1 to 6, each with a label below.
		int num = cal.get(Calendar.WEEK_OF_MONTH);
		mTvDate.setText(mDate + "," + num);
		mTvDate.setText(timeName);

		// In weekly mode the passed chooseTime becomes the request date and the passed timeName
		// stays as the label. Otherwise the label is today's date plus a week-number suffix, and a
		// num outside 1 to 6 keeps the passed label.
		if (chooseType.equals("weekly")) {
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

		// The request date has the form "yyyy-MM-dd,n". For example, a day in the third week gives
		// the formatted date followed by ",3". In weekly mode chooseTime is sent as passed.
		if (!chooseType.equals("weekly")) {
			mDate = mDate + "," + num;
		}
		mTvDate.setText(timeName);

		getData(mDate);
		initRecycleView();

		return view;
	}

	public static AttendPersonalWeekFragment newInstance(Department userId,
			String chooseType, String chooseTime, String timeName) {
		AttendPersonalWeekFragment contentFragment = new AttendPersonalWeekFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userId", userId);
		bundle.putString("chooseType", chooseType);
		bundle.putString("chooseTime", chooseTime);

		bundle.putString("timeName", timeName);
		contentFragment.setArguments(bundle);
		return contentFragment;
	}

	public void initRecycleView() {

		mAdapter = new AttendPersonalWeekAdapter(list);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setAdapter(mAdapter);

	}

	/**
	 * The dialog is built once and reused. A pick sends its date string straight to getData
	 * without changing mDate, then shows the picked title.
	 */
	private void showPickWeekDialog() {
		if (null == mPickWeekDialog) {
			mPickWeekDialog = new PickWeekDialog(mContext);
			mPickWeekDialog
					.setOnTimeSelectedListener(new PickWeekDialog.OnTimeSelectedListener() {

						@Override
						public void onTimeSelectedClick(String title,
								String date) {
							getData(date);
							mTvDate.setText(title);
						}
					});
		}
		mPickWeekDialog.show();
	}

	/**
	 * The range sent is always "weekly" whatever chooseType was, and the role is "teacher". A null
	 * parse result leaves the list and circle as they were. A nonzero ResponseCode or an empty
	 * list leaves the list empty.
	 */
	private void getData(String date) {
		HttpHelperWisdomCampus.getAttendanceUser(mContext, String
				.valueOf(mSchool.schoolId), String
				.valueOf(department.userId), "weekly", date, null, "teacher",
				new AjaxCallBackString(mContext, "正在加载") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<AttendWeek> response = (RichHttpResponse) GsonHelper
									.fromJson(data, new TypeToken<RichHttpResponse<AttendWeek>>() {
									}.getType());
							if (null != response) {
								list.clear();
								if (0 == response.ResponseCode && CommonTools
										.isListAble(response.ResponseObject.list)) {
									list.addAll(response.ResponseObject.list);
								}
								mAdapter.notifyDataSetChanged();
								// percent is a fraction string, so "0.85" gives 85. It is read
								// after the list is shown, so a missing one only ends in the catch.
								mProgressLeft
										.setProgress(Float
												.parseFloat(response.ResponseObject.percent) * 100);

							}
						} catch (Exception e) {
							// Parse errors and missing fields are only printed here.
							e.printStackTrace();
						}
					}

					// Only the base handling runs, so the list and circle keep their previous
					// values.
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
}
