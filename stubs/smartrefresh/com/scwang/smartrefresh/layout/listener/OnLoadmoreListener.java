// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): called when a pull-up at the end of the content asks for more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
