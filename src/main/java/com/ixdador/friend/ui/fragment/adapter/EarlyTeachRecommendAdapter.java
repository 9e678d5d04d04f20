/*
 * Backs an AdapterView with child_item rows, each showing a picture downloaded from logolist and
 * the title at the same position in titlelist. Rows are recycled through a tag-held ViewHolder. A
 * recycled row's earlier download is cancelled before a new one starts. The count comes from
 * titlelist, so logolist needs at least as many entries.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import java.util.List;

/**
 * Grid of recommended items: a picture from the url in logolist and a title from titlelist at the
 * same index. Both lists are kept by reference.
 */
public class EarlyTeachRecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> logolist;
    private List<String> titlelist;

    public EarlyTeachRecommendAdapter(Context context, List<String> logolist, List<String> titlelist) {
        mContext = context;
        this.logolist = logolist;
        this.titlelist = titlelist;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Read when a row is tapped, so a listener set after rows were drawn still receives their
     * taps.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return titlelist.size();
    }

    @Override
    public String getItem(int position) {
        return titlelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, parent, false);
            holder = new ViewHolder();
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still be downloading for its old position; that task is stopped
        // before this position's download starts.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        holder.ivLogo.setImageResource(R.drawable.content_image_loading);
        holder.logoTask = new DownImageFromNet.DownImage(holder.ivLogo);
        holder.logoTask.execute(logolist.get(position));
        holder.tvTitle.setText(titlelist.get(position));
        // A new listener is set on every getView so the captured position matches the row's
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        DownImageFromNet.DownImage logoTask;
        ImageView ivLogo;
        TextView tvTitle;
    }
}
