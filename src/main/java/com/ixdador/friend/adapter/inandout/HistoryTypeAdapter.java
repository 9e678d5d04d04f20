/*
 * Supplies rows for choosing a record type, showing each TransferStatus name in an i_school row.
 * getView inflates a row only when no recycled view is given and stores the row's TextView in a
 * holder kept as the view's tag, so reused rows skip the lookup.
 */
package com.ixdador.friend.adapter.inandout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.TransferStatus;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 描述：记录类型选择
 */

public class HistoryTypeAdapter extends DevBaseAdapter<TransferStatus> {
    public HistoryTypeAdapter(Context context, List<TransferStatus> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserListViewHolder holder;
        TransferStatus item = getItem(position);

        // The cast in the else branch holds because every row this adapter creates carries its
        // holder as the tag.
        if (null == convertView) {
            holder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(holder);
        } else {
            holder = (UserListViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(item.name);

        return convertView;
    }

    /**
     * Caches the row's single TextView so that rebinding only sets the text.
     */
    public class UserListViewHolder {
        TextView tvContent;//名称
    }
}
