/*
 * Shows sent messages, one row each with sender, send time and content, using a view holder kept
 * in the row's tag. addDataSource appends a page to the backing list without redrawing, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.ixdador.friend.ui.home.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.message.SmsSend;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class MessageSentAdapter extends DevBaseAdapter<SmsSend> {

	public MessageSentAdapter(Context context, List<SmsSend> list) {
		super(context, list);
	}

	/**
	 * 数据合并
	 */
	public void addDataSource(List<SmsSend> lists) {
		// New items go after the current ones in order; a null argument or a null backing list is
		// ignored.
		if (mList != null && lists != null) {
			mList.addAll(lists);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsSend message = getItem(position);
		MessageHolder holder;
		// Views are looked up once per inflated row and reused from the tag when the row is
		// recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.i_msg_list, null);
			holder = new MessageHolder();
			holder.tvSender = (TextView) convertView.findViewById(R.id.i_msg_list_tvSender);
			holder.tvDate = (TextView) convertView.findViewById(R.id.i_msg_list_tvDate);
			holder.tvContent = (TextView) convertView.findViewById(R.id.i_msg_list_tvContent);
			holder.tvCommentCount = (TextView) convertView.findViewById(R.id.i_msg_list_tvCommentsCount);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		holder.tvSender.setText(message.senderName);
		holder.tvDate.setText(message.sendTime);
		holder.tvContent.setText(message.content);
		// The holder keeps the SmsSend so code that has the row can get it from the tag.
		holder.message = message;
		return convertView;
	}

	public class MessageHolder {
		TextView tvSender;
		TextView tvDate;
		TextView tvContent;
		TextView tvCommentCount;
		public SmsSend message;
	}
}
