/*
 * Lets the user publish a homework task for their school. On create it asks the server for the
 * school's subject list and keeps it for the subject dialog. Receivers are picked in
 * MessageWriteStudentAty and held in static maps on MessageWriteContentAty. Before the picker
 * opens, the committed maps are copied into the Tmp maps, and a RESULT_OK return copies them back.
 * Submitting checks the subject, the receivers and the content, then sends the task and closes the
 * screen only on ResponseCode 0. onDestroy empties those static maps and lists so the next screen
 * that uses them starts with nothing selected.
 */
package com.ixdador.friend.ui.home.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.TaskSubject;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.MessageWriteStudentAty;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TaskAddAty extends AppActivity implements View.OnClickListener {
	TextView tvReceivers,
				 tvSubject;
	EditText etContent;

	ChooseListDialog mDialog;
	/**
	 * Stays null until getSubject gets a non-empty list; while it is null or empty, tapping the
	 * subject row does nothing.
	 */
	List<TaskSubject> mAnnounceTypeList;
	/**
	 * Null until the user picks from the dialog; submitting is refused while it is null, and
	 * sendTask reads its taskSubjectId.
	 */
	TaskSubject mAnnounceType;
	/**
	 * Tags the receiver-picker launch so onActivityResult can tell that result apart.
	 */
	private static final int REQUEST_CODE = 1024;
	private School school;
	private Button btnOk;
	private String contentImage;

	@Override
	protected void doOnCreate(Bundle bundle) {
		setContentView(R.layout.a_task_add);

		tvReceivers = (TextView) findViewById(R.id.a_task_add_tvReceivers);
		tvSubject = (TextView) findViewById(R.id.a_task_add_tvSubject);
		etContent = (EditText) findViewById(R.id.a_task_add_etContent);
		findViewById(R.id.a_task_add_llReceivers).setOnClickListener(this);
		findViewById(R.id.a_task_add_llSubject).setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.v_common_button_btnOK);
		btnOk.setOnClickListener(this);
		btnOk.setText("发布作业");
		
		// Read once here; getSubject and sendTask both use this schoolId.
		school = WCApplication.getUserDetailInstance().school;	
		initTitleBar(school.schoolName + "作业发布");
		getSubject();
	}

	public void getSubject() {
		HttpHelperWisdomCampus.getSubjectList(TaskAddAty.this, school.schoolId,new AjaxCallBackString(this, "正在加载...", false) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					// The anonymous TypeToken subclass keeps the full generic type, so Gson can
					// build the nested ArrayList<TaskSubject> instead of raw maps.
					RichHttpResponse<ArrayList<TaskSubject>> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<ArrayList<TaskSubject>>>(){}.getType());
					if(response != null){
						if(response.ResponseCode == 0){
							// A missing or empty list shows the no-permission toast and leaves
							// mAnnounceTypeList null, so the subject dialog can never open.
							if(response.ResponseObject == null || response.ResponseObject.size() == 0){
								showShortToast("对不起，您无权限发布作业！");
								return;
							}
							mAnnounceTypeList = response.ResponseObject;
						}else{
							// A non-zero code shows the server's text; a null response is ignored
							// without a message.
							showShortToast(response.ResponseResult);
						}				
					}
				} catch (JSONException e) { 
          // A parse failure leaves mAnnounceTypeList as it was; other exceptions are dropped
          // without a message.
          e.printStackTrace();
      	} catch (Exception e) {}  					
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v_common_button_btnOK:
			// The keyboard is closed before validation, so it is already hidden when a toast
			// appears.
			closeInput();
			// 书写内容
			String content = etContent.getText().toString();
			// The checks run in this order: subject, receivers, then content; the first one that
			// fails shows its toast and stops the send.
			if (mAnnounceType == null) {
				showShortToast("请选择类型");
				return;
			}
			// The receiver map is shared static state, filled only through onActivityResult after
			// the picker returns RESULT_OK.
			if (MessageWriteContentAty.mUserHashMap.size() == 0) {
				showShortToast("请选择收信人");
				return;
			}
			if (StringHelper.isNullOrEmpty(content)) {
				showShortToast("请输入作业内容");
				return;
			}
			
			// Only the map's values are serialized, as one JSON array; the keys are dropped. For
			// example, two chosen users give an array of two entries.
			String receiverTypeCode = GsonHelper.toJson(MessageWriteContentAty.mUserHashMap.values());

			// contentImage is passed exactly as the field holds it.
			HttpHelperWisdomCampus.sendTask(this,school.schoolId,mAnnounceType.taskSubjectId,content,contentImage,receiverTypeCode,
					new AjaxCallBackString(this, "正在发布...", false) {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// The screen closes only when the server reports success; otherwise
							// the form stays as it is.
							try {
								RichHttpResponse<Object> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<Object>>(){}.getType());
								if (response != null) {
									if (response.ResponseCode == 0) {
										finish();
									} else {
										showShortToast(response.ResponseResult);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {}
						}
					});

			break;

		case R.id.a_task_add_llSubject:
			if (mAnnounceTypeList == null || mAnnounceTypeList.size() == 0) {
				return;
			}
			// The dialog is built once and reused, with its adapter bound to the list that
			// getSubject stored.
			if (mDialog == null) {
				mDialog = new ChooseListDialog(this, "选择类型",
						new TaskSubjectListAdapter(this, mAnnounceTypeList));
				// A choice stores the subject and shows its name. Choosing again replaces both.
				mDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<TaskSubject>() {
					@Override
					public void onChoose(TaskSubject nAnnounceType) {
						// 处理被选中的类型
						mAnnounceType = nAnnounceType;

						// 显示主题
						tvSubject.setText(mAnnounceType.subjectName);
					}
				});
			}
			mDialog.show();

			break;
		// copyData is passed the committed maps first and the Tmp maps second here, and the other
		// way round in onActivityResult. The picker's edits reach the committed maps only on a
		// RESULT_OK return.
		case R.id.a_task_add_llReceivers:
			// 初始化临时集合
			MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMap,
					MessageWriteContentAty.mClazzUserHashMap, MessageWriteContentAty.mUserHashMapTmp,
					MessageWriteContentAty.mClazzUserHashMapTmp);

			Intent intent = new Intent(this, MessageWriteStudentAty.class);
			// The school id is read again from the user detail here rather than from the school
			// field.
			intent.putExtra("schoolId", WCApplication.getUserDetailInstance().school.schoolId);
			intent.putExtra("action", "task");
			startActivityForResult(intent, REQUEST_CODE);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// These maps and lists are static, so they outlive this screen. Clearing them here keeps
		// this selection from showing up on the next screen that reads them.
		super.onDestroy();

		MessageWriteContentAty.mGradeList = null;
		MessageWriteContentAty.mClazzList = null;

		MessageWriteContentAty.mUserHashMap.clear();
		MessageWriteContentAty.mUserHashMapTmp.clear();

		MessageWriteContentAty.mClazzUserHashMap.clear();
		MessageWriteContentAty.mClazzUserHashMapTmp.clear();
	}

	/**
	 * Shows each subject's name in the i_school_announce row layout.
	 */
	public class TaskSubjectListAdapter extends DevBaseAdapter<TaskSubject> {

		public TaskSubjectListAdapter(Context context, List<TaskSubject> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskSubject at = getItem(position);
			TextView tvAnnounce;
			// A row is inflated only when there is no view to recycle, and its TextView is kept in
			// the tag, so later calls skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
				tvAnnounce = (TextView) convertView.findViewById(R.id.i_school_announce_tvAnnounce);
				convertView.setTag(tvAnnounce);
			} else {
				tvAnnounce = (TextView) convertView.getTag();
			}
			tvAnnounce.setText(at.subjectName);
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return with REQUEST_CODE changes the selection; any other result keeps
		// the committed maps.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				// 处理临时集合
				MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMapTmp,
						MessageWriteContentAty.mClazzUserHashMapTmp, MessageWriteContentAty.mUserHashMap, MessageWriteContentAty.mClazzUserHashMap);
				// 所有接收人
				// The count is of the distinct users chosen, the ones sent; a user held under two
				// classes counts once.
				int total = MessageWriteContentAty.mUserHashMap.size();
				tvReceivers.setText("已选择" + total + "人");
				break;
			}
		}
	}
}
