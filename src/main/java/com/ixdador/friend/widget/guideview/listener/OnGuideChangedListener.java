package com.ixdador.friend.widget.guideview.listener;

import com.ixdador.friend.widget.guideview.core.Controller;

/**
 * The listener interface for receiving onGuideChanged events.The class that is
 * interested in processing a onGuideChanged event implements this interface,
 * and the object created with that class is registered with a component using
 * the component's
 */
public interface OnGuideChangedListener {

    /**
     * Called when Guide shown.
     *
     * @param controller the controller
     */
    void onShowed(Controller controller);

    /**
     * Called when Guide dismissed.
     *
     * @param controller the controller
     */
    void onRemoved(Controller controller);
}
