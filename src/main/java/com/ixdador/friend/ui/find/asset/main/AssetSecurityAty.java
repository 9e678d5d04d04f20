/*
 * Shows a screen with two tappable rows. One opens AssetMainActivity and the other opens
 * SecurityDangerAty, and the activity itself handles the clicks for both.
 */
package com.ixdador.friend.ui.find.asset.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * @description 资产与隐患
 */
public class AssetSecurityAty extends SuperFragmentActivity implements View.OnClickListener {

    private LinearLayout f_find_timeline;
    private LinearLayout f_find_scan;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_security);
        // The layout must be set before findViewById can locate the two rows.
        initTitleBar("资产与隐患");

        f_find_timeline=(LinearLayout)findViewById(R.id.f_find_timeline);
        f_find_timeline.setOnClickListener(this);

        f_find_scan=(LinearLayout) findViewById(R.id.f_find_scan);
        f_find_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.f_find_timeline:
                startActivity(AssetMainActivity.class);
                break;
            case R.id.f_find_scan:
                startActivity(SecurityDangerAty.class);
                break;
        }

    }
}
