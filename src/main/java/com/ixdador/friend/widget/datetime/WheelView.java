/*
 * Touches go to a GestureDetector: a drag calls doScroll directly, while a fling starts the
 * Scroller and computeScroll feeds its progress into doScroll each frame. doScroll is the one
 * place that moves mOffset and mCurrentItem. When motion ends, justify runs a short Scroller pass
 * that brings mOffset to zero, and finishScrolling returns to idle and notifies listeners. mState
 * tells computeScroll whether the Scroller is driving the wheel and what follows when it stops.
 */
package com.ixdador.friend.widget.datetime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The selected item sits in the middle band, followed by the label; a drag
 * or fling moves the items and the wheel then settles on the nearest one. In cyclic mode the last
 * item is followed by the first.
 */
public class WheelView extends View {

    /**
     * mState goes from IDLE to DRAGGING or FLINGING, then JUSTIFYING, then IDLE; startScrolling
     * notifies only when leaving IDLE, so one gesture reports a single start.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_JUSTIFYING = 3;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private String mLabel;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Row height is 2.2 times the text size, fixed at construction; offsets and the measured
     * height are based on it.
     */
    private final int mItemHeight;
    /** Pixels the items are moved down from their rest position, within one item height. */
    private int mOffset;
    private int mState = STATE_IDLE;
    /**
     * Last Scroller Y already applied, so each frame passes only the change since the previous one
     * to doScroll.
     */
    private int mLastScrollY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mItemPaint.setTextSize(textSize);
        mItemPaint.setColor(0xff999999);
        mItemPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xff333333);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mItemHeight = (int) (textSize * 2.2f);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger landing on a moving wheel stops it at once. The state is left as it
                // was, so lifting the finger then makes onTouchEvent call justify.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                mState = STATE_DRAGGING;
                // distanceY is the previous point minus the current one, so it is negated to move
                // the items with the finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mState = STATE_FLINGING;
                mLastScrollY = 0;
                // The fling starts at 0 with wide limits, so velocity alone decides how far it
                // runs.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (mCurrentItem >= count) {
            // Keeps the selection in range for a shorter adapter; an empty or null adapter sets it
            // to 0.
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * A cyclic wheel wraps the index into range; otherwise an index out of range is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // Double modulo handles negatives: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Leftover Scroller motion is dropped so it cannot undo the jump; listeners get no finish
        // call here.
        mScroller.forceFinished(true);
        mState = STATE_IDLE;
        mOffset = 0;
        mCurrentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    private void startScrolling() {
        if (mState == STATE_IDLE) {
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        mState = STATE_IDLE;
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Moves the items by delta pixels (down when positive), passing the selection on to the
     * neighbouring items as they cross the middle.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mOffset += delta;
        // Counts whole items crossed, truncating toward zero. With a 40px row, an offset of 95
        // passes 2 items and leaves 15, and -95 passes -2 and leaves -15. Moving down brings
        // earlier items to the middle, so passed is subtracted.
        int passed = mOffset / mItemHeight;
        int pos = mCurrentItem - passed;
        if (mCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // A non-cyclic wheel cannot pass an end item. passed is cut to reach just that end,
            // and the rest stays in mOffset for the limit check below.
            passed = mCurrentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = mCurrentItem - count + 1;
            pos = count - 1;
        }
        mOffset -= passed * mItemHeight;
        if (!mCyclic) {
            // At either end the items may be pulled at most half an item further.
            int max = mItemHeight / 2;
            // With a 40px row, mOffset is held to 20 at the first item and -20 at the last.
            if ((pos == 0 && mOffset > max) || (pos == count - 1 && mOffset < -max)) {
                mOffset = mOffset > 0 ? max : -max;
                // a fling that runs into the end stops there
                mScroller.forceFinished(true);
            }
        }
        mCurrentItem = pos;
        invalidate();
    }

    /**
     * Settles on the item nearest the middle.
     */
    private void justify() {
        // By default the wheel moves back by the offset. Past half an item it goes on to the next
        // item instead: with a 40px row, an offset of 25 travels 15 further, and doScroll then
        // crosses the item and lands on 0.
        int distance = -mOffset;
        if (Math.abs(mOffset) > mItemHeight / 2) {
            distance = mOffset > 0 ? mItemHeight - mOffset : -mItemHeight - mOffset;
        }
        // An end item pulled past the edge has no next item, so this case springs back.
        if (!mCyclic && ((mCurrentItem == 0 && mOffset > 0)
                || (mCurrentItem == getItemsCount() - 1 && mOffset < 0))) {
            distance = -mOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        mState = STATE_JUSTIFYING;
        mLastScrollY = 0;
        // A 200 ms settle; mLastScrollY restarts at 0 because startScroll begins at 0.
        mScroller.startScroll(0, 0, 0, distance, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mState != STATE_FLINGING && mState != STATE_JUSTIFYING) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollY);
            mLastScrollY = y;
        }
        if (!mScroller.isFinished()) {
            postInvalidate();
        } else if (mState == STATE_FLINGING) {
            justify();
        } else if (mOffset == 0) {
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return true;
        }
        // The parent is asked not to intercept, so a scrolling container around the wheel does not
        // take over its vertical drags.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // After a drag, or a touch that stopped a fling or a settle, the wheel settles again.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mState != STATE_IDLE && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = mAdapter != null ? mAdapter.getMaximumLength() : 0;
        float charWidth = mCenterPaint.measureText("0");
        // Allows for digit-width characters, at least two, with 50% extra: 4 chars at 10px give
        // 60px. Twice the label width is added for the label beside the middle text.
        int textWidth = (int) (Math.max(maxLength, 2) * charWidth * 1.5f);
        if (mLabel != null) {
            textWidth += (int) (mCenterPaint.measureText(mLabel) * 2);
        }
        int width = resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mVisibleItems * mItemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - mItemHeight / 2f, getWidth(), cy - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, cy + mItemHeight / 2f, getWidth(), cy + mItemHeight / 2f, mLinePaint);
        if (count == 0) {
            return;
        }
        float textShift = -(mCenterPaint.descent() + mCenterPaint.ascent()) / 2;
        // One extra row beyond each half is drawn so rows sliding in from the edges are present: 5
        // visible items draw i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = cy + i * mItemHeight + mOffset;
            // Rows are spaced a full item apart, so at most one lies within half an item of the
            // centre; only that row gets the dark paint and the label.
            boolean center = Math.abs(y - cy) < mItemHeight / 2f;
            canvas.drawText(text, cx, y + textShift, center ? mCenterPaint : mItemPaint);
            if (center && mLabel != null) {
                // The label starts 4px after the centred text's right edge; half the label's width
                // is added because the paint centres text on x.
                float x = cx + mCenterPaint.measureText(text) / 2 + mCenterPaint.measureText(mLabel) / 2 + 4;
                canvas.drawText(mLabel, x, y + textShift, mCenterPaint);
            }
        }
    }
}
