// Stand-in for vlayout (com.alibaba.android.vlayout): the vertical layout manager a DelegateAdapter lays
// its sections out through (a GridLayoutManager whose span sizes the DelegateAdapter sets).
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }
}
