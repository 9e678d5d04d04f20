/*
 * Renders each AssetProcess as a row showing its processName. It uses the same i_school layout and
 * row-reuse steps as ProcessListAdapter, which binds the same item type the same way.
 */
package com.ixdador.friend.adapter.assetmanage.dialogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetProcess;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class AssetProcessAdapter extends DevBaseAdapter<AssetProcess> {
    public AssetProcessAdapter(Context mContext, List<AssetProcess> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder mHolder;
        AssetProcess info = getItem(position);
        // Only processName is shown; a null item here throws before the view work starts.
        String content = info.processName;

        // Inflation and the TextView lookup happen only for a new row. The holder saved as the tag
        // carries that lookup over to every later reuse of the same view.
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
     * Holds the row's one TextView so repeated getView calls on a recycled row skip findViewById.
     */
    public class UserListViewHolder {
        TextView tvContent;
    }
}
