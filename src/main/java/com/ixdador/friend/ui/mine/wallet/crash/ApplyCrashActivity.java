/*
 * Hosts ApplyCrashFragment for a withdrawal request. It takes the balance string from the
 * launching intent and passes it to the fragment's arguments under the same key.
 */
package com.ixdador.friend.ui.mine.wallet.crash;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class ApplyCrashActivity extends SuperFragmentActivity implements SuperFragment.OnFragmentInteractionListener {
    private String balance;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_base);
        initTitleBar("提现申请");
        balance = getIntent().getStringExtra("balance");
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        ApplyCrashFragment applyCrashFragment = ApplyCrashFragment.newInstance();
        applyCrashFragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a second copy stacked in fl_content.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().add(R.id.fl_content, applyCrashFragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri != null) {
            String uriFragment = uri.getFragment();
            if (TextUtils.isEmpty(uriFragment)) {
                return;
            }
        }
    }
}
