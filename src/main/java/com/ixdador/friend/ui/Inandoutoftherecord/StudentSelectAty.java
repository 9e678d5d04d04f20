/*
 * Shows the school's students grouped by class in a tree and hands the tapped student back to the
 * screen that opened it. On create, the tree gets a header and an adapter in select mode, and then
 * the school student list is requested. A successful reply has its grades flattened into one class
 * list, which the adapter shows. Tapping a child puts that user in the result as "selectedUser"
 * with RESULT_OK and closes the screen.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.StudentTreeViewAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.treeview.TreeView;

import dev.gson.GsonHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 描述:选择学生界面
 */
public class StudentSelectAty extends SuperFragmentActivity {

	private TreeView mTreeView;

	private StudentTreeViewAdapter mAdapter;

	/**
	 * Holds only the last tapped child, just before it goes into the result intent.
	 */
	private PalmUser mChooseUse;

	/**
	 * Reused across loads and cleared before each refill, so a repeated successful load does not
	 * duplicate classes.
	 */
	private ArrayList<Clazz> mClazzList = new ArrayList<>();

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_group_invite);
		init();
	}

	private void init() {
		mTreeView = (TreeView) findViewById(R.id.a_group_invite_trvUserList);
		// The OK view is hidden because a tap on a student already returns the choice.
		findViewById(R.id.v_common_title_text_tvOK).setVisibility(View.GONE);
		mTreeView.setHeaderView(getLayoutInflater().inflate(R.layout.i_treeview_group,
				mTreeView, false));
		mTreeView.setGroupIndicator(null);
		// The adapter starts with an empty list; getStudent fills it later through updateList.
		mAdapter = new StudentTreeViewAdapter(new ArrayList(), mTreeView,
				this);
		mAdapter.setSelectMode(true);
		mTreeView.setAdapter(mAdapter);
		getStudent();
		mTreeView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				mChooseUse = mAdapter.getChild(groupPosition, childPosition);
				Intent data = new Intent();
				data.putExtra("selectedUser", mChooseUse);
				setResult(Activity.RESULT_OK, data);
				finish();
				// The result is set before finish so the caller receives it in onActivityResult;
				// returning false does not stop the finish.
				return false;
			}
		});
		initTitleBar("选择学生");
	}

	/**
	 * @description :获取学生列表接口
	 */
	private void getStudent() {
		HttpHelperWisdomCampus.getSchoolStudentList(this,
				WCApplication.getUserDetailInstance().school.schoolId, new AjaxCallBackString(
				StudentSelectAty.this, "正在加载...") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<ArrayList<Grade>> rich = (RichHttpResponse) GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<ArrayList<Grade>>>() {}.getType());
							if (rich != null) {
								if (rich.ResponseCode == 0) {
									// A null or empty list changes nothing on screen and shows no
									// toast.
									if (rich.ResponseObject != null && rich.ResponseObject.size() > 0) {
										mClazzList.clear();
										for (Grade grade : rich.ResponseObject) {
											// Grades with a null clazzList are skipped. For
											// example, grades with 3 and 2 classes give a flat
											// list of 5.
											if (grade.clazzList != null) {
												mClazzList.addAll(grade.clazzList);
											}
										}
										mAdapter.updateList(mClazzList);
									}
								} else {
									// A nonzero ResponseCode shows the server's ResponseResult
									// text as a toast.
									showShortToast(rich.ResponseResult);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
							showShortToast("加载失败");
						}
					}
				});
	}
}
