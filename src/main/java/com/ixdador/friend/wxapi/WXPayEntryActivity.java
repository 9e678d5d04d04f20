/*
 * Shows the outcome of a WeChat payment: onResp stores the SDK's response code, and onResume turns
 * it into a success or failure screen. On success it also asks the server to confirm the payment
 * for an id saved in preferences. On confirmation, it upgrades a plain user role to parent in the
 * stored user.
 */
package com.ixdador.friend.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.ReturnInfomation;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends SuperFragmentActivity implements IWXAPIEventHandler, View.OnClickListener {
    private IWXAPI api;
    /**
     * Starts at 0, which onResume treats as success, until onResp stores the SDK's errCode.
     */
    private int resuletCode;
    private ImageView ivResult;
    private TextView tvResult;
    private Button btnToWallet;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_wxpayentry);
       initTitleBar("微信支付");
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Dispatched before the views are looked up, which works because onResp only records the
        // code and touches no view.
        api.handleIntent(getIntent(), this);

        btnToWallet = (Button) findViewById(R.id.bt_to_wallet);
        ivResult = (ImageView) findViewById(R.id.iv_result);
        tvResult = (TextView) findViewById(R.id.tv_result);

        btnToWallet.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the server check repeats each time, and the success screen is
        // shown without waiting for it. The id is an empty string when none was saved.
        if (resuletCode == 0) {
            SharedPreferences sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
            String id = sharedPreferences.getString("id", "");
            getWxPayResult(id);
            ivResult.setImageResource(R.drawable.ic_pay_success);
            tvResult.setText("操作成功!");
        } else {
            ivResult.setImageResource(R.drawable.ic_pay_fail);
            tvResult.setTextColor(getResources().getColor(R.color.bg_red));
            tvResult.setText("操作失败!");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        resuletCode = resp.errCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_to_wallet:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 检验徐微信支付是否成功
     */
    private void getWxPayResult(String id) {
        RetrofitKingsFactory.getKingsTicketApi().getWxPayResult(id).enqueue(new KingsCallBack<ReturnInfomation>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<ReturnInfomation> response) {
                if (response.responseCode == 0) {
                    User user = LocalStorageHelper.getUser();
                    // Only the first role is checked, so roles must be non-empty; a ROLE_USER
                    // there becomes ROLE_PARENT and is saved, and any other role is left alone.
                    if (user.roles[0].equals("ROLE_USER")) {
                        user.roles[0] = "ROLE_PARENT";
                        LocalStorageHelper.setUser(user);
                    }
                }
            }
        });
    }
}
