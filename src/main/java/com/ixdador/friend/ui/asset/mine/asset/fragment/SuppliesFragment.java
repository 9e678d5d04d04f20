/*
 * Inflates the asset-status layout, gives its RecyclerView a vertical linear layout, and fills a
 * local list with four "name" entries.
 */
package com.ixdador.friend.ui.asset.mine.asset.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.List;

public class SuppliesFragment extends SuperFragment {

    RecyclerView rv_main;
    /**
     * Entries are appended, not replaced, so every call to doOnCreateView on the same instance
     * adds four more to this list.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public View doOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mContentView = layoutInflater.inflate(R.layout.f_assetmanage_status, null);
        rv_main = (RecyclerView) mContentView.findViewById(R.id.rv_main);
        initAdapter();
        return mContentView;
    }

    private void initAdapter() {
        list.add("name");
        list.add("name");
        list.add("name");
        list.add("name");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static SuppliesFragment newInstance() {

        return new SuppliesFragment();
    }
}
