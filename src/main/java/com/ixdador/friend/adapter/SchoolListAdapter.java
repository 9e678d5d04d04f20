/*
 * Shows each School's name in an i_school_announce row. The row's only text view is itself stored
 * as the tag, so recycled rows skip the findViewById lookup.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.School;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class SchoolListAdapter extends DevBaseAdapter<School> {

    public SchoolListAdapter(Context context, List<School> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        School school = getItem(position);
        TextView tvSchool = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
            tvSchool = (TextView)convertView.findViewById(R.id.i_school_announce_tvAnnounce);
            convertView.setTag(tvSchool);
        } else {
            tvSchool = (TextView)convertView.getTag();
        }

        // Reads the item by position again, with the same call used for school above, and shows
        // its schoolName.
        School school1 = getItem(position);
        tvSchool.setText(school1.schoolName);

        return convertView;
    }
}
