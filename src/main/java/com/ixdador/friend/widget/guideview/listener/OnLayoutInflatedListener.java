package com.ixdador.friend.widget.guideview.listener;

import android.view.View;

/**
 * The listener interface for processing inflated layout view in the guideview.
 */
public interface OnLayoutInflatedListener {

    /**
     * Called when Component layout view inflate.
     *
     * @param view the view
     */
    void onLayoutInflated(View view);
}
