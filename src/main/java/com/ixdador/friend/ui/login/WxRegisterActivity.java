/*
 * Handles phone-number registration. A code button asks the server to send a verification code,
 * then locks itself for a 60-second countdown. A register button validates phone, code and
 * password before posting them. Once the server accepts the registration, the screen logs in with
 * the same phone and password in the background and opens the profile-information screen with both
 * as extras. The login chain stores the access token, fetches the account, calls the gold
 * registration with the user's id, and saves credentials and session through LocalStorageHelper.
 * The countdown timer is the only object kept across callbacks, and onDestroy cancels it.
 */
package com.ixdador.friend.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBackLogin;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperWebAty;

import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class WxRegisterActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Password visibility state. It starts false, so the first tap on the eye applies the
     * hidden-password type and closed icon, and the next tap applies the visible type.
     */
    private boolean showCode;
    private boolean isRember;
    /**
     * Set only after a code has been sent successfully, so it stays null until then.
     */
    private CountDownTimer cdt;

    @Override
    protected int getLayoutId() {
        return R.layout.a_wx_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SuperWebAty.class);
                Bundle bundle = new Bundle();
                // SuperWebAty reads these extras under the keys "url" and "title". The page
                // address is passed through HttpHelperBase.url before it is stored.
                bundle.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://app.sample.example/static/page/use_agreement.html"));
                bundle.putString("title", "用户注册协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.btn_code)
    public void onBtnCodeClicked() {
        // Only emptiness is checked here, so any non-empty text is sent as the phone number.
        if (TextUtils.isEmpty(etUsername.getText())) {
            showShortToast("请输入正确的手机号");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", etUsername.getText().toString());
            map.put("type", 0);
            RetrofitKingsFactory.getKingsAuthCodeApi().sendAuthCode(map).enqueue(new KingsCallBack(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse response) {
                    // A responseCode of 0 means the send succeeded. Any other code shows the
                    // server's responseResult text and leaves the button enabled.
                    if (response.responseCode == 0) {
                        // Runs 60000 ms in total with a tick every 1000 ms. Integer division
                        // truncates, so a tick with 59400 ms left shows 59.
                        cdt = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Disabling on every tick keeps the button locked until onFinish
                                // re-enables it.
                                btnCode.setEnabled(false);
                                btnCode.setText((millisUntilFinished / 1000) + "秒后重发");
                                //按钮显示倒计时时间
                            }

                            @Override
                            public void onFinish() {
                                btnCode.setEnabled(true);
                                btnCode.setText("获取验证码");
                                //按钮继续显示获取验证码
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
    }

    @OnClick(R.id.iv_show)
    public void onIvShowClicked() {
    }


    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        final String phone = etUsername.getText().toString();
        final String password = etPassword.getText().toString();
        String code = etCode.getText().toString();

        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast. The password is rejected whenever StringHelper.isWeak reports it.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("手机号不能为空哦~");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("密码不能为空哦~");
        } else if (StringHelper.isWeak(password)) {
            showShortToast("请输入6-24位数字或字母");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", password);
            map.put("captcha", code);
            RetrofitKingsFactory.getKingsWxRegisterApi().weChatRegister(map)
                    .enqueue(new KingsCallBack<String>(mContext, "正在注册", false) {
                @Override
                protected void onSuccess(KingsHttpResponse<String> response) {
                    if (response.responseCode == 0) {
                        // login only enqueues requests, so the next screen opens at once without
                        // waiting for the token or account data. Phone and password travel as
                        // extras.
                        login(phone, password);
                        Intent intent = new Intent(mContext, RegistInformationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phone);
                        bundle.putString("password",password);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showShortToast(response.responseResult);
                    }
                }
            });
        }

    }

    //金币注册接口
    private void goldRegister(long UserId) {
        RetrofitKingsFactory.getKingsUserApi().goldRegister(UserId)
                .enqueue(new KingsCallBack(WCApplication.getInstance()) {
            @Override
            protected void onSuccess(KingsHttpResponse response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from updating the button of a destroyed
        // screen. cdt is null if no code was ever sent.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        // finish() removes this screen, so going back from the bind-login screen does not return
        // here.
        Intent intent = new Intent(mContext, WxLoginBindActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 密码是否可见
     */
    @OnClick(R.id.iv_show)
    public void onViewClicked() {
        if (showCode) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivShow.setImageResource(R.drawable.ic_eye_open);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivShow.setImageResource(R.drawable.ic_eye_close);
        }
        // Flipped after the input type is applied, so each tap uses the state left by the previous
        // one.
        showCode = !showCode;
    }
    private void login(final String phone, final String password) {
        // This local flag is true, so the remember flag is stored as true and the password is
        // saved with the phone.
        boolean isRember = true;
        boolean isNetworkAvailable = isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            showShortToast(R.string.check_connection);
        }
        String phoneInfo = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        RetrofitKingsFactory.getKingsLoginApi().login(phone, password, "password")
                .enqueue(new RetrofitCallBackLogin<LoginInfo>(this, "") {
            @Override
            protected void onSuccess(final LoginInfo loginInfo) {
                // The token is stored before the account request is enqueued.
                mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);
                RetrofitKingsFactory.getKingsUserApi().account()
                        .enqueue(new KingsCallBack<User>(WxRegisterActivity.this, "正在获取个人信息") {
                    @Override
                    protected void onSuccess(KingsHttpResponse<User> response) {
                        // Only a code of 0 with a user object completes the login. Otherwise the
                        // server's responseResult is shown and no credentials or session are
                        // saved, though the token is already stored.
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject != null) {
                                // The result of the gold registration call is not examined.
                                goldRegister(response.responseObject.id);
                            }
                            //记住密码
                            mLocalStorageUtils.setBoolean("is_remember_password", isRember);
                            if (isRember) {
                                LocalStorageHelper.saveUsernameAndPassword(phone, password);
                            } else {
                                LocalStorageHelper.saveUsernameAndPassword(phone, null);
                            }
                            // Stores the session from the token response together with the fetched
                            // user.
                            LocalStorageHelper.login(loginInfo, response.responseObject);
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the connectivity service exists and its active network is both
     * connected and in the CONNECTED state. Any missing piece yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected() ) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
