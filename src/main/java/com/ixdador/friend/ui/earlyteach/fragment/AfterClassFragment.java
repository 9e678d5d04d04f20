/*
 * Shows a screen that always presents its empty state: it reuses the signed-up list layout and,
 * once the view exists, hides the list and shows the no-data panel.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

/**
 * 已上
 */
public class AfterClassFragment extends SuperFragment{
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @Override
    protected int getResourceId() {
        return R.layout.f_alreadysignup;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View parent) {
        // No data is loaded here, so the no-data panel is the only visible content.
        vCommendRecycler.setVisibility(View.GONE);
        llNodata.setVisibility(View.VISIBLE);
    }
    public static AfterClassFragment newInstance() {
        return new AfterClassFragment();
    }
}
