/*
 * A lesson page that only inflates its layout for the container without attaching it, and adds no
 * behavior of its own.
 */
package com.ixdador.friend.ui.find.explore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;

public class ExploreLessonFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore_lesson,container,false);
    }
}
