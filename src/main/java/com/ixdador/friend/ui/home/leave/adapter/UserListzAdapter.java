/*
 * Lists User records by their name field in i_school rows, recycling views through a holder stored
 * as the view tag.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class UserListzAdapter extends DevBaseAdapter<User> {

	public UserListzAdapter(Context context, List<User> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User item = getItem(position);
		// The public name field is the only value shown, and it is read before the row view is
		// prepared.
		String name = item.name;
		UserListViewHolder holder;
		// Inflation and lookup happen only for a new row. A recycled row's holder is read back
		// from the tag, and the text is always replaced.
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
	 * Caches the row's single TextView so a recycled view needs no new lookup.
	 */
	public class UserListViewHolder {
		TextView tvContent;
	}
}
