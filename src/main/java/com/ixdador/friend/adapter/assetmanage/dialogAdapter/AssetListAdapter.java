/*
 * Turns a list of AssetInfo items into single-line rows showing each asset's name. Row views are
 * recycled through a holder kept in the view's tag.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AssetListAdapter extends DevBaseAdapter<AssetInfo> {
    public AssetListAdapter(Context mContext, List<AssetInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        AssetInfo info = getItem(position);
        // Only name is displayed, so two assets with the same name produce identical rows.
        String content = info.name;

        // A fresh row is built only when there is no view to recycle. The holder caches its
        // TextView, and storing the holder as the tag lets the else branch get it back.
        if (convertView == null) {
            mHolder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mHolder);
        } else {
            mHolder = (UserListViewHolder) convertView.getTag();
        }
        // Setting the text on each call keeps a recycled row from showing the previous asset's
        // name.
        mHolder.tvContent.setText(content);
        return convertView;
    }

    public class UserListViewHolder {
        TextView tvContent;
    }
}
