/*
 * Binds a WeChat login to an existing phone account. It requests an SMS code for the typed phone,
 * then stores the phone, the code and a bind marker in local storage and sends WeChat a user-info
 * authorization request. A 60-second countdown on the code button, kept in cdt, blocks resending
 * and is cancelled in onDestroy.
 */
package com.ixdador.friend.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxLoginBindActivity extends AppActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_code)
    Button   btnCode;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Created and registered in afterCreate; used to send the authorization request.
     */
    private IWXAPI api;
    /**
     * Null until the first successful code request, and replaced on each later success.
     */
    private CountDownTimer cdt;

    @Override
    protected int getResourceId() {
        return R.layout.a_wx_bind;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("绑定已有账号");
        // The same app id is used to create the API object and to register it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onDestroy() {
        if (cdt != null) {
            // Stops ticks from updating the button after the screen is gone. cdt is null if no
            // code was ever sent.
            cdt.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // Only emptiness is checked; any non-empty text is sent as the phone.
                if (TextUtils.isEmpty(etUsername.getText())) {
                    showShortToast("请输入正确的手机号");
                } else {
                    Map<String, Object> phoneCode = new HashMap<>();
                    phoneCode.put("phone",etUsername.getText().toString());
                    phoneCode.put("type",0);
                    RetrofitKingsFactory.getKingsAuthCodeApi().sendAuthCode(phoneCode).enqueue(new KingsCallBack(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse response) {
                            if (response.responseCode == 0) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button usable.
                                cdt = new CountDownTimer(60 * 1000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        btnCode.setEnabled(false);
                                        // Each tick shows whole seconds left: 45300 ms remaining
                                        // gives 45秒后重发.
                                        btnCode.setText((millisUntilFinished / 1000) + "秒后重发");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown ends, the button is enabled again for
                                        // another request.
                                        btnCode.setEnabled(true);
                                        btnCode.setText("获取验证码");
                                    }
                                };
                                cdt.start();
                                showShortToast("验证码已成功发送至" + etUsername.getText().toString());
                            } else {
                                showShortToast(response.responseResult);
                            }
                        }
                    });

                }
                break;
            case R.id.btn_register:
                String phone = etUsername.getText().toString();
                String code = etCode.getText().toString();
                // These three values are written before the checks below, so they are stored even
                // when the phone or code is empty.
                mLocalStorageUtils.setString("key_kings_wx_bind", "NOBIND");
                mLocalStorageUtils.setString("key_kings_wx_phone", phone);
                mLocalStorageUtils.setString("key_kings_wx_code", code);
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("手机号不能为空哦~");
                } else if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The request asks WeChat for user-info authorization, and it is sent only
                    // when both fields are filled.
                    req.scope = "snsapi_userinfo";
                    req.state = "微信登录";
                    api.sendReq(req);
                }
                break;
        }
    }
}
