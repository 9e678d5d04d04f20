/*
 * Lists Apply records in single-line rows, showing only each record's apply type name. It uses the
 * same inflate-once, reuse-through-tag pattern as the other dialog adapters.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.apply.Apply;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AssetApplyTypeListAdapter extends DevBaseAdapter<Apply> {
    public AssetApplyTypeListAdapter(Context mContext, List<Apply> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        Apply info = getItem(position);
        // Only getApplyTypeName is read; no other part of the Apply object reaches the row.
        String content = info.getApplyTypeName();

        // A new row is inflated only when convertView is null. Its TextView lookup is then cached
        // in a holder set as the tag, so later binds of that recycled row skip the search.
        if (convertView == null) {
            mHolder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mHolder);
        } else {
            mHolder = (UserListViewHolder) convertView.getTag();
        }
        // The text is set on every call, whether the row is new or recycled.
        mHolder.tvContent.setText(content);
        return convertView;
    }

    public class UserListViewHolder {
        TextView tvContent;
    }
}
