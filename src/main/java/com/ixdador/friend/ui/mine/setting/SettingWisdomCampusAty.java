/*
 * Shows the a_setting_wisdomcampus layout and adds no title bar, bindings or listeners of its own.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class SettingWisdomCampusAty extends SuperFragmentActivity {
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_setting_wisdomcampus);
    }


}
