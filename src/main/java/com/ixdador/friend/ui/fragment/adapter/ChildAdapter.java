/*
 * Adapts two parallel string lists into RecyclerView rows, each with a logo loaded from a URL and
 * a title. The row count comes from titlelist, so logolist must hold at least as many entries.
 * Every holder remembers its own image download task, and binding cancels that task before
 * starting a new one. Click and long-click callbacks go to the listener registered through
 * setOnItemClickLitener, and only rows bound after it was set get them.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import dev.widget.DevImageView;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Sets the item count and the text of each row; it is read by the same index as logolist.
     */
    private List<String> titlelist;
    /**
     * Image URLs by position; a null entry or the text "null" means no logo.
     */
    private List<String> logolist;


    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private void initData() {
    }

    /**
     * Keeps the caller's lists by reference, so later changes to them show once the adapter is
     * notified.
     */
    public ChildAdapter(Context context, List<String> logolist, List<String> titlelist) {
        mInflater = LayoutInflater.from(context);
        this.logolist = logolist;
        this.titlelist = titlelist;
    }

    @Override
    public int getItemCount() {
        return titlelist.size();
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.child_item, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (DevImageView) view.findViewById(R.id.iv_logo);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // A recycled holder may still be downloading the image of the row it showed before.
        // Cancelling that task keeps the old image from landing in this row.
        if (viewHolder.logoTask != null) {
            viewHolder.logoTask.cancel(true);
            viewHolder.logoTask = null;
        }
        // Both a real null and the literal text "null" fall back to the bundled drawable, so no
        // download starts for either.
        if(logolist.get(i) != null && !logolist.get(i).equals("null")) {
            viewHolder.logoTask = new DownImageFromNet.DownImage(viewHolder.mImg);
            viewHolder.logoTask.execute(logolist.get(i));
        }
        else {
            viewHolder.mImg.setImageResource(R.drawable.dinosaur);
        }
        viewHolder.mTxt.setText(titlelist.get(i));
        // Listeners are attached only when a listener already exists at bind time. A listener set
        // later reaches only rows bound after that.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens rather than using the bound index
                    // i, so the reported position follows the current layout.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The running image download for this holder, or null when none has been started.
         */
        DownImageFromNet.DownImage logoTask;
        DevImageView mImg;
        TextView mTxt;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
