// Stand-in for vlayout (com.alibaba.android.vlayout): a section whose items take one full-width row each.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
