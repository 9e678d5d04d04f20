/*
 * Screen where the user sets a first wallet payment password. The button handler reads two grid
 * inputs and checks that both are filled, six digits and equal. Only then does it post the value
 * through the wallet API's password update call. On success it opens the wallet screen and closes
 * itself; on a non-zero response code it shows the server's message instead.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;

import dev.util.StringHelper;
import dev.widget.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包初始密码设置页面
 */
public class WalletFirstPasswordActivity extends SuperFragmentActivity {


    /**
     * Grid fields bound by ButterKnife from the layout returned by getResourceId; the first holds
     * the new password, the second its repeat.
     */
    @BindView(R.id.f_wallet_password_reset_gpvNew)
    GridPasswordView fWalletPasswordResetGpvNew;
    @BindView(R.id.f_wallet_password_reset_gpvNewRepeat)
    GridPasswordView fWalletPasswordResetGpvNewRepeat;

    @Override
    protected int getResourceId() {
        return R.layout.a_wallet_first_password;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("设置初始密码");
    }

    /**
     * Checks run in the order empty, six digits, match, so one toast names the first rule that
     * failed. For example "12345" typed in both fields passes the empty check but fails the
     * digit-count check, showing the six-digit prompt.
     */
    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {
        String valueNew = fWalletPasswordResetGpvNew.getPassWord();
        String valueNewRepeat = fWalletPasswordResetGpvNewRepeat.getPassWord();

        if (!StringHelper.isNullOrEmpty(valueNew) && !StringHelper.isNullOrEmpty(valueNewRepeat)) {
            if (StringHelper.isNum(valueNew, 6) && StringHelper.isNum(valueNewRepeat, 6)) {
                if (valueNew.equals(valueNewRepeat)) {
                    setPassword(valueNew);
                } else {
                    showShortToast("重复输入的密码不同");
                }
            } else {
                showShortToast("请输入6位数字密码");
            }
        } else {
            showShortToast("请输入新密码");
        }

    }

    private void setPassword(String password) {

        // Only the new password is sent; no old-password key is added here, unlike the reset flow.
        Map<String,Object> params = new HashMap<>();
        params.put("password",password);

        RetrofitKingsFactory
                .getKingsWalletApi()
                .updatePassword(params)
                .enqueue(new KingsCallBack(mContext,"正在设置...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        // A response code of 0 means success; any other code shows responseResult
                        // as the toast text.
                        if (response.responseCode == 0) {
                            showShortToast("设置成功");
                            // finish() after opening the wallet screen removes this page, so going
                            // back does not return to it.
                            startActivity(WalletAty.class);
                            finish();
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }
}
