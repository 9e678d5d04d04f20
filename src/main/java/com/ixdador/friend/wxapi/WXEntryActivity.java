/*
 * Receives the WeChat SDK's results for login and share requests and routes them. A successful
 * login yields an auth code. In bind mode the code is bound to the signed-in account; otherwise
 * the server exchanges it for an openid and access token. Those lead either to binding a phone
 * account and then logging in, or straight to a login that stores the app token, loads the user
 * and opens the main screen. A successful share, from WeChat or through the QQ listener, reports a
 * gold change keyed by the static shareFrom value. Every response finishes the activity, while the
 * network callbacks it started complete later.
 */
package com.ixdador.friend.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBackWxLogin;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.login.WxRegisterActivity;
import com.ixdador.friend.ui.login.entity.WXBaseRespEntity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.vise.log.ViseLog;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends SuperFragmentActivity implements IWXAPIEventHandler {
    private final static int RETURN_MSG_TYPE_LOGIN = 1;  //登录
    private final static int RETURN_MSG_TYPE_SHARE = 2;  //分享
    /**
     * Created in doOnCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    public static int shareFrom; //表示哪个界面分享成功，1为应用界面，2为新闻，3为经验,4为视频

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Passes this activity as the handler, so the launching intent's result is dispatched to
        // onResp.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result = null;
        // Each branch picks a log message by request type and then finishes; any type other than
        // login is treated as a share.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    result = "wx登录被拒绝";
                } else {
                    result = "wx分享被拒绝";
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    result = "wx登录被取消";
                } else {
                    result = "wx分享被取消";
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    // The response is serialised and re-parsed with fastjson to read it as
                    // WXBaseRespEntity, which supplies the auth code.
                    WXBaseRespEntity entity = JSON.parseObject(JSON.toJSONString(resp), WXBaseRespEntity.class);
                    result = "wx登录成功";

                    //授权绑定
                    String bindMode = LocalStorageHelper.getWxOptare();
                    // The stored mode must be non-null; exactly "BIND" binds the code to the
                    // signed-in account, and any other value goes through the code exchange.
                    if (bindMode.equals("BIND")) {
                        bindWx(entity.getCode());
                    } else {
                        getCode(entity.getCode());
                    }

                } else {
                    goldChanged();
                    result = "wx分享成功";
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                }
                // finish() runs right after the requests are enqueued; their callbacks arrive
                // later, asynchronously.
                finish();
                break;
            default:
                if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    result = "wx登录，未知错误";
                } else {
                    result = "wx分享，未知错误";
                }
                finish();
                break;
        }
        // The result is only logged; apart from the share toast, nothing is shown to the user
        // here.
        ViseLog.d(result);
    }

    /**
     * Exchanges an auth code through the server for a JSON string holding openid and access_token,
     * stores both, then binds or logs in. Both keys must be present, since toString is called on
     * each lookup.
     */
    public void getCode(String code) {
        RetrofitKingsFactory.getKingsWxLoginApi().getWxCode(code).enqueue(new KingsCallBack<String>(this) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                if (response.responseCode == 0) {
                    String bindMode = LocalStorageHelper.getWxOptare();
                    JSONObject jsonobject = JSONObject.parseObject(response.responseObject);
                    String openid = jsonobject.get("openid").toString();
                    String access_token = jsonobject.get("access_token").toString();
                    mLocalStorageUtils.setString("key_kings_openid", openid);
                    mLocalStorageUtils.setString("key_kings_wx_access_token", access_token);
                        // Only "NOBIND" takes the bind-then-login path; any other stored mode logs
                        // in directly.
                        if (bindMode.equals("NOBIND")) {
                            bindWithout(access_token, openid);
                        } else {
                            wxLogin(access_token, openid);
                        }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });

    }

    /**
     * Two-step login: the WeChat token and openid obtain an app access token, which is stored
     * before account() is requested. The returned user and the login info are then saved together
     * and the main screen is opened. When there is no access token, the user is sent to
     * registration instead.
     */
    public void wxLogin(final String access_token, final String openid) {
        RetrofitKingsFactory.getKingsWxLoginApi().weChatLogin(access_token, openid).enqueue(new RetrofitCallBackWxLogin<LoginInfo>(this) {
            @Override
            protected void onSuccess(final LoginInfo loginInfo) {
                mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);
                RetrofitKingsFactory.getKingsUserApi().account().enqueue(new KingsCallBack<User>(WXEntryActivity.this) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<User> response) {
                        if (response.responseCode == 0) {
                            LocalStorageHelper.login(loginInfo, response.responseObject);
                            Intent intent1 = new Intent(mContext, MainzActivity.class);
                            startActivity(intent1);
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
            }
            @Override
            public void onNoAccessToken() {
                showShortToast("未授权");
                Intent intent = new Intent(mContext, WxRegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    public void bindWx(final String code) {  //已有账号绑定微信
        // On success the stored user's openid field is set and saved; the server's message is
        // toasted in both outcomes.
        RetrofitKingsFactory.getKingsHomeApi().wxBind(code).enqueue(new KingsCallBack<String>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                if (response.responseCode == 0) {
                    User user = LocalStorageHelper.getUser();
                    user.openid = "openid";
                    LocalStorageHelper.setUser(user);
                    showShortToast(response.responseResult);
                } else {
                    showShortToast(response.responseResult);
                }

            }
        });
    }

    public void bindWithout(final String access_token, final String openid) { //手机快速登录绑定微信
        // Sends the stored phone and captcha. The captcha must be a numeric string, or
        // Integer.parseInt throws before any request is made. Only after the server confirms the
        // binding does it call wxLogin with the same token and openid.
        String phone = LocalStorageHelper.getWxPhone();
        String code = LocalStorageHelper.getWxCode();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", Integer.parseInt(code));

        RetrofitKingsFactory.getKingsWxRegisterApi().bindWithout(map).enqueue(new KingsCallBack<String>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                if (response.responseCode == 0) {
                    wxLogin(access_token, openid);
                    showShortToast("绑定成功");
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }


    /**
     * Maps shareFrom to a gold change type: 1 to SAPP, 2 to SNEWS, 3 to SEXP, and any other value,
     * including the default 0, to SVDO. For example, shareFrom 2 sends SNEWS. The server's reply
     * is ignored, and being static lets the QQ listener call it.
     */
    public static void goldChanged() {
        String type;
        if (shareFrom == 1) {
            type = "SAPP";
        } else if (shareFrom == 2) {
            type = "SNEWS";
        } else if (shareFrom == 3) {
            type = "SEXP";
        } else {
            type = "SVDO";
        }
        RetrofitKingsFactory.getKingsUserApi().goldChange(type).enqueue(new KingsCallBack(WCApplication.getInstance()) {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
            }
        });
    }

    /**
     * Static listener for QQ shares; only completion acts, awarding gold for the current shareFrom
     * and toasting through the application context because no activity is held.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            //金币数量变化 1为应用，2为新闻,3为经验
            goldChanged();
            Toast.makeText(WCApplication.getInstance(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError error) {

        }
    };

}
