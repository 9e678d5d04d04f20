/*
 * Shows a student's smart-campus user record or a join application, and lets the user delete the
 * record or agree to or refuse the application. The "type" extra picks the mode. In mode 1 it
 * shows the passed Student, and the OK button becomes delete. In mode 0 it loads the application
 * details for a PushItem and offers agree and refuse. In mode 2 it loads the same details but
 * hides both buttons. Every request parses the JSON reply into RichHttpResponse. It returns
 * silently on null or code 8000 and toasts the server message for any other non-zero code. Agree
 * and refuse write the outcome into the PushItem and save it through DBHelperPushMessage, while
 * delete closes the screen.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.SmartSchoolUser;
import com.ixdador.friend.pojo.Student;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ConfirmDialog;

import dev.gson.GsonHelper;

public class ConsentJoinSmartSchoolAty extends SuperFragmentActivity implements View.OnClickListener {

	private TextView a_setting_school;
	private TextView a_setting_stunme_tv;
	private TextView a_setting_parname_tv;
	private TextView a_setting_phone_tv;
	private TextView a_setting_note_tv;
	private Button btn_ok, btn_next;
	private ImageView img;
	private TextView tvName, tvNameNum;

	/**
	 * Read in every mode: each request sends its schoolId, so the "school" extra has to be
	 * present.
	 */
	private School mSchool;
	/**
	 * Only used in mode 1 and by the delete flow.
	 */
	private Student mStudent;

	/**
	 * Only set in modes 0 and 2; agree, refuse and the detail request read its operationapplyId.
	 */
	private PushItem pushItem;

	private int type;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_setting_consent_jion_smartschool);
		initTitleBar("智慧校园用户申请");

		btn_ok = (Button) findViewById(R.id.bt_main_dialog_ok);
		btn_next = (Button) findViewById(R.id.bt_main_dialog_next);
		img = (ImageView) findViewById(R.id.iv_head);
		a_setting_school = (TextView) findViewById(R.id.a_setting_school);
		a_setting_stunme_tv = (TextView) findViewById(R.id.a_setting_stunme_tv);
		a_setting_parname_tv = (TextView) findViewById(R.id.a_setting_parname_tv);
		a_setting_phone_tv = (TextView) findViewById(R.id.a_setting_phone_tv);
		a_setting_note_tv = (TextView) findViewById(R.id.a_setting_note_tv);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvNameNum = (TextView) findViewById(R.id.tv_name_num);

		Intent i = getIntent();
		// A missing extra falls back to mode 1.
		type = i.getIntExtra("type", 1);
		mSchool = (School) i.getSerializableExtra("school");
		mStudent = (Student) i.getSerializableExtra("student");

		// Mode 1 fills the fields straight from the Student extra without a request and leaves the
		// note field untouched.
		if (type == 1) {
			btn_next.setVisibility(View.GONE);
			btn_ok.setText("删除");
			a_setting_school.setText(mSchool.schoolName);
			a_setting_stunme_tv.setText(mStudent.studentName);
			a_setting_parname_tv.setText(mStudent.parentname);
			a_setting_phone_tv.setText(mStudent.bindPhone);

			tvName.setText(mStudent.studentName);
			tvNameNum.setText("学生ID：" + mStudent.studentId);
			ImageLoaderUtils.loadImageHead(ConsentJoinSmartSchoolAty.this, CommonTools.getFullPath(mStudent.headImg), img);
		} else if (type == 0) {
			pushItem = (PushItem) i.getSerializableExtra("pushItem");
			getJoinSmartSchoolApplicationdetails(ConsentJoinSmartSchoolAty.this);
		} else if (type == 2) {
			// INVISIBLE keeps the buttons' layout space, while mode 1 uses GONE for the second
			// button.
			btn_ok.setVisibility(View.INVISIBLE);
			btn_next.setVisibility(View.INVISIBLE);
			pushItem = (PushItem) i.getSerializableExtra("pushItem");
			getJoinSmartSchoolApplicationdetails(ConsentJoinSmartSchoolAty.this);
		}

		// Listeners are set in every mode; onClick then checks type, so a mode with no matching
		// action ignores the click.
		btn_ok.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_main_dialog_ok:
			// The OK button deletes in mode 1 and agrees in mode 0; in any other mode it does
			// nothing.
			if (type == 1) {
				showDeleteDialog();
			} else if (type == 0) {
				agreeJoinSmartSchool();
			}
			break;
		case R.id.bt_main_dialog_next:
			// Refusing is only possible in mode 0; in mode 1 this button is GONE.
			if (type == 0) {
				refuseJoinSmartSchool();
			}
			break;
		}
	}

	private void showDeleteDialog() {
		// Deletion only starts after confirmation. The dialog closes as soon as the request is
		// sent, and the screen closes later, in the response.
		final ConfirmDialog mainDialog = new ConfirmDialog(mContext);
		mainDialog.setMessage("您确定删除（" + mStudent.studentName + "）的\n智慧校园用户信息吗？");
		mainDialog.setCancelable(true);
		mainDialog.setButtonInfo("确认");
		mainDialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
			@Override
			public void onOkItemClick() {
				deleteSmartSchoolUser(ConsentJoinSmartSchoolAty.this, mStudent);
				mainDialog.dismiss();
			}
		});
		mainDialog.show();
	}

	private void agreeJoinSmartSchool() {
		// Sends the application id and the school id as strings; the callback is given a progress
		// message to show.
		HttpHelperWisdomCampus.agreeJoinSmartSchool(ConsentJoinSmartSchoolAty.this, String.valueOf(pushItem.operationapplyId),
				String.valueOf(mSchool.schoolId), new AjaxCallBackString(ConsentJoinSmartSchoolAty.this, "正在同意...") {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<String> result = GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<String>>() {
									}.getType());
							// A null result or code 8000 returns without a toast and without
							// updating the stored push.
							if (result == null || result.ResponseCode == 8000) {
								return;
							}

							if (result.ResponseCode != 0) {
								showShortToast(result.ResponseResult);
								return;
							}
							showShortToast("您已同意对方的认证请求!");
							// Records agreement as 1 (refusal stores 0) and saves the push item,
							// so the stored message shows the decision. The screen stays open
							// afterwards.
							pushItem.operationResult = 1;
							DBHelperPushMessage.updatePush(mContext, pushItem);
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

	private void refuseJoinSmartSchool() {
		HttpHelperWisdomCampus.refuseJoinSmartSchool(ConsentJoinSmartSchoolAty.this, String.valueOf(pushItem.operationapplyId),
				String.valueOf(mSchool.schoolId), new AjaxCallBackString(ConsentJoinSmartSchoolAty.this, "正在拒绝...") {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<String> result = GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<String>>() {
									}.getType());
							if (result == null || result.ResponseCode == 8000) {
								return;
							}

							if (result.ResponseCode != 0) {
								showShortToast(result.ResponseResult);
								return;
							}
							showShortToast("您已拒绝对方的认证请求!");
							pushItem.operationResult = 0;
							DBHelperPushMessage.updatePush(mContext, pushItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void deleteSmartSchoolUser(Context context, Student student) {
		// Sends the school id, the student and parent ids and the student name; only code 0 leads
		// to finish().
		HttpHelperWisdomCampus.deleteSmartSchoolUser(context, String.valueOf(mSchool.schoolId),
				String.valueOf(student.studentId), String.valueOf(student.parentId), student.studentName,
				new AjaxCallBackString(context, "正在删除...") {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<String> result = GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<String>>() {
									}.getType());
							if (result == null || result.ResponseCode == 8000) {
								return;
							}

							if (result.ResponseCode != 0) {
								showShortToast(result.ResponseResult);
								return;
							}
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getJoinSmartSchoolApplicationdetails(final Context context) {
		// Asks for the application by school id and the push item's application id; the reply is
		// mapped to SmartSchoolUser.
		HttpHelperWisdomCampus.getJoinSmartSchoolApplicationdetails(context, String.valueOf(mSchool.schoolId),
				String.valueOf(pushItem.operationapplyId), new AjaxCallBackString(context, "正在获取...") {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<SmartSchoolUser> result = GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<SmartSchoolUser>>() {
									}.getType());
							if (result == null || result.ResponseCode == 8000) {
								return;
							}

							if (result.ResponseCode != 0) {
								showShortToast(result.ResponseResult);
								return;
							}
							SmartSchoolUser user = result.ResponseObject;
							// The school name comes from the extra and every other field comes
							// from the response; the note field is only filled here.
							a_setting_school.setText(mSchool.schoolName);
							a_setting_stunme_tv.setText(user.stuName);
							a_setting_parname_tv.setText(user.applyName);
							a_setting_phone_tv.setText(user.applyPhone);
							a_setting_note_tv.setText(user.remark);

							tvName.setText(user.stuName);
							tvNameNum.setText("学生ID：" + user.stuUserId);
							// The head image path is expanded with CommonTools.getFullPath before
							// loading, as in mode 1.
							ImageLoaderUtils.loadImageHead(context, CommonTools.getFullPath(user.headImg), img);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Unlike agreeJoinSmartSchool, this takes the ids as given strings, finishes the screen on
	 * code 0, and leaves the PushItem and its database record unchanged.
	 */
	private void agreeJoin(final Context context, String authId, String schoolId) {
		HttpHelperWisdomCampus.agreeJoinSmartSchool(context, authId, schoolId, new AjaxCallBackString(context, "正在同意...") {

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<String> result = GsonHelper.fromJson(data,
							new TypeToken<RichHttpResponse<String>>() {
							}.getType());
					if (result == null || result.ResponseCode == 8000) {
						return;
					}

					if (result.ResponseCode != 0) {
						showShortToast(result.ResponseResult);
						return;
					}
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The refusal counterpart of agreeJoin: it uses the same parsing and early returns and
	 * finishes the screen on code 0 without saving anything.
	 */
	private void refuseJoin(final Context context, String authId, String schoolId) {
		HttpHelperWisdomCampus.refuseJoinSmartSchool(context, authId, schoolId, new AjaxCallBackString(context, "正在拒绝...") {

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<String> result = GsonHelper.fromJson(data,
							new TypeToken<RichHttpResponse<String>>() {
							}.getType());
					if (result == null || result.ResponseCode == 8000) {
						return;
					}

					if (result.ResponseCode != 0) {
						showShortToast(result.ResponseResult);
						return;
					}
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
