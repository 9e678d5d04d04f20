/*
 * Displays each AssetZone as a single text row using its label field. Row views are reused through
 * a holder stored in the tag.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetZone;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AssetZoneListAdapter extends DevBaseAdapter<AssetZone> {
    public AssetZoneListAdapter(Context mContext, List<AssetZone> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        AssetZone info = getItem(position);
        // The row shows label, so any other text on AssetZone is not displayed here.
        String content = info.label;

        // The row and its cached TextView are created once per new view. Later calls with the same
        // recycled view read the holder from the tag instead of searching the hierarchy.
        if (convertView == null) {
            mHolder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mHolder);
        } else {
            mHolder = (UserListViewHolder) convertView.getTag();
        }
        // Runs on both paths, so a reused row always shows the current zone.
        mHolder.tvContent.setText(content);
        return convertView;
    }

    public class UserListViewHolder {
        TextView tvContent;
    }
}
