/*
 * Shows the message-writing menu and opens MessageWriteContentAty for the chosen audience, which
 * is passed as an int mode extra.
 */
package com.ixdador.friend.ui.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

public class MessageWriteFragment extends SuperFragment implements View.OnClickListener {
	private ChooseListDialog mDialog;
	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root gets no layout params from a container; the title
		// row is then forced visible.
		View convertView = inflater.inflate(R.layout.f_msg_write, null);
		convertView.findViewById(R.id.f_msg_write_llTitle).setVisibility(View.VISIBLE);
		//学生
		convertView.findViewById(R.id.f_msg_write_llStudent).setOnClickListener(this);
		//老师
		convertView.findViewById(R.id.f_msg_write_llTeacher).setOnClickListener(this);
		//所有联系人
		convertView.findViewById(R.id.f_msg_write_llContact).setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// Each row starts the same screen and differs only in mode: student is 1, teacher is 0,
		// and all contacts is 2. The launch goes through mContext with
		// SchoolMessageAty.REQUEST_WRITE_MSG as the request code, which is the code whoever
		// receives the result must match.
		switch (v.getId()) {
		//学生
		case R.id.f_msg_write_llStudent:
			Intent student = new Intent(mContext, MessageWriteContentAty.class);
			student.putExtra("mode",1);
			mContext.startActivityForResult(student, SchoolMessageAty.REQUEST_WRITE_MSG);
			break;
		//老师
		case R.id.f_msg_write_llTeacher:
			Intent teacher = new Intent(mContext, MessageWriteContentAty.class);
			teacher.putExtra("mode",0);
			mContext.startActivityForResult(teacher, SchoolMessageAty.REQUEST_WRITE_MSG);
			break;
		//所有联系人
		case R.id.f_msg_write_llContact:
			Intent contact = new Intent(mContext, MessageWriteContentAty.class);
			contact.putExtra("mode",2);
			mContext.startActivityForResult(contact, SchoolMessageAty.REQUEST_WRITE_MSG);
			break;
		}
	}
}
