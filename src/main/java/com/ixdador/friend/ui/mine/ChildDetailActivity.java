/*
 * Opens MineChildFragment for the child id given in the childid extra, and closes with a toast
 * when that extra is absent.
 */
package com.ixdador.friend.ui.mine;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.fragment.MineChildFragment;

/**
 * 宝宝详情
 */
public class ChildDetailActivity extends SuperFragmentActivity {
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // -1 is the default when the extra is missing, so an id of -1 is treated as no child.
        int id = getIntent().getIntExtra("childid", -1);
        if (id == -1) {
            showShortToast("当前孩子为空");
            finish();
            return;
        }
        MineChildFragment fragment = MineChildFragment.newInstance(id);
        mFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected int getResourceId() {
        return R.layout.a_framelayout;
    }
}
