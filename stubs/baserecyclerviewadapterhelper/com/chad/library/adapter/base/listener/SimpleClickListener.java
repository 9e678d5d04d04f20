// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a RecyclerView touch listener that
// turns a tap on a BaseQuickAdapter row into an item click, or into a child click when the tap lands on
// a view the holder registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * This stub reports single taps only. The library's SimpleClickListener also reports long presses
 * on rows and on their children.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatchTap(rv, ev.getX(), ev.getY());
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean dispatchTap(RecyclerView rv, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = vh.getLayoutPosition();
        if (!(vh instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return false; // empty view or load-more footer
        }
        BaseViewHolder holder = (BaseViewHolder) vh;
        Rect rect = new Rect();
        for (Integer id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            view.getDrawingRect(rect);
            rv.offsetDescendantRectToMyCoords(view, rect);
            if (rect.contains((int) x, (int) y)) {
                onItemChildClick(adapter, view, position);
                return true;
            }
        }
        onItemClick(adapter, child, position);
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // never intercepts, so RecyclerView sends no events here
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
