package com.ixdador.friend.widget.guideview.lifecycle;

/**
 * The listener interface used in fragment lifecycle management.
 */
public interface FragmentLifecycle {

    /**
     * Fragment lifecycle callbacks, listed in the order a fragment reaches them.
     */
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
