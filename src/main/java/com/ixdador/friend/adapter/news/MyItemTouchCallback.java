package com.ixdador.friend.adapter.news;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ixdador.friend.ui.find.pschool.helper.OnItemMoveListener;

/**
 * Drag-to-reorder for a channel grid: a dragged item swaps places with the one under it (the
 * adapter moves its data), and the end of a drag is reported to the OnDragListener. Drags start
 * only through ItemTouchHelper.startDrag; there is no swipe.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private final OnItemMoveListener mAdapter;
    private OnDragListener mOnDragListener;

    public MyItemTouchCallback(OnItemMoveListener adapter) {
        mAdapter = adapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mOnDragListener != null) {
            mOnDragListener.onFinishDrag();
        }
    }

    public interface OnDragListener {
        /** A drag has ended; the adapter's list holds the new order. */
        void onFinishDrag();
    }
}
