/*
 * Collects a phone number, asks the auth-code API to send a code to it, and on success opens
 * RegisterVcodeAty with the phone and the mode. The mode comes from the "action" extra and sets
 * only the title and hint text; mode 1 is password recovery and every other value gets the sign-up
 * text. A text watcher keeps the Next button disabled while the field is empty.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class RegisterPhoneAty extends SuperFragmentActivity {
    @BindView(R.id.a_register_phone_tvMsg)
    TextView aRegisterPhoneTvMsg;
    @BindView(R.id.a_register_phone_etPhone)
    EditText aRegisterPhoneEtPhone;
    @BindView(R.id.v_common_button_btnOK)
    Button vCommonButtonBtnOK;
    /**
     * Read in init from the extras and passed on unchanged to RegisterVcodeAty.
     */
    int action = 0;//1 找回密码 2 为注册
    @Override
    protected int getResourceId() {
        return R.layout.a_register_phone;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        aRegisterPhoneEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Any non-empty text enables the button; no format check is made here.
                if (StringHelper.isNullOrEmpty(value)) {
                    vCommonButtonBtnOK.setEnabled(false);
                } else {
                    vCommonButtonBtnOK.setEnabled(true);
                }
            }
        });
        vCommonButtonBtnOK.setText("下一步");
        // Disabled after the watcher is attached because the field starts empty and the watcher
        // runs only when the text changes.
        vCommonButtonBtnOK.setEnabled(false);
        init();
    }

    private void init() {
        // getExtras() must be non-null; a missing "action" reads as 0 and takes the default
        // branch.
        action = getIntent().getExtras().getInt("action");
        switch (action){
            case 1: {
                initTitleBar("找回密码");
                aRegisterPhoneTvMsg.setText("防止信息泄漏，请输入手机验证码找回密码");
                break;
            }
            case 2: {
                initTitleBar("注册");
                aRegisterPhoneTvMsg.setText("该手机号用来找回登录密码!");
                break;
            }
            default:{
                initTitleBar("注册");
                aRegisterPhoneTvMsg.setText("该手机号用来找回登录密码!");
            }
        }
    }

    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {
        // Checks for empty text again at click time, apart from the watcher's enable state.
        if (TextUtils.isEmpty(aRegisterPhoneEtPhone.getText())) {
            showShortToast("请输入正确的手机号");
        } else {
            Map<String, Object> map = new HashMap<>();
            final String phone = aRegisterPhoneEtPhone.getText().toString();
            map.put("phone", phone);
            // Type 0 is sent whatever the action, so recovery and sign-up request the code in the
            // same way.
            map.put("type", 0);
            RetrofitKingsFactory.getKingsAuthCodeApi()
                    .sendAuthCode(map)
                    .enqueue(new KingsCallBack(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse response) {
                            // A zero responseCode means the code was sent; otherwise the server's
                            // responseResult is shown and the screen stays open.
                            if (response.responseCode == 0) {
                               // The phone sent with the request is what gets passed on; edits
                               // made while the request was pending are not used.
                               Intent intent = new Intent(RegisterPhoneAty.this, RegisterVcodeAty.class);
                               intent.putExtra("action", action);
                               intent.putExtra("phone", phone);
                               startActivity(intent);
                               showShortToast("验证码已成功发送至" + phone);
                            } else {
                                showShortToast(response.responseResult);
                            }
                        }
                    });
        }
    }
}
