/*
 * Shows each Role as one line of text, its roleName, in an i_school_announce row.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.Role;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class RoleListAdapter extends DevBaseAdapter<Role> {

	public RoleListAdapter(Context context, List<Role> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Role role = getItem(position);
		TextView tvAnnounce;
		// The TextView itself is stored as the view tag instead of a holder object, so a recycled
		// row's tag is cast straight back to a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.i_school_announce, null);
			tvAnnounce = (TextView) convertView
					.findViewById(R.id.i_school_announce_tvAnnounce);
			convertView.setTag(tvAnnounce);
		} else {
			tvAnnounce = (TextView) convertView.getTag();
		}
		// The name is set on every call because a recycled row still shows the previous role's
		// name.
		tvAnnounce.setText(role.roleName);
		return convertView;
	}

}
