/*
 * Lists school classes by name in a single-text row. The raw DevBaseAdapter is used, so each item
 * is cast to CClass on bind.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.CClass;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class ClazzListAdapter extends DevBaseAdapter {
	public ClazzListAdapter(Context context, List<CClass> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every element of the list to be a CClass; any other type throws here.
		CClass member = (CClass) getItem(position);
		ClazzListViewHolder holder;
		if (convertView == null) {
			holder = new ClazzListViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
			convertView.setTag(holder);
		} else {
			holder = (ClazzListViewHolder) convertView.getTag();
		}
		// The holder keeps the bound CClass next to its view, so code holding the row tag can
		// reach the item.
		holder.clazzMember = member;
		holder.tvContent.setText(member.clazzName);

		return convertView;
	}

	private class ClazzListViewHolder {
		TextView tvContent;
		CClass clazzMember;
	}
}
