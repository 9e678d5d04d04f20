/*
 * Placeholder screen for venue news: onCreateView only inflates fragment_venue_news without
 * attaching it, so the fragment manager adds the view, and it binds no data.
 */
package com.ixdador.friend.ui.find.explore.show.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;

/**
 * 场馆资讯页面
 *
 */
public class VenueNewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_venue_news, container, false);

        return view;
    }
}
