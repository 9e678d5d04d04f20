/*
 * Activity that shows the trade history list in fl_content and opens the detail screen when the
 * list reports a click. The list sends a URI whose fragment part is the list's CLASS_NAME and
 * whose "trade" query parameter holds the record as JSON. The activity parses that JSON into a
 * WalletHistory and passes it to a new TradeDetailFragment through its arguments. That fragment
 * replaces the list on the back stack, and onBackPressed relies on this stack to decide between
 * popping and finishing.
 */
package com.ixdador.friend.ui.mine.wallet.trade;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.wallet.WalletHistory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.List;

import org.json.JSONException;

public class TradeHistoryAty extends SuperFragmentActivity implements SuperFragment.OnFragmentInteractionListener {
    private String action;
    private TradeDetailFragment tradeDetailFragment;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_base);
        initTitleBar("交易记录");
        TradeHistoryListFrg fragment = TradeHistoryListFrg.newInstance();
        // When the activity is recreated, the fragment manager restores the list it already holds,
        // so the list is added only on a fresh start.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri != null) {
            String fragment = uri.getFragment();
            if (!StringHelper.isNullOrEmpty(fragment)) {
                switch (fragment) {
                    // The list builds its URIs with this same constant, whose value is
                    // "MsgPackageListMineFrg", so the strings match.
                    case TradeHistoryListFrg.CLASS_NAME:
                        String msgPackageString = uri.getQueryParameter("trade");
                        WalletHistory trade=null;
                        // If parsing throws, trade stays null and that null is still placed in the
                        // bundle.
                        try {
                            trade = GsonHelper.fromJson(msgPackageString, new TypeToken<WalletHistory>() {}.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception unusedE) {

                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("trade", trade);
                        tradeDetailFragment = TradeDetailFragment.newInstance();
                        tradeDetailFragment.setArguments(bundle);
                        // Adding to the back stack lets a back press bring the list back instead
                        // of leaving the activity.
                        mFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fl_content, tradeDetailFragment, TradeDetailFragment.CLASS_NAME)
                                .commit();
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> list = mFragmentManager.getFragments();
        // With more than one fragment, the default handling pops the detail screen. A null list or
        // a single fragment finishes the activity directly.
        if (list != null && list.size() != 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
