/*
 * Shows each string in the list as the text of one row. A row view is inflated only when no
 * recycled view is passed in, and reused otherwise.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class ApplyStatusListAdapter extends DevBaseAdapter<String> {
    public ApplyStatusListAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        String content = getItem(position);
        // With no recycled row, a new one is inflated from i_school. Its TextView is found once
        // and kept in a holder stored as the view's tag.
        if (convertView == null) {
            mHolder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mHolder);
        } else {
            // On reuse, the holder comes back from the tag, so no findViewById runs.
            mHolder = (UserListViewHolder) convertView.getTag();
        }
        // setText runs in both branches, replacing whatever text a recycled row still carried from
        // its earlier item.
        mHolder.tvContent.setText(content);
        return convertView;
    }

    public class UserListViewHolder {
        TextView tvContent;
    }
}
