/*
 * Shows past announcements with a type badge, date, content and sender. Each row's views are
 * cached in an AnnouncementViewHolder stored as the row's tag. The badge background is recolored
 * per item from HomeAdapter's color table.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Announcement;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 历史公告列表适配器
 */
public class AnnouncementListAdapter extends DevBaseAdapter<Announcement> {

    public AnnouncementListAdapter(Context context, List<Announcement> t) {
        super(context, t);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_notice_list, null);
            holder = new AnnouncementViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.i_notice_list_tvTitle);
            holder.tvDate = (TextView) convertView.findViewById(R.id.i_notice_list_tvDate);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_notice_list_tvContent);
            holder.tvSender = (TextView) convertView.findViewById(R.id.i_notice_list_tvSender);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.i_notice_list_tvDetail);
            holder.tvCommentCount = (TextView) convertView.findViewById(R.id.i_notice_list_tvCommentsCount);

            convertView.setTag(holder);
        } else {
            holder = (AnnouncementViewHolder) convertView.getTag();
        }
        holder.announcement = getItem(position);

        // mutate() gives this row its own drawable state. Without it, setting the color could
        // change every badge that shares the same background resource. The cast requires the
        // title's background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable)holder.tvTitle.getBackground().mutate();
        // type is treated as 1-based: type 1 reads column 0 of row 1 of PUSH_CONTENT_COLOR. A type
        // of 0 or below, or past the row's length, throws an index error.
        myGrad.setColor(mContext.getResources().getColor(
            HomeAdapter.PUSH_CONTENT_COLOR[1][holder.announcement.type - 1]));

        holder.tvTitle.setText(holder.announcement.typeName);
        holder.tvDate.setText(holder.announcement.createTime);
        holder.tvContent.setText(holder.announcement.content);
        holder.tvSender.setText(holder.announcement.realName);
        // The comment count is blanked on every bind, so a recycled row never shows text left from
        // an earlier item.
        holder.tvCommentCount.setText("");
        
        return convertView;
    }

    public class AnnouncementViewHolder {
        TextView tvTitle; //类型
        TextView tvDate; //发布时间
        TextView tvContent; //内容
        TextView tvSender; //发布人
        TextView tvDetail;
        public Announcement announcement;
        TextView tvCommentCount;
    }
}
