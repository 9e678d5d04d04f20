package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

/**
 * Last step of the phone-setting flow: says the number is set; the button closes the screen.
 */
public class SettingOkFrg extends SuperFragment {

    public static SettingOkFrg newInstance() {
        return new SettingOkFrg();
    }

    @Override
    protected int getResourceId() {
        return R.layout.a_success;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        ((TextView) view.findViewById(R.id.tv_content)).setText("手机号设置成功");
        view.findViewById(R.id.v_common_button_btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
