/*
 * Lists leave types by name in i_school rows. Each row's TextView is cached in a
 * TypeListViewHolder that is set as the view tag.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.leave.LeaveType;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class TypeListAdapter extends DevBaseAdapter<LeaveType> {

	public TypeListAdapter(Context context, List<LeaveType> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveType item = getItem(position);
		String name =item.getTypeNeme();
		TypeListViewHolder holder;
		// Inflation and view lookup run only for a new row. A recycled row's tag already holds its
		// holder, and the text is reset on every call.
		if (convertView == null) {
			holder = new TypeListViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
			convertView.setTag(holder);
		} else {
			holder = (TypeListViewHolder) convertView.getTag();
		}
		holder.tvContent.setText(name);
		return convertView;
	}

	/**
	 * Holds the single TextView of a row so that recycled rows skip findViewById.
	 */
	public class TypeListViewHolder {
		TextView tvContent;
	}
}
