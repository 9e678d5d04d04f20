/*
 * Runs the phone sign-up screen: it sends an SMS code, checks it, registers the account, then logs
 * in and opens the profile-information screen. The send button posts the phone to the auth-code
 * API and, on a zero responseCode, starts a 60-second timer that keeps the button disabled;
 * onDestroy cancels that timer. The register button chains three asynchronous calls, each started
 * from the previous success callback: checkAuthCode, register, and the login inside login(). The
 * agreement checkbox gates both the register button and the link that opens the agreement page in
 * SuperWebAty.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBackLogin;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperWebAty;

import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.cb_remeber_agreement)
    CheckBox cbRemeberAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Flips on each eye-icon click; when true the next click shows the password in plain text,
     * when false it masks it. It starts false, so the first click masks the password.
     */
    private boolean showCode;
    private boolean isRember;
    /**
     * Resend countdown, kept in a field so onDestroy can cancel it; a new timer replaces it after
     * each successful send.
     */
    private CountDownTimer cdt;

    @Override
    protected int getLayoutId() {
        return R.layout.az_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The agreement page opens only while the checkbox is ticked; a tap with it unticked does
        // nothing.
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbRemeberAgreement.isChecked()) {
                    Intent intent = new Intent(mContext, SuperWebAty.class);
                    Bundle bundle = new Bundle();
                    // The address is passed through HttpHelperBase.url and put in the extras under
                    // the key url, with a fixed page title under the key title.
                    bundle.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://app.register.example/static/page/use_agreement" +
                            ".html"));
                    bundle.putString("title", "用户注册协议");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.btn_code)
    public void onBtnCodeClicked() {
        // Only emptiness is checked here; the text is sent as typed, with no format check.
        if (TextUtils.isEmpty(etUsername.getText())) {
            showShortToast("请输入正确的手机号");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", etUsername.getText().toString());
            // Type 0 is also the type sent with checkAuthCode in onBtnRegisterClicked.
            map.put("type", 0);
            RetrofitKingsFactory.getKingsAuthCodeApi()
                    .sendAuthCode(map)
                    .enqueue(new KingsCallBack(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse response) {
                            // A zero responseCode means the code was sent; any other value shows
                            // the server's responseResult text and starts no timer.
                            if (response.responseCode == 0) {
                                // Ticks every 1000 ms over 60000 ms; integer division turns, for
                                // example, 45300 ms left into 45 followed by the resend label. The
                                // button is disabled on each tick and gets its original label back
                                // and is re-enabled in onFinish.
                                cdt = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        btnCode.setEnabled(false);
                                        btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
                                    }

                                    @Override
                                    public void onFinish() {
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
    }

    @OnClick(R.id.iv_show)
    public void onIvShowClicked() {

    }

    /**
     * Checks, in this order, the agreement box, an empty phone, an empty code, an empty password
     * and StringHelper.isWeak, and stops at the first failure with a toast. Valid input then runs
     * checkAuthCode, register and login one after another, each started from the previous success
     * callback.
     */
    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        if (cbRemeberAgreement.isChecked()) {
            // Captured as final locals, so the callbacks below use the values from the moment of
            // the click, not later edits to the fields.
            final String phone = etUsername.getText().toString();
            final String password = etPassword.getText().toString();
            final String code = etCode.getText().toString();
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
                map.put("type", 0);
                // Integer.parseInt needs the text to be digits within int range; for example
                // "4821" is sent as 4821, while other text makes it throw before any request is
                // made.
                map.put("code", Integer.parseInt(code));
                RetrofitKingsFactory.getKingsAuthCodeApi()
                        .checkAuthCode(map)
                        .enqueue(new KingsCallBack<String>(mContext, "正在注册...") {
                            @Override
                            protected void onSuccess(KingsHttpResponse<String> response) {
                                // A non-zero result shows a fixed wrong-code message rather than
                                // the server text; only a zero result goes on to register.
                                if (response.responseCode == 0) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("phone", phone);
                                    map.put("password", password);
                                    map.put("code", Integer.parseInt(code));
                                    // register gets the same phone and code again, along with the
                                    // password.
                                    RetrofitKingsFactory.getKingsUserApi()
                                            .register(map)
                                            .enqueue(new KingsCallBack<String>(mContext, "正在注册...") {
                                                @Override
                                                protected void onSuccess(KingsHttpResponse<String> response) {
                                                    if (response.responseCode == 0) {
                                                        // login() works asynchronously, so
                                                        // RegistInformationActivity is started right away
                                                        // without waiting for the login and account calls to
                                                        // finish; the phone and password also go to it as
                                                        // extras.
                                                        login(phone, password);
                                                        Intent intent = new Intent(mContext, RegistInformationActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("phone", phone);
                                                        bundle.putString("password", password);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } else
                                                        showShortToast(response.responseResult);
                                                }
                                            });
                                } else
                                    showShortToast("您输入的验证码有误，请重新输入");
                            }
                        });

            }
        } else {
            showShortToast("请同意协议并勾选");
        }
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        // Closes this screen, returning to the screen that launched it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching btnCode after the screen is gone; cdt
        // is still null if no code was ever sent successfully.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_show)
    public void onViewClicked() {
        if (showCode) {
            // Both branches keep TYPE_CLASS_TEXT and switch only the variation between visible and
            // masked password, with the eye icon changed to match.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivShow.setImageResource(R.drawable.ic_eye_open);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivShow.setImageResource(R.drawable.ic_eye_close);
        }
        showCode = !showCode;
    }

    /**
     * Logs in with the password grant, stores the access token, then fetches the account and saves
     * the credentials and session through LocalStorageHelper. The network check only shows a
     * toast; the login request is sent either way.
     */
    private void login(final String username, final String password) {
        boolean hasNet = isNetworkAvailable(this);
        if (!hasNet)
            showShortToast(R.string.check_connection);
        final boolean isRember = true;
        String deviceInfo = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        RetrofitKingsFactory.getKingsLoginApi()
                .login(username, password, "password")
                .enqueue(new RetrofitCallBackLogin<LoginInfo>(this, "") {
                    @Override
                    protected void onSuccess(final LoginInfo loginInfo) {
                        // Stored under key_kings_access_token before the account request is
                        // started.
                        mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);

                        RetrofitKingsFactory.getKingsUserApi()
                                .account()
                                .enqueue(new KingsCallBack<User>(RegisterActivity.this, "正在获取个人信息") {
                                    @Override
                                    protected void onSuccess(KingsHttpResponse<User> response) {
                                        // Session data is saved only when the account call returns
                                        // code zero and a non-null user; otherwise the server
                                        // message is shown, and the token stored above stays in
                                        // place.
                                        if (response.responseCode == 0 && response.responseObject != null) {
                                            mLocalStorageUtils.setBoolean("is_remember_password", isRember);
                                            if (isRember) {
                                                LocalStorageHelper.saveUsernameAndPassword(username, password);
                                            } else {
                                                LocalStorageHelper.saveUsernameAndPassword(username, null);
                                            }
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
     * Returns true only when a ConnectivityManager exists, its active network info is non-null and
     * reports connected, and its state is CONNECTED; any missing piece gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    // 当前网络是连接的
                    return true;
                }
            }
        }
        return false;
    }
}
