/*
 * Lists grades by name in the same single-text row layout as the class list. The raw
 * DevBaseAdapter is used, so each item is cast to CGrade on bind.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.CGrade;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class GradeListAdapter extends DevBaseAdapter {
	public GradeListAdapter(Context context, List<CGrade> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every element of the list to be a CGrade; any other type throws here.
		CGrade member = (CGrade) getItem(position);
		GradeListViewHolder holder;
        if (convertView == null) {
            holder = new GradeListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(holder);
        } else {
            holder = (GradeListViewHolder) convertView.getTag();
        }
        // The holder keeps the bound CGrade next to its view, so code holding the row tag can
        // reach the item.
        holder.groupMember = member;
        holder.tvContent.setText(member.name);

        return convertView;
	}

	private class GradeListViewHolder {
		TextView tvContent;
		CGrade groupMember;
	}
}
