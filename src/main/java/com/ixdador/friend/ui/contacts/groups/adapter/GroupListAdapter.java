/*
 * Binds a list of Groups to rows that show each group's avatar, name, introduction and member
 * count. getView inflates a row only when the list view offers no recycled one. It caches the
 * row's child views in a GroupViewHolder stored as the row's tag, then rebinds that holder on
 * every call. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged for the rows to follow.
 */
package com.ixdador.friend.ui.contacts.groups.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.CommonTools;

import java.util.List;

public class GroupListAdapter extends BaseAdapter
{

    private Context context;
    private List<Groups> list;

    /**
     * context must be a FragmentActivity, because getView casts it to one to get the image
     * fetcher.
     */
    public GroupListAdapter(Context context, List<Groups> list){
        super();
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        GroupViewHolder holder;

        if (convertView == null)
        {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.i_group_list, null);
            holder.tvDesc = ((TextView) convertView.findViewById(R.id.i_group_list_tvGroupDesc));
            holder.tvGroupName = ((TextView) convertView.findViewById(R.id.i_group_list_tvGroupName));
            holder.ivAvatar = ((ImageView) convertView.findViewById(R.id.i_group_list_ivAvatar));
            holder.tvCount = ((TextView) convertView.findViewById(R.id.v_common_count_tvCount));
            convertView.setTag(holder);
        }else{
            // A recycled row already carries the holder set as its tag when it was inflated.
            holder = (GroupViewHolder)convertView.getTag();
        }

        // The bound Groups item is kept on the holder, so code holding the row's tag can reach it.
        holder.groups = list.get(position);
        holder.tvDesc.setText(holder.groups.introduction);
        holder.tvGroupName.setText(holder.groups.name);
        holder.tvCount.setText(String.valueOf(holder.groups.groupMemberCount));
        WCApplication.getImageFetcher((FragmentActivity)context, R.drawable.ic_group_avatar).loadImage(CommonTools.getFullPath(holder.groups.headImg), holder.ivAvatar);
        return convertView;

    }

    public class GroupViewHolder
    {

        TextView tvGroupName;
        TextView tvDesc;
        ImageView ivAvatar;
        public Groups groups;
        public TextView tvCount;//群成员人数

    }




}
