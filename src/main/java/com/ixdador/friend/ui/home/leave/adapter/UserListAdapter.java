/*
 * Lists users by real name, with the i_school row layout and the same holder-in-tag recycling as
 * the leave type list.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.UserDetail;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class UserListAdapter extends DevBaseAdapter<UserDetail> {

	public UserListAdapter(Context context, List<UserDetail> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only getRealName of each UserDetail is read, and the name is fetched before the row view
		// is prepared.
		String name = getItem(position).getRealName();
		UserListViewHolder holder;
		// A new row is inflated and its TextView cached, while a recycled row returns its holder
		// from the tag. The text is then overwritten in both cases.
		if (convertView == null) {
			holder = new UserListViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
			convertView.setTag(holder);
		} else {
			holder = (UserListViewHolder) convertView.getTag();
		}
		holder.tvContent.setText(name);
		return convertView;
	}

	/**
	 * Caches the row's single TextView between getView calls.
	 */
	public class UserListViewHolder {
		TextView tvContent;
	}
}
