/*
 * Lists AssetItem names in item_asset_type rows and keeps one row highlighted, whose position is
 * held in focusedItem. D-pad up and down keys on the RecyclerView, taps on a row and direct writes
 * to the public field all change that position. convert marks a row selected when its position
 * matches. Each move notifies both the old and the new position, so both rows rebind and the
 * highlight moves instead of appearing twice.
 */
package com.ixdador.friend.adapter.asset;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.asset.AssetItem;

import java.util.List;

public class AssetItemAdapter extends BaseQuickAdapter<AssetItem, AssetItemAdapter.ItemViewHolder> {

    public AssetItemAdapter(List<AssetItem> data) {
        super(R.layout.item_asset_type, data);
    }

    /**
     * Starts at 0, so the first row is highlighted before any input.
     */
    public int focusedItem = 0;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only key-down events for D-pad up and down are consumed; their key-up events and all
        // other keys return false and pass on.
        recyclerView.setOnKeyListener((view, keyCode, event) -> {
            //获取RecyclerView的LayoutManager
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            //当按键被按下时
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return tryMoveSelection(lm, 1);
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return tryMoveSelection(lm, -1);
                }
            }
            //其他情况不处理
            return false;
        });
    }

    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        //获取到即将移动的item位置
        int tryFocusItem = focusedItem + direction;
        // 判断是否合法
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            //重置之前选中的位置
            notifyItemChanged(focusedItem);
            //更新当前选中的位置
            focusedItem = tryFocusItem;
            //重绘当前item
            notifyItemChanged(focusedItem);
            //滑动到当前item
            lm.scrollToPosition(focusedItem);
            return true;
        }
        // Reached when the target leaves the range 0 to count minus 1: with three rows and
        // focusedItem 2, pressing down tries 3 and nothing moves.
        return false;
    }


    @Override
    protected ItemViewHolder createBaseViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void convert(ItemViewHolder menuViewHolder, AssetItem menu) {
        menuViewHolder.itemView.setSelected(focusedItem == menuViewHolder.getAdapterPosition());  //判断是否选中
        menuViewHolder.setText(R.id.tv_type_name, menu.getName());
    }

    /**
     * 自定义ViewHolder，处理点击事件
     */
    public class ItemViewHolder extends BaseViewHolder {
        //构造方法
        public ItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(v -> {
                notifyItemChanged(focusedItem);  //更新上一个item
                // The tapped row's layout position becomes the new highlighted position.
                focusedItem = getLayoutPosition();  //设置当前position
                notifyItemChanged(focusedItem);   //更新当前item
            });
        }
    }
}
