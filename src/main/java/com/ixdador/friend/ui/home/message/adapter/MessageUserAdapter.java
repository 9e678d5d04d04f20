/*
 * Fills the user grid inside a class row, one cell per user with the user's name. The cell's
 * selected state is rebuilt on every bind from MessageWriteContentAty.mUserHashMapTmp.
 */
package com.ixdador.friend.ui.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.OnStudentViewClickListener;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 选学生界面创建学生Gridview适配器
 *
 */
public class MessageUserAdapter extends DevBaseAdapter<PalmUser> {

	OnStudentViewClickListener mOnStudentViewClickListener;

	public MessageUserAdapter(Context context, OnStudentViewClickListener onStudentViewClickListener, List<PalmUser> list) {
		super(context, list);
		mOnStudentViewClickListener = onStudentViewClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.i_msg_select_userview, null);
		}
		PalmUser user = getItem(position);
		// MessageClazzAdapter's grid click handler reads this tag to find which user was tapped.
		convertView.setTag(user);
		TextView tView = (TextView) convertView.findViewById(R.id.i_msg_select_userview_tvTitle);
		tView.setText(user.userName);
		// Deriving the state from the shared map on each bind stops recycled cells from keeping an
		// earlier user's selection.
		tView.setSelected(MessageWriteContentAty.mUserHashMapTmp.containsKey(user.userId));
		return convertView;
	}
}
