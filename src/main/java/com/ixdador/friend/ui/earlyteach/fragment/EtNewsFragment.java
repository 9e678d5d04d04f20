/*
 * Shows a static news layout with no data loading and no interaction.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

public class EtNewsFragment extends SuperFragment {


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are ignored.
        View view= inflater.inflate(R.layout.et_news,null);
        return view;
    }


    public static EtNewsFragment newInstance() {
        return new EtNewsFragment();
    }
}
