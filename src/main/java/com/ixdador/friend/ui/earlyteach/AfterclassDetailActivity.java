/*
 * Opens the after-class detail layout and sets its title, with no data loaded or passed in.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class AfterclassDetailActivity extends SuperFragmentActivity {
    @Override
    protected int getResourceId() {
        return R.layout.a_afterclass_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课后延伸详情");
    }
}
