/*
 * Shows the a_empty layout for the empty-data screen, with an empty title in the title bar.
 */
package com.ixdador.friend.ui;

import android.os.Bundle;

import com.ixdador.friend.R;

/**
 * 空数据页面
 *
 */
public class NodataActivity extends SuperFragmentActivity {
    @Override
    protected int getResourceId() {
        return R.layout.a_empty;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("");
    }
}
