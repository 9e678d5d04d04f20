package com.ixdador.friend.widget.guideview.listener;

/**
 * The listener interface for receiving onPageChanged events.
 * The class that is interested in processing a onPageChanged
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's.
 */
public interface OnPageChangedListener {

    /**
     * Called when Page changes.
     *
     * @param page the page
     */
    void onPageChanged(int page);
}
