/*
 * Shows whether the stored user has an openid and lets the user bind or unbind it. Binding writes
 * a "BIND" flag to local storage and sends a SendAuth request with the snsapi_userinfo scope; this
 * activity handles no result. Instead, onResume re-reads the stored user and updates the label.
 * Unbinding calls the unBind API and clears openid locally only when the reply code is 0.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.login.LoginzActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxBindActivity extends AppActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    private IWXAPI api;
    /**
     * Re-read on each click because the stored openid can change while this screen is paused.
     */
    String openid;

    @Override
    protected int getResourceId() {
        return R.layout.a_wx_bindorunbind;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("绑定第三方");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // onResume runs right after this as well, so on first display the label is set twice from
        // the same stored value.
        openid = LocalStorageHelper.getUser().openid;
        if (openid != null) {
            tvStatus.setText("解绑");
        }else {
            tvStatus.setText("未绑定");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        tvStatus.setText(LocalStorageHelper.getUser().openid != null ? "解绑" : "未绑定");
    }

    @OnClick(R.id.bt_bindwx)
    public void onViewClicked() {
        openid = LocalStorageHelper.getUser().openid;
        if (openid != null) {
            unBindWx();
        }else {
            // The flag is stored before the install check, so it is written even when the toast
            // below is shown instead of a request.
            mLocalStorageUtils.setString("key_kings_wx_bind","BIND");
            if (LoginzActivity.isWeixinAvilible(mContext)) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "微信登录";
                api.sendReq(req);
                // The label follows the stored openid once this screen resumes.
            } else {
                Toast.makeText(this, "未安装微信，请先安装微信。", Toast.LENGTH_LONG).show();
            }

        }
    }

    public void unBindWx(){
        RetrofitKingsFactory.getKingsAuthCodeApi().unBind().enqueue(new KingsCallBack<String>(mContext, "正在解除绑定") {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                // Only code 0 clears the local openid and resets the label; any other code keeps
                // the binding and just shows the server's message.
                if (response.responseCode == 0){
                    User user = LocalStorageHelper.getUser();
                    user.openid = null;
                    LocalStorageHelper.setUser(user);
                    showShortToast(response.responseResult);
                    tvStatus.setText("未绑定");
                }else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }
}
