/*
 * Entry screen offering normal login, registration, QQ sign-in and a web help page. afterCreate
 * creates the Tencent SDK instance and a single BaseUiListener, then sends all three button taps
 * to BtnClick. The QQ login result comes back through onActivityResult, where it is handed to the
 * SDK with that same listener. On success the listener stores the openid and access token on the
 * SDK instance and requests the user profile, which is only logged. No navigation follows a QQ
 * sign-in.
 */
package com.ixdador.friend.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.ui.login.RegistInformationActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppActivity {
    /**
     * Intent extra key that tells RegistInformationActivity which flow to run; the ACTION_ values
     * below are its values.
     */
    public static final String ACTIVITY_ACTION = "activity_action";

    public static final int ACTION_REGISTER = 0;
    public static final int ACTION_FORGET = 1;
    public static final int ACTION_RESET = 2;
    public static final int ACTION_CHECK = 3;

    //我们应用的appid
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    //定义日志TAG
    private static final String TAG = "WelcomeActivity";
    //Tencent是整个sdk的入口
    private Tencent mTencent;
    //用户信息
    private UserInfo mUserInfo;
    /**
     * The same instance is given to login and to the result handlers, so the authorization outcome
     * reaches one place.
     */
    private BaseUiListener mIUiListener;


    @Override
    protected int getResourceId() {
        return R.layout.a_welcome;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        //4.4及以上版本开启
        if (Build.VERSION.SDK_INT >= 19) {
            // With a translucent status bar, the layout can draw beneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //sdk的入口
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        //初始化监听器，这里会监听授权的成功还是失败进行操作
        mIUiListener = new BaseUiListener();
        // One listener serves all three buttons, and BtnClick tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnClick(v);
            }
        };

        findViewById(R.id.btnLogin).setOnClickListener(listener);
        findViewById(R.id.btnRegister).setOnClickListener(listener);
        findViewById(R.id.qq).setOnClickListener(listener);
    }

    public void BtnClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // The login button opens MainzActivity directly; no credentials are checked here.
                Intent intentLogin = new Intent(this, MainzActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.btnRegister:
                Intent intent = new Intent(this, RegistInformationActivity.class);
                // Only ACTION_REGISTER is used on this screen.
                intent.putExtra(ACTIVITY_ACTION, ACTION_REGISTER);
                startActivity(intent);
                break;
            case R.id.qq:
                //第二个参数是所要请求的权限列表
                //第三个参数：mIUiListener回调对象用于接收授权结果
                mTencent.login(this, "all", mIUiListener);
                break;
        }

    }


    /**
     * 当自定义的监听器实现IUiListener接口后，必须要实现接口的三个方法
     * < br> * 1、onComplete 回调成功时的调用
     * < br> * 2、onError 回调失败时调用
     * < br> * 3、onCancel 取消时的调用
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(WelcomeActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            Log.v(TAG, "-------------");

            // getString throws JSONException when a key is missing. The catch then skips storing
            // the token and the profile request, after the success toast has already shown.
            JSONObject obj = (JSONObject) response;
            try {
                String openid = obj.getString("openid");
                //授权的令牌access_token及其过期时间expires_in
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                // The openid and token must be set before getQQToken, so the UserInfo built below
                // carries them.
                mTencent.setOpenId(openid);
                mTencent.setAccessToken(accessToken, expires);

                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);


                // The profile result is only logged; nothing is stored or shown to the user.
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.e(TAG, "登录成功"+response.toString());
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e(TAG, "登录失败"+uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(WelcomeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(WelcomeActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, and then the SDK gets it through mIUiListener.
        super.onActivityResult(requestCode, resultCode, data);

        //把授权结果交给SDK处理
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, mIUiListener);
        }
    }

    @OnClick(R.id.register_yhxy)
    public void onClick() {
        // The URL is the web base address plus a fixed help page path, passed with a title to the
        // web view screen.
        Intent intent = new Intent(mContext, SuperWebAty.class);
        intent.putExtra("title", "亦信快速登录手册");
        intent.putExtra("url", HttpHelperBase.getHttpUrlBaseWeb() + "about/Android_login.html");
        startActivity(intent);
    }
}
