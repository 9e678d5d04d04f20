/*
 * Lists names in a RecyclerView and draws the one at mIndex in bold with the white color, the rest
 * in normal weight with cl_text_graywhite. Taps do not change the selection: clicks and long
 * clicks are only reported with their adapter position. The caller moves the highlight by calling
 * getIndex and then refreshing the adapter, since getIndex notifies nothing.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.List;

/**
 * “我的”页顶部的名字切换条(家长本人和各个宝宝)，选中的名字加粗显示
 */
public class MineNameAdapter extends RecyclerView.Adapter<MineNameAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> namelist;
    /**
     * Position drawn as selected; a value outside the list, such as -1, leaves every name
     * unselected.
     */
    private int mIndex;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public MineNameAdapter(Context context, List<String> namelist, int index) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.namelist = namelist;
        mIndex = index;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * 设置选中的位置
     */
    public void getIndex(int index) {
        // Only stores the index; rows already on screen keep their look until the adapter is
        // notified.
        mIndex = index;
    }

    @Override
    public int getItemCount() {
        return namelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.i_single_name, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to data, so the event is dropped.
                if (mOnItemClickLitener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickLitener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                }
                // Returning false leaves the long press unconsumed, so the click listener can
                // still fire on release.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean selected = position == mIndex;
        holder.name.setText(namelist.get(position));
        // Both typeface and color are set on every bind, for either state, because a recycled row
        // would otherwise keep the style from its previous position.
        holder.name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.name.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.cl_text_graywhite));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
