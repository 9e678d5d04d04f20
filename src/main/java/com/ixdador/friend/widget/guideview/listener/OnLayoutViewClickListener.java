/*
 * Callback for a click on a view in a guide layout.
 */
package com.ixdador.friend.widget.guideview.listener;

import android.view.View;

/**
 * The Interface OnLayoutViewClickListener.
 */
public interface OnLayoutViewClickListener {
    void onLayoutViewClick(View view);
}
