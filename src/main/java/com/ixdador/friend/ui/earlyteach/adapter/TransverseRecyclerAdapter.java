/*
 * Fills a horizontal RecyclerView with pictures downloaded from the URLs in logolist, one
 * activity_recycler_item row each. Each ViewHolder keeps the download it started. When a recycled
 * holder is bound to a new position, that old download is cancelled before a new one begins, and a
 * loading placeholder shows meanwhile. Clicks and long clicks go to an optional OnItemClickLitener
 * with the holder's current layout position, and they are wired only while a listener is set at
 * bind time.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import java.util.List;

/**
 * Horizontal row of pictures loaded from the urls in logolist. The list is kept by reference.
 */
public class TransverseRecyclerAdapter extends RecyclerView.Adapter<TransverseRecyclerAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> logolist;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public TransverseRecyclerAdapter(Context context, List<String> logolist) {
        mInflater = LayoutInflater.from(context);
        this.logolist = logolist;
    }

    @Override
    public int getItemCount() {
        return logolist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // A recycled holder may still be downloading for its previous position; that task is
        // stopped before this position's download starts.
        if (viewHolder.logoTask != null) {
            viewHolder.logoTask.cancel(true);
            viewHolder.logoTask = null;
        }
        // The placeholder replaces the recycled row's old picture while the new URL loads.
        viewHolder.mImg.setImageResource(R.drawable.content_image_loading);
        viewHolder.logoTask = new DownImageFromNet.DownImage(viewHolder.mImg);
        viewHolder.logoTask.execute(logolist.get(i));
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning false does not consume the long press.
                    return false;
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Download started for this holder's ImageView by the latest bind; null before the first
         * bind.
         */
        DownImageFromNet.DownImage logoTask;
        ImageView mImg;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
