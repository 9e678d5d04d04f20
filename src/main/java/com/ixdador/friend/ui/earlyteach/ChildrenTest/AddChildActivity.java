/*
 * Screen that inflates the a_addchild layout under a title bar and does no further setup after
 * creation.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class AddChildActivity extends SuperFragmentActivity {

    @Override
    protected int getResourceId() {
        return R.layout.a_addchild;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝测评");
    }




}
