/*
 * Shows a RecyclerView of child_item tiles, each pairing an icon resource from logolist with the
 * title at the same position in titlelist. The item count comes from titlelist, so logolist needs
 * at least as many entries. Clicks and long clicks go to an optional OnItemClickLitener. Binding
 * only wires them while a listener is set, so it should be set before the rows are bound.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.List;

/**
 * Navigation tiles: an icon from logolist and a title from titlelist at the same index.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Integer> logolist;
    private List<String> titlelist;

    /**
     * Null until setOnItemClickLitener is called; rows bound while it is null are not given new
     * click handlers.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public NavigationAdapter(Context context, List<Integer> logolist, List<String> titlelist) {
        mInflater = LayoutInflater.from(context);
        this.logolist = logolist;
        this.titlelist = titlelist;
    }

    @Override
    public int getItemCount() {
        return titlelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.child_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_logo);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.mImg.setImageResource(logolist.get(i));
        viewHolder.mTxt.setText(titlelist.get(i));
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time rather than using the bind-time i,
                    // so the reported position follows later moves of the row.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // also fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
