/*
 * The header view is measured and laid out by this list but not added as a child here. It is drawn
 * after the rows in dispatchDraw, and taps on it are caught in onTouchEvent. updateHeader runs on
 * every scroll callback and after each layout, asks the adapter for the state of the first visible
 * row, then configures and moves the header. The adapter must implement IphoneTreeHeaderAdapter,
 * or the header stays hidden.
 */
package com.ixdador.friend.widget.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that pins the header of the group at the top while its children scroll by,
 * and lets the next group's row push it up. Tapping the pinned header collapses or expands that
 * group. The adapter decides the header's state and content through IphoneTreeHeaderAdapter.
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface IphoneTreeHeaderAdapter {
        /**
         * 0: no header, 1: header at the top, 2: header pushed up by the next group.
         * childPosition is -1 for the group row itself.
         */
        int getTreeHeaderState(int groupPosition, int childPosition);

        /** Fills the header for the group; alpha runs from 255 (fully shown) down while it is pushed up. */
        void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

        /** status 1: the header tap expanded the group, 0: it collapsed it. */
        void onHeadViewClick(int groupPosition, int status);

        int getHeadViewClickStatus(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;

    private IphoneTreeHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private boolean mTouchOnHeader;

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scroll so the header follows each step; another
        // setOnScrollListener call would replace this listener.
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, which keeps the header hidden in updateHeader.
        mAdapter = adapter instanceof IphoneTreeHeaderAdapter ? (IphoneTreeHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so it can be up to the list's
            // width.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header is placed at the top, and updateHeader may then move it up while it is
            // pushed.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            updateHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawing after the rows makes the header cover the first visible row.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }

    private void updateHeader() {
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter().getGroupCount() == 0
                || getChildCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        // The first visible flat position is split into group and child; child is -1 when the row
        // is the group itself.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // A position outside any group hides the header.
        if (group < 0) {
            mHeaderVisible = false;
            return;
        }
        switch (mAdapter.getTreeHeaderState(group, child)) {
            case 1:
                mAdapter.configureTreeHeader(mHeaderView, group, child, MAX_ALPHA);
                // Re-laying out only when the top has moved avoids a layout call on every scroll
                // event.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case 2: {
                // The first visible row's bottom is where the next group starts; once it rises
                // above the header's height, the header moves up with it.
                int bottom = getChildAt(0).getBottom();
                int y = 0;
                int alpha = MAX_ALPHA;
                if (bottom < mHeaderHeight) {
                    // y is negative by the overlap, and alpha falls linearly: a 100px header with
                    // the row bottom at 40 gives y -60 and alpha 255*40/100 = 102.
                    y = bottom - mHeaderHeight;
                    alpha = MAX_ALPHA * (mHeaderHeight + y) / mHeaderHeight;
                }
                mAdapter.configureTreeHeader(mHeaderView, group, child, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            }
            default:
                mHeaderVisible = false;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderVisible) {
            // The hit test uses the header's current bottom, so a header pushed partly off the top
            // has a smaller touch area.
            boolean inHeader = ev.getX() <= mHeaderWidth && ev.getY() <= mHeaderView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (inHeader) {
                        // Consuming DOWN keeps the list from starting a row press or scroll under
                        // the header.
                        mTouchOnHeader = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A click needs both DOWN and UP inside the header; an UP outside still
                    // consumes the gesture without a click.
                    if (mTouchOnHeader) {
                        mTouchOnHeader = false;
                        if (inHeader) {
                            onHeaderClick();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTouchOnHeader = false;
                    break;
                default:
                    // Moves in a gesture that began on the header are swallowed so the list does
                    // not scroll.
                    if (mTouchOnHeader) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void onHeaderClick() {
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group < 0) {
            return;
        }
        // Toggles the group and passes its new state to the adapter: 0 for collapsed, 1 for
        // expanded.
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            mAdapter.onHeadViewClick(group, 0);
        } else {
            expandGroup(group);
            mAdapter.onHeadViewClick(group, 1);
        }
        // setSelectedGroup brings the toggled group's row to the top of the list.
        setSelectedGroup(group);
    }
}
