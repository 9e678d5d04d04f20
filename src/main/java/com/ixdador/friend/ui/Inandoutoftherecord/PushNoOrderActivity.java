/*
 * Shows a make-up order reminder screen: it sets a fixed layout and titles it from the PushItem
 * passed in the "push" extra.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 补单提醒
 */

public class PushNoOrderActivity extends SuperFragmentActivity {

    private PushItem pushItem;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_push_no_order);
        pushItem = (PushItem) getIntent().getSerializableExtra("push");
        initTitleBar(pushItem.title);
    }

}
