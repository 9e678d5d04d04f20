/*
 * Shows each School's name in an i_school row using a view holder. The first time a row is built,
 * its text view is found once and kept in a holder stored as the view's tag. Recycled rows take
 * the holder back from the tag and skip the lookup.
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

public class SchoolAdapter extends DevBaseAdapter<School> {

    public SchoolAdapter(Context context, List<School> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolListViewHolder mViewHolder = null;
        School member = getItem(position);
        if (convertView == null) {
            mViewHolder = new SchoolListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mViewHolder.tvContent = (TextView)convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (SchoolListViewHolder)convertView.getTag();
        }

        // The holder also records which School the row currently shows. It is updated on every
        // bind, so after recycling it matches the displayed name.
        mViewHolder.groupMember = member;
        mViewHolder.tvContent.setText(member.schoolName);

        return convertView;
    }

    public static class SchoolListViewHolder {
        TextView tvContent;
        School groupMember;
    }
}
