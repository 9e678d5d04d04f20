/*
 * Lists receiver names as plain strings in i_school_announce rows, the same row layout the school
 * list uses. The text view is kept as the row's tag so recycled rows can reuse it.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class SelectReciversAdapter extends DevBaseAdapter<String> {

    public SelectReciversAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String reciver = getItem(position);
        TextView tvSchool = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
            tvSchool = (TextView)convertView.findViewById(R.id.i_school_announce_tvAnnounce);
            convertView.setTag(tvSchool);
        } else {
            tvSchool = (TextView)convertView.getTag();
        }

        // The string is read again by position, as above, and shown unchanged.
        String reciver1 = getItem(position);
        tvSchool.setText(reciver1);

        return convertView;
    }
}
