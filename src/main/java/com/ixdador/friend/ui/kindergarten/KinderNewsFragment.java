/*
 * Fragment that only inflates the kinder_news layout, with no data loading or listeners, and is
 * created through a no-argument newInstance.
 */
package com.ixdador.friend.ui.kindergarten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

/**
 * 校园新闻.
 */

public class KinderNewsFragment extends SuperFragment {

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not taken against the
        // container.
        View view = inflater.inflate(R.layout.kinder_news, null);

        return view;
    }


    public static KinderNewsFragment newInstance() {

        KinderNewsFragment contentFragment = new KinderNewsFragment();

        return contentFragment;
    }


}
