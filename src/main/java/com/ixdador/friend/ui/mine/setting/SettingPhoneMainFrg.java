/*
 * Displays the number currently stored for the chosen type, along with an explanation line, and
 * passes a change request to the host activity. The type comes from the "vcode_type" argument: 4
 * shows the user's `phone`, and any other value shows `bindPhone`. A tap on the change button
 * sends a Uri whose fragment part is CLASS_NAME, and the host answers by opening number entry.
 */
package com.ixdador.friend.ui.mine.setting;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.SuperFragment;


public class SettingPhoneMainFrg extends SuperFragment {
    /**
     * Must stay equal to the case label that the host's onFragmentInteraction switch uses.
     */
    public static final String CLASS_NAME = "SettingPhoneMainFrg";
    @BindView(R.id.tv_show_phone)
    TextView tvShowPhone;
    @BindView(R.id.bt_bind)
    Button btBind;
    @BindView(R.id.bt_change)
    Button btChange;
    @BindView(R.id.tv_set_phone_info)
    TextView tvSetPhoneInfo;
    private Uri.Builder uriBuilder;
    private int vcodeType;
    private Unbinder unbinder;

    public static SettingPhoneMainFrg newInstance() {
        return new SettingPhoneMainFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_setting_phone_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Built after binding because onClick reads it. It has no query, so the host gets only the
        // sender's name.
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // When the key is absent, vcodeType keeps its field default of 0, which takes the default
        // (bind phone) branch.
        if (mBundle != null && mBundle.containsKey("vcode_type"))
            vcodeType = mBundle.getInt("vcode_type", -1);
        String phoneNum, info = "";
        switch (vcodeType) {
            case 4:
                // Values are read from the in-memory user detail each time the view is created, so
                // returning from a completed change shows the updated number.
                phoneNum = "智慧校园手机号 " + WCApplication.getUserDetailInstance().phone;
                info = "智慧校园手机号,用于接收智慧校园短信," + "\r\n" + "登录PC网页智慧校园系统。";
                break;
            default:
                phoneNum = "绑定手机号 " + WCApplication.getUserDetailInstance().bindPhone;
                info = "通过手机号码注册便于保护你的账号安全。";
                break;
        }
        tvShowPhone.setText(phoneNum);
        tvSetPhoneInfo.setText(info);
    }

    /**
     * The unbinder is cleared after use because a second unbind() on the generated binding throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({ R.id.bt_bind, R.id.bt_change })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bind:
                break;
            case R.id.bt_change:
                // With SettingPhoneAty as the listener, this opens the number-entry screen on the
                // back stack.
                mListener.onFragmentInteraction(uriBuilder.build());
                break;
        }
    }
}
