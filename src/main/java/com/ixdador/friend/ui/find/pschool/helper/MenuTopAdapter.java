/*
 * Shows the selected menu entries in a RecyclerView and lets the user reorder them by dragging. A
 * long press asks the ItemTouchHelper passed in to start a drag. Through its callback that helper
 * then calls onItemMove, which reorders mItems in place and notifies the move, while
 * MenuViewHolder dims itself during the drag. A plain click is reported to OnMenuItemClickListener
 * with the adapter position. mItems is the caller's own list, so the caller sees the new order.
 */
package com.ixdador.friend.ui.find.pschool.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.tools.CommonTools;

import java.util.Collections;
import java.util.List;

/**
 * 已选菜单: 点击交给OnMenuItemClickListener(删除)，长按拖动排序
 */
public class MenuTopAdapter extends RecyclerView.Adapter<MenuTopAdapter.MenuViewHolder> implements OnItemMoveListener {

    public interface OnMenuItemClickListener {
        void onItemClick(View v, int position);
    }

    private LayoutInflater mInflater;
    /**
     * Must be the helper attached to this RecyclerView, since long-pressed holders are passed to
     * its startDrag.
     */
    private ItemTouchHelper mItemTouchHelper;
    private List<WisdomAppMenu> mItems;
    private OnMenuItemClickListener mListener;

    public MenuTopAdapter(Context context, ItemTouchHelper helper, List<WisdomAppMenu> items) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        mItems = items;
    }

    public void setData(List<WisdomAppMenu> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are set once per holder here instead of on every bind, so they read the
        // position at click time through getAdapterPosition.
        final MenuViewHolder holder = new MenuViewHolder(mInflater.inflate(R.layout.i_main_menu, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to data, for example during a
                // removal or after a reset, so such clicks are dropped.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemTouchHelper.startDrag(holder);
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        WisdomAppMenu menu = mItems.get(position);
        holder.ivIcon.setImageResource(CommonTools.getMenuIcon(menu.menuId));
        holder.tvName.setText(menu.menuName);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Moves the item one step at a time so every element in between shifts by one: moving 0 to 2
     * on A,B,C gives B,A,C and then B,C,A.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        ImageView ivIcon;
        TextView tvName;

        MenuViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.i_main_menu_divMenu);
            tvName = (TextView) itemView.findViewById(R.id.i_msg_select_userview_tvTitle);
        }

        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onItemFinish() {
            itemView.setAlpha(1.0f);
        }
    }
}
