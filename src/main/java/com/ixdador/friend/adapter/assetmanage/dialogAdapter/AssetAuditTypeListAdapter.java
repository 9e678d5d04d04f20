/*
 * Fills one text row per AssetAuditType with that item's name field, inflating a row only when the
 * caller has none to recycle.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetAuditType;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AssetAuditTypeListAdapter extends DevBaseAdapter<AssetAuditType> {
    public AssetAuditTypeListAdapter(Context mContext, List<AssetAuditType> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        AssetAuditType info = getItem(position);
        // name is read straight from the item, so a null item at this position throws
        // NullPointerException before any view is touched.
        String content = info.name;

        // On first use, the row is inflated and its TextView stored in a tagged holder. On reuse,
        // the tag supplies it. Either way, setText below replaces any earlier item's text.
        if (convertView == null) {
            mHolder = new UserListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
            convertView.setTag(mHolder);
        } else {
            mHolder = (UserListViewHolder) convertView.getTag();
        }
        mHolder.tvContent.setText(content);
        return convertView;
    }

    /**
     * Caches the row's TextView so that recycled rows skip the view lookup.
     */
    public class UserListViewHolder {
        TextView tvContent;
    }
}
