// Stand-in for vlayout (com.alibaba.android.vlayout): how one section of a DelegateAdapter is laid out,
// as rows of equal columns with padding, gaps and a background colour.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

public abstract class LayoutHelper {

    protected int mSpanCount = 1;
    protected int mHGap;
    protected int mVGap;
    /** A last row with fewer items than columns shares the whole width among them. */
    protected boolean mAutoExpand;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    protected int mBgColor;

    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mPaddingLeft = leftPadding;
        mPaddingTop = topPadding;
        mPaddingRight = rightPadding;
        mPaddingBottom = bottomPadding;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    int getSpanCount() {
        return mSpanCount;
    }

    int getBgColor() {
        return mBgColor;
    }

    private int columnsInRow(int index, int count) {
        int rowStart = index / mSpanCount * mSpanCount;
        return mAutoExpand ? Math.min(mSpanCount, count - rowStart) : mSpanCount;
    }

    /** Share of totalSpan (a multiple of every possible column count) taken by the item at index. */
    int getSpanSize(int index, int count, int totalSpan) {
        return totalSpan / columnsInRow(index, count);
    }

    /** Insets that give the item at index its padding and gaps while the columns keep equal widths. */
    void getItemOffsets(Rect outRect, int index, int count) {
        int columns = columnsInRow(index, count);
        int column = index % mSpanCount;
        int row = index / mSpanCount;
        int lastRow = (count - 1) / mSpanCount;
        float share = (mPaddingLeft + mPaddingRight + (columns - 1) * mHGap) / (float) columns;
        float left = mPaddingLeft + column * (mHGap - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = row == 0 ? mPaddingTop : mVGap;
        outRect.bottom = row == lastRow ? mPaddingBottom : 0;
    }
}
