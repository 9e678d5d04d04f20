/*
 * Feeds a list widget with one item_user_list row per UserDetail, showing the name from
 * CommonTools.getRealName and an avatar fetched through the application's image fetcher. Rows are
 * reused: getView puts a holder into a new view's tag and reads it back when that view is
 * recycled, so findViewById runs once per inflated view.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Context context;
    // 数据集合
    private List<UserDetail> list;

    public UserListAdapter(Context context, List<UserDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = View.inflate(context, R.layout.item_user_list, null);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_user_head);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // The bound user is kept on the holder, so code that reads a row's tag can tell which user
        // the row shows.
        holder.userDetail = list.get(position);
        holder.tvUserName.setText(CommonTools.getRealName(holder.userDetail));
        // The context given to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        WCApplication.getImageFetcher((FragmentActivity) context, R.drawable.ic_launcher).loadImage(CommonTools.getFullPath(holder.userDetail.headImg), holder.ivAvatar);

        return convertView;
    }

    public class UserViewHolder {
        public UserDetail userDetail;
        TextView tvUserName;
        ImageView ivAvatar;
    }
}
