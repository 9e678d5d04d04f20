/*
 * Login screen offering username/password login and a WeChat authorization request, plus links to
 * registration and password reset. Password login is a chain of four requests, each started from
 * the previous one's success: the token request, fetching the account, registering this device and
 * push channel, and a second login through HttpHelper. That last step returns the user detail and
 * bind type, then moves to MainzActivity. Saved credentials are restored in onResume, and the
 * remember checkbox decides whether the password is stored once the account fetch succeeds. After
 * SettingPhoneAty returns, the main screen opens only once a bind phone is on record.
 */
package com.ixdador.friend.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBackLogin;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Userbase;
import com.ixdador.friend.push.BaiduPushBase;
import com.ixdador.friend.tools.LocalStorageUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.ixdador.friend.ui.mine.setting.SettingPhoneAty;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginzActivity extends AppActivity implements View.OnClickListener {
    private static final String TAG = "LoginzActivity";

    /**
     * Request code for SettingPhoneAty. onActivityResult reopens that screen until a bind phone is
     * stored.
     */
    private static final int REQUEST_SET_BIND_PHONE = 1002;
    private IWXAPI api;
    private Tencent mTencent;
    private UserInfo mUserInfo;

    @BindView(R.id.iv_clear_phone) ImageView ivClearPhone;
    /**
     * etUsername, etPassword and ivShowCode are looked up by id in afterCreate, while ivClearPhone
     * and cbRemeberPassword are filled by LoginzActivity_ViewBinding.
     */
    EditText etUsername;
    EditText etPassword;
    @BindView(R.id.cb_remeber_password) CheckBox cbRemeberPassword;

    /**
     * Checkbox state captured when login starts and read later in the account callback.
     */
    private boolean isRember;
    private PopupWindow mPopupWindow;


    ImageView ivShowCode;
    /**
     * True while the password is hidden, meaning the next tap reveals it.
     */
    private boolean showCode = true;

    @Override
    protected int getResourceId() {
        return R.layout.az_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        BaiduPushBase.start(this);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Registers with the WeChat SDK under the app id so that sendReq in onClick can reach
        // WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        etUsername = (EditText) findViewById(R.id.a_login_etUsername);
        etPassword = (EditText) findViewById(R.id.a_login_etPassword);
        findViewById(R.id.wx_oauth).setOnClickListener(this);

        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.a_login_tvForgetPw).setOnClickListener(this);
        findViewById(R.id.a_login_btnLogin).setOnClickListener(this);

        ivShowCode = (ImageView) findViewById(R.id.iv_showcode);


        ivShowCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showCode) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    ivShowCode.setImageResource(R.drawable.ic_eye_open);

                }else{
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowCode.setImageResource(R.drawable.ic_eye_close);

                }

                // Flipped after switching, so the next tap does the opposite.
                showCode = !showCode;


                // Puts the cursor back at the end of the text after the input type change; an
                // empty field is skipped.
                String trim = etPassword.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    etPassword.setSelection(trim.length());
                }
            }
        });
        ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                etUsername.setText("");
                ivClearPhone.setVisibility(View.GONE);
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear button is visible only while the username field has text.
            @Override public void afterTextChanged(Editable s) {
                ivClearPhone.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override protected void onResume() {
        // Runs each time the screen comes back. The last username is filled whenever one is
        // stored, and the password only when the remember flag is set.
        super.onResume();
        String username = LocalStorageHelper.getUsername();
        if (!TextUtils.isEmpty(username)) {
            etUsername.setText(username);
            etUsername.setSelection(username.length());
        }
        boolean isRememberPw = LocalStorageUtils.getInstance().getBoolean("is_remember_password", false);
        cbRemeberPassword.setChecked(isRememberPw);
        if (isRememberPw) {
            String password = LocalStorageHelper.getPassword();
            if (!TextUtils.isEmpty(password)) {
                etPassword.setText(password);
                etPassword.setSelection(password.length());
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Each successful return from SettingPhoneAty rechecks the
        // stored bind phone and reopens that screen with vcode_type -2 while it is empty; only
        // then does the main screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SET_BIND_PHONE:

                    if (TextUtils.isEmpty(WCApplication.getUserDetailInstance().bindPhone)) {
                        Intent intent = new Intent(mContext, SettingPhoneAty.class);
                        intent.putExtra("vcode_type", -2);
                        startActivityForResult(intent, REQUEST_SET_BIND_PHONE);
                    } else {
                        toMainActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void toMainActivity() {
        // Restarts push and the chat SDK before opening the main screen, then finishes so that
        // Back does not return to login.
        BaiduPushBase.start(this);//重新启动baidupush
        SDKCoreHelper.init(this);
        Intent intent = new Intent(mContext, MainzActivity.class);
        startActivity(intent);
        finish();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_login_btnLogin:
                login();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.a_login_tvForgetPw:
                // The forgot-password link opens RegisterPhoneAty with action 1.
                Intent intent = new Intent(this, RegisterPhoneAty.class);
                intent.putExtra("action", 1);
                startActivity(intent);
                break;

            case R.id.wx_oauth:

                // The marker under key_kings_wx_bind is written before the install check, so it is
                // set even when WeChat is missing.
                mLocalStorageUtils.setString("key_kings_wx_bind", "TOKEN");

                if (!isWeixinAvilible(mContext)) {
                    Toast.makeText(this, "未安装微信，请先安装微信。", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // WeChat returns the state string in its reply to this request.
                    req.state = "微信登录";
                    api.sendReq(req);
                }

                break;


            default:
                break;
        }
    }

    //判断手机是否有微信
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the name com.tencent.mm; a null list counts as not
        // installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    private void login() {
        // Read now so the saved choice matches the moment login was pressed, even if the box
        // changes before the callbacks run.
        isRember = cbRemeberPassword.isChecked();
        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();
        if (StringHelper.isNullOrWhiteSpace(username)) {
            showShortToast(R.string.login_check_username);
        } else if (StringHelper.isNullOrWhiteSpace(password)) {
            showShortToast("密码不能为空哦~");
        } else {
            // Being offline only shows a toast; the request below is still sent.
            boolean hasNet = isNetworkAvailable(this);
            if (!hasNet) {
                showShortToast(R.string.check_connection);
            }

            // Device string in the form "brand model release", sent with the device registration
            // below.
            final String device = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;

            // First step: token request with grant type "password".
            RetrofitKingsFactory.getKingsLoginApi()
                    .login(username, password, "password")
                    .enqueue(new RetrofitCallBackLogin<LoginInfo>(this, "正在登录") {
                        @Override protected void onSuccess(final LoginInfo loginInfo) {
                            // The access token is stored before the account request is queued.
                            mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);
                            RetrofitKingsFactory.getKingsUserApi()
                                    .account()
                                    .enqueue(new KingsCallBack<User>(LoginzActivity.this, "正在获取个人信息") {
                                        @Override protected void onSuccess(final KingsHttpResponse<User> response) {
                                            // Credentials and login state are saved only when the
                                            // account comes back with code 0 and a body; any other
                                            // reply ends the chain here.
                                            if (response.responseCode == 0 && response.responseObject != null) {
                                                mLocalStorageUtils.setBoolean("is_remember_password", isRember);
                                                if (isRember) {
                                                    LocalStorageHelper.saveUsernameAndPassword(username, password);
                                                } else {
                                                    // Without remember, the username is still saved and
                                                    // the password is passed as null.
                                                    LocalStorageHelper.saveUsernameAndPassword(username, null);
                                                }
                                                LocalStorageHelper.login(loginInfo, response.responseObject);
                                                // The role list is kept on the application as a JSON
                                                // string.
                                                WCApplication.getInstance().setRoleList(GsonHelper.toJson(response.responseObject.roleList));

                                                Map<String, Object> params = new HashMap<>();
                                                params.put("id", LocalStorageHelper.getUserId());
                                                // Third step: registers this device, its description
                                                // and the push channel id for the logged-in user id.
                                                params.put("deviceType", 3);
                                                params.put("device", device);
                                                params.put("baiduChannelId", WCApplication.getBaiDuChannelId());

                                                RetrofitKingsFactory.getKingsUserApi()
                                                        .updateUserLogin(params)
                                                        .enqueue(new KingsCallBack<User>(LoginzActivity.this.mContext, "正在更新信息", false) {
                                                            @Override protected void onSuccess(KingsHttpResponse<User> response) {
                                                                if (response.responseCode == 0) {
                                                                    // 用户详情（学校、手机、昵称）和账号类型
                                                                    HttpHelper.loginp(username, password, WCApplication.getBaiDuChannelId(), new AjaxCallBackString(LoginzActivity.this) {
                                                                        @Override public void onSuccess(String data) {
                                                                            super.onSuccess(data);
                                                                            try {
                                                                                RichHttpResponse<Userbase> base = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Userbase>>() {}.getType());
                                                                                // Only when this last step returns code 0 are the
                                                                                // detail and type saved and the main screen opened;
                                                                                // otherwise its message is shown.
                                                                                if (base.ResponseCode == 0) {
                                                                                    WCApplication.saveUserDetail(base.ResponseObject.userDetail);
                                                                                    WCApplication.setBindType(String.valueOf(base.ResponseObject.type));
                                                                                    toMainActivity();
                                                                                } else {
                                                                                    showShortToast(base.ResponseResult);
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                // A parse failure is only printed, and the user
                                                                                // stays on the login screen.
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    showShortToast(response.responseResult);
                                                                }

                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Returns true only when an active network exists that is connected and in the CONNECTED
        // state; a missing ConnectivityManager counts as offline.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


}
