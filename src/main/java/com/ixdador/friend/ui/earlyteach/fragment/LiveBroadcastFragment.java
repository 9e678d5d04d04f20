/*
 * Shows the shared no-data layout as a blank placeholder page that fills its container, with
 * nothing loaded afterwards.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

/**
 * 视频直播-空白页
 */

public class LiveBroadcastFragment extends SuperFragment {

    @Override
    protected int getResourceId() {
        return R.layout.a_f_nodata;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {

    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resource = getResourceId();
        // The cast needs the root of the getResourceId layout to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(resource, null);
        // Inflating without a parent drops the XML root size, so MATCH_PARENT both ways is set by
        // hand.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(layoutParams);
        return ll;
    }


    public static LiveBroadcastFragment newInstance() {
        return new LiveBroadcastFragment();
    }
}
