/*
 * Shows the user's school list and, when a school is tapped, stores it as the current school and
 * restarts the main screen so that screen picks up the change. The list comes from the UserDetail
 * held by WCApplication. The adapter renders each School's name, and the click listener reads the
 * tapped item back from the same adapter.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.adapter.DevBaseAdapter;
import dev.app.DevActivityManager;

import java.util.List;

public class SelectSchoolAty extends SuperFragmentActivity {
	private ListView mListView;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_select_school);
		initTitleBar("切换学校");
		// 初始化
		mListView = (ListView) findViewById(R.id.a_select_school_lvSchool);
		// 设置数据以及点击事件
		final SchoolListAdapter adapter = new SchoolListAdapter(SelectSchoolAty.this, WCApplication.getUserDetailInstance().schoolList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				School school = adapter.getItem(position);
				// A null entry in the list is ignored, so tapping it does nothing.
				if (school != null) {
					// 修改学校
					UserDetail userDetail = WCApplication.getUserDetailInstance();
					userDetail.school = school;
					// The school is saved before the main screen is restarted, so the new
					// MainzActivity reads the changed school.
					WCApplication.saveUserDetail(userDetail);

					// 退出MainActivty
					DevActivityManager.finishActivity(MainzActivity.class);
					// 重新打开
					Intent intent = new Intent(SelectSchoolAty.this, MainzActivity.class);
					startActivity(intent);
					// Closing this screen as well leaves the fresh main screen on top.
					finish();
				}
			}
		});
		mListView.setAdapter(adapter);
	}

	/**
	 * 学校列表适配器
	 * 
	 * @ClassName SchoolListAdapter
	 */
	class SchoolListAdapter extends DevBaseAdapter<School> {
		public SchoolListAdapter(Context context, List<School> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			School item = getItem(position);
			TextView tvSchool;
			// Rows are recycled: the TextView is cached in the row's tag on first inflation, so
			// reused rows skip the lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.i_select_school, null);
				tvSchool = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
				convertView.setTag(tvSchool);
			} else {
				tvSchool = (TextView) convertView.getTag();
			}
			tvSchool.setText(getItem(position).schoolName);
			return convertView;
		}
	}

}
