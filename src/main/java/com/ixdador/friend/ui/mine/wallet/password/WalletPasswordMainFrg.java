/*
 * Entry fragment of the payment password flow, offering reset and forgot options through
 * ButterKnife click bindings. Reset at once sends the host a URI tagged CLASS_NAME with action
 * a_reset_pay_password. Forgot first requests an SMS code, and only after a success response sends
 * action a_set_pay_password, so the auth fragment opens with a code already sent.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;

import java.util.HashMap;
import java.util.Map;

public class WalletPasswordMainFrg extends SuperFragment {
    private Uri.Builder uriBuilder;
    public static final String CLASS_NAME = "WalletPasswordMainFrg";
    private String mArgument;
    private Unbinder unbinder;

    public static WalletPasswordMainFrg newInstance() {
        return new WalletPasswordMainFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_wallet_password_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here rather than in doOnCreateView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // mBundle comes from the parent fragment class; the host's action argument is copied only
        // when present.
        if(mBundle != null){
            if(mBundle.containsKey("action")){
                mArgument = mBundle.getString("action");
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.f_wallet_password_llReset})
    public void resetPassword(){
        // clearQuery drops the action from an earlier click, because the same builder is reused
        // and appending alone would pile up several action values.
        uriBuilder.clearQuery().appendQueryParameter("action","a_reset_pay_password");
        mListener.onFragmentInteraction(uriBuilder.build());

    }

    @OnClick({R.id.f_wallet_password_llForget})
    public void forgetPassword(){
        Map<String, Object> params = new HashMap<>();
        params.put("phone", LocalStorageHelper.getUser().phone);
        params.put("type", 3);

        RetrofitKingsFactory
                .getKingsAuthCodeApi()
                .sendAuthCode(params)
                .enqueue(new KingsCallBack(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if(response.responseCode == 0){

                            // The host is notified only inside the success callback, so a failed
                            // send keeps the user here and shows the server's message instead.
                            uriBuilder.clearQuery().appendQueryParameter("action","a_set_pay_password");
                            mListener.onFragmentInteraction(uriBuilder.build());

                            showShortToast("验证码已成功发送至" + LocalStorageHelper.getUser().phone);
                        }else{
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

}
