/*
 * Fragment that collects a new six-digit payment password in one of two modes, chosen by the
 * action argument. In a_set_pay_password mode the old-password row is hidden and the value goes to
 * the wallet API's reset call. In a_reset_pay_password mode the old password is shown, required,
 * and sent with the new one to the update call. After a success response code it sends the host a
 * URI tagged CLASS_NAME with the action, which the host answers by finishing.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;

import dev.util.StringHelper;
import dev.widget.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

public class WalletPasswordResetFrg extends SuperFragment {
    public static final String CLASS_NAME = "WalletPasswordResetFrg";

    private Button btnNext;
    private Unbinder unbinder;
    private GridPasswordView gpvOld;
    private TextView tvOld;
    private GridPasswordView gpvNew;
    private GridPasswordView gpvNewRepeat;


    /**
     * Verification code handed over by the auth fragment in set mode; it is not assigned in reset
     * mode.
     */
    private String authCode;
    /**
     * Mode string read from the arguments; onClick branches on it, and the success callbacks send
     * it back to the host.
     */
    private String action;
    private Uri.Builder uriBuilder;

    public static WalletPasswordResetFrg newInstance() {
        return new WalletPasswordResetFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_wallet_password_reset, null);

        // Binding wires the @OnClick handler to the button, while the views themselves are looked
        // up with findViewById below.
        unbinder = ButterKnife.bind(this, root);

        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);

        btnNext = (Button) root.findViewById(R.id.v_common_button_btnOK);
        tvOld = (TextView) root.findViewById(R.id.f_wallet_password_reset_tvOld);
        gpvOld = (GridPasswordView) root.findViewById(R.id.f_wallet_password_reset_gpvOld);
        gpvNew = (GridPasswordView) root.findViewById(R.id.f_wallet_password_reset_gpvNew);
        gpvNewRepeat = (GridPasswordView) root.findViewById(R.id.f_wallet_password_reset_gpvNewRepeat);

        // The host sets arguments before committing the transaction, so they are available here;
        // without an action, both old-password views keep their layout visibility.
        mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("action")) {
            action = mBundle.getString("action");
            switch (action) {
                case "a_set_pay_password":
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        authCode = bundle.getString("vcode");
                    }
                    gpvOld.setVisibility(View.GONE);
                    tvOld.setVisibility(View.GONE);
                    btnNext.setText("设置密码");
                    break;
                case "a_reset_pay_password":
                    gpvOld.setVisibility(View.VISIBLE);
                    tvOld.setVisibility(View.VISIBLE);
                    btnNext.setText("重置密码");
                    break;
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.v_common_button_btnOK})
    public void onClick() {

        String valueNew = gpvNew.getPassWord();
        String valueNewRepeat = gpvNewRepeat.getPassWord();

        if (!StringHelper.isNullOrEmpty(valueNew) && !StringHelper.isNullOrEmpty(valueNewRepeat)) {
            if (StringHelper.isNum(valueNew, 6) && StringHelper.isNum(valueNewRepeat, 6)) {
                if (valueNew.equals(valueNewRepeat)) {
                    // Validation runs empty, six digits, match, then the mode-specific step. For
                    // example new "123456" with repeat "123465" stops at the match check.
                    switch (action) {
                        case "a_set_pay_password":
                            setPassword(valueNew, authCode);
                            break;
                        case "a_reset_pay_password":
                            String valueOld = gpvOld.getPassWord();
                            // In reset mode the old password must also be six digits, checked only
                            // after the new values pass, so a bad old value gets its own toast.
                            if (!StringHelper.isNullOrEmpty(valueOld) && StringHelper.isNum(valueOld, 6)) {
                                resetPassword(valueOld, valueNew);
                            } else {
                                showShortToast("请输入旧密码");
                            }
                            break;
                    }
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


    private void resetPassword(String oldPassword, String newPassword) {

        Map<String,Object> params = new HashMap<>();
        // The update request carries both new and old password keys, whereas the set path sends
        // only the new password.
        params.put("password",newPassword);
        params.put("oldPassword", oldPassword);

        RetrofitKingsFactory
                .getKingsWalletApi()
                .updatePassword(params)
                .enqueue(new KingsCallBack(mContext,"正在重置...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if (response.responseCode == 0) {
                            showShortToast("支付密码重置成功!");

                            // clearQuery keeps a single action value in the reused builder, even
                            // if a success callback fires again.
                            uriBuilder.clearQuery().appendQueryParameter("action", action);
                            mListener.onFragmentInteraction(uriBuilder.build());
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

    private void setPassword(String password, String authcode) {

        Map<String,Object> params = new HashMap<>();
        params.put("password",password);

        RetrofitKingsFactory
                .getKingsWalletApi()
                .resetPassword(params)
                .enqueue(new KingsCallBack(mContext,"正在重置...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        // Success handling matches resetPassword: a toast, then a host
                        // notification, which closes the activity.
                        if (response.responseCode == 0) {
                            showShortToast("支付密码重置成功!");

                            uriBuilder.clearQuery().appendQueryParameter("action", action);
                            mListener.onFragmentInteraction(uriBuilder.build());
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }
}
