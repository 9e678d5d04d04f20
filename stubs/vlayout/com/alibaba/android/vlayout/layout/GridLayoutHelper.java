// Stand-in for vlayout (com.alibaba.android.vlayout): a section laid out in spanCount equal columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
        mAutoExpand = true;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mAutoExpand = isAutoExpand;
    }
}
