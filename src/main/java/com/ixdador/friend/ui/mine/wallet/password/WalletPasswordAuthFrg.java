/*
 * Fragment that verifies an SMS code before a payment password is set. It shows the stored user's
 * phone and enables the next button once the code grid reports finished input. On click it checks
 * the code with the server; on success it sends the host a URI tagged with CLASS_NAME that carries
 * the code as vcode. The resend label requests a fresh code and starts a TimeCount countdown,
 * which is cancelled when the view is destroyed.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.TimeCount;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;

import dev.util.StringHelper;
import dev.widget.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

public class WalletPasswordAuthFrg extends SuperFragment implements View.OnClickListener {
    /**
     * Built once per view with its fragment part set to CLASS_NAME, so the host can tell which
     * fragment sent the URI.
     */
    private Uri.Builder uriBuilder;
    public static final String CLASS_NAME = "WalletPasswordAuthFrg";
    private TextView tvResend;
    private GridPasswordView gpvCode;
    private TimeCount timeCount;
    private Button btnNext;
    /**
     * Copy of the entered code, kept so the async success callback can append it to the URI.
     */
    protected String authCode;

    public static WalletPasswordAuthFrg newInstance() {
        return new WalletPasswordAuthFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_wallet_password_vcode, null);

        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        btnNext = (Button) root.findViewById(R.id.v_common_button_btnOK);
        btnNext.setText("下一步");
        btnNext.setEnabled(false);
        tvResend = (TextView) root.findViewById(R.id.f_wallet_password_tvResend);
        TextView tvPhoneNum = (TextView) root.findViewById(R.id.f_wallet_password_tvPhoneNum);
        tvPhoneNum.setText(LocalStorageHelper.getUser().phone);
        btnNext.setOnClickListener(this);
        tvResend.setOnClickListener(this);

        gpvCode = (GridPasswordView) root.findViewById(R.id.f_wallet_password_gpvVcode);
        // Digits are shown rather than masked, since the input is a verification code, not a
        // password.
        gpvCode.setPasswordVisibility(true);
        gpvCode.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // onInputFinish fires when the grid is complete; the empty check keeps the button
                // disabled if an empty value is reported.
                if (StringHelper.isNullOrEmpty(psw)) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }
        });

        // Constructed with 60000 ms total and 1000 ms interval and bound to the resend label; it
        // is started only after a successful resend.
        timeCount = new TimeCount(60000, 1000, tvResend);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the countdown from updating the resend label after the view is gone.
        timeCount.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_button_btnOK:

                authCode = gpvCode.getPassWord();

                // Only a four-digit numeric code is sent. It is parsed to an int, so "0123" goes
                // out as the number 123.
                if (StringHelper.isNum(gpvCode.getPassWord(), 4)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", LocalStorageHelper.getUser().phone);
                    // The same type value 3 is used when sending and when checking the code in
                    // this flow.
                    params.put("type", 3);
                    params.put("code", Integer.parseInt(gpvCode.getPassWord()));

                    RetrofitKingsFactory
                            .getKingsAuthCodeApi()
                            .checkAuthCode(params)
                            .enqueue(new KingsCallBack<String>(mContext, "正在验证...") {
                                @Override
                                protected void onSuccess(KingsHttpResponse<String> response) {
                                    // Only response code 0 moves the host on; any other code
                                    // leaves the user on this page.
                                    if (response.responseCode == 0) {
                                        uriBuilder.appendQueryParameter("vcode", authCode);
                                        mListener.onFragmentInteraction(uriBuilder.build());
                                    }
                                }
                            });
                } else {
                    showShortToast("请输入正确的验证码");
                }
                break;
            case R.id.f_wallet_password_tvResend:
                Map<String, Object> params = new HashMap<>();
                params.put("phone", LocalStorageHelper.getUser().phone);
                params.put("type", 3);

                RetrofitKingsFactory
                        .getKingsAuthCodeApi()
                        .sendAuthCode(params)
                        .enqueue(new KingsCallBack(mContext) {
                            @Override
                            protected void onSuccess(KingsHttpResponse response) {
                                if (response.responseCode == 0) {
                                    // The countdown starts only after the server confirms sending,
                                    // so a failed request leaves the resend label as it was.
                                    timeCount.start();
                                    showShortToast("验证码已成功发送至" + LocalStorageHelper.getUser().phone);
                                } else {
                                    showShortToast(response.responseResult);
                                }
                            }
                        });
                break;
        }
    }
}
