/*
 * Fills single-text list rows with each Channel's name, reusing recycled rows and their cached
 * TextView instead of inflating a new row each time.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Channel;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 通道列表，每行显示通道名称
 */
public class ChannelAdapter extends DevBaseAdapter<Channel> {

	public ChannelAdapter(Context context, List<Channel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A row is inflated only when the list offers no recycled one; the holder with the
			// found TextView is stored as the row's tag, so reuse skips the lookup.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(getItem(position).name);
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
