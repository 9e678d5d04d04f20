/*
 * Host activity for the payment password flow: it shows the main fragment first, then swaps
 * fragments in response to URIs the fragments send through onFragmentInteraction. The URI's
 * fragment part names the sender by its CLASS_NAME, and the query carries data such as action or
 * vcode. From the main fragment the flow goes either to the SMS auth fragment and then the reset
 * fragment in set mode, or straight to the reset fragment in reset mode. A message from the reset
 * fragment ends the activity.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

public class WalletPasswordAty extends SuperFragmentActivity implements SuperFragment.OnFragmentInteractionListener {

    private FragmentManager fm;
    private String action;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_base);

        initTitleBar("支付密码设置");

        // The intent's action extra is handed to the main fragment as an argument; this field is
        // later overwritten by the action a main-fragment URI carries.
        action = getIntent().getStringExtra("action");

        fm = getSupportFragmentManager();
        WalletPasswordMainFrg fragment = WalletPasswordMainFrg.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        fragment.setArguments(bundle);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commit();
        }
    }

    /**
     * 每个Fragment都得有个tag
     * Uri的fragment用来传递Fragment的TAG
     * Uri的query用来传递额外的数据参数
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri != null) {
            String fragmentTag = uri.getFragment();
            if(StringHelper.isNullOrEmpty(fragmentTag)){
                return;
            }

            switch (fragmentTag) {
                case WalletPasswordMainFrg.CLASS_NAME:
                    action = uri.getQueryParameter("action");
                    int index = 0;
                    // Maps the action string to a step index, so an unknown value becomes -1 and
                    // matches no case of the index switch, causing no navigation.
                    switch (action) {
                        case "a_set_pay_password":
                            index = 0;
                            break;
                        case "a_reset_pay_password":
                            index = 1;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0:
                            //设置支付密码（包括忘记密码）需要先进行短信验证，验证后进入设置页面
                            WalletPasswordAuthFrg authFragment = WalletPasswordAuthFrg.newInstance();
                            // Each replacement is added to the back stack, so Back returns to the
                            // previous step rather than closing the activity.
                            fm.beginTransaction()
                                    .replace(R.id.fl_content, authFragment)
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 1:
                            //支付密码重置直接跳转重置界面
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "a_reset_pay_password");
                            WalletPasswordResetFrg resetFragment = WalletPasswordResetFrg.newInstance();
                            resetFragment.setArguments(bundle);
                            fm.beginTransaction()
                                    .replace(R.id.fl_content, resetFragment)
                                    .addToBackStack(null)
                                    .commit();
                            break;
                    }

                    break;
                case WalletPasswordAuthFrg.CLASS_NAME:
                    //验证成功，传递authCode给重置密码页面
                    Bundle bundle = new Bundle();
                    // The verified code from the auth fragment is forwarded with set mode fixed,
                    // so the reset fragment hides the old-password field.
                    bundle.putString("vcode", uri.getQueryParameter("vcode"));
                    bundle.putString("action", "a_set_pay_password");
                    WalletPasswordResetFrg walletPasswordResetFrg = WalletPasswordResetFrg.newInstance();
                    walletPasswordResetFrg.setArguments(bundle);
                    fm.beginTransaction()
                            .replace(R.id.fl_content, walletPasswordResetFrg)
                            .addToBackStack(null)
                            .commit();
                    break;
                case WalletPasswordResetFrg.CLASS_NAME:
                    // A message from the reset fragment is sent only after its server call
                    // succeeds, and it closes the whole flow.
                    finish();
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        fm.getFragments();
        super.onBackPressed();
    }
}
