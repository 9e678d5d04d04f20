/*
 * Verification code step: shows the phone number it was given, takes the code the user enters,
 * resends it with a countdown, and checks it with the server. The vcode_type and phone arguments
 * arrive in mBundle and feed both server calls. After a successful check it reports the phone and
 * code to the host through mListener as a Uri marked with CLASS_NAME. The countdown and the view
 * bindings are released in onDestroyView.
 */
package com.ixdador.friend.ui.mine.setting;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.TimeCount;
import com.ixdador.friend.ui.SuperFragment;

import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.widget.gridpasswordview.GridPasswordView;

import org.json.JSONException;

/**
 * 输入验证码
 */

public class SettingInputVcodeFrg extends SuperFragment {
    /**
     * Set as the Uri fragment of each result this step sends, to mark where the result came from.
     */
    public static final String CLASS_NAME = "SettingInputVcodeFrg";
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.gpv_vcode)
    GridPasswordView gpvVcode;

    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.bt_next)
    Button btNext;

    private Unbinder unbinder;
    private TimeCount timeCount;
    private Uri.Builder uriBuilder;
    /**
     * Code purpose sent with both requests; it stays 0 when vcode_type is absent.
     */
    private int action;
    private String phoneNumber;

    public static SettingInputVcodeFrg newInstance() {
        return new SettingInputVcodeFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_input_vcode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to happen before the argument handling and listeners below touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);

        if (mBundle.containsKey("vcode_type")) {
            action = mBundle.getInt("vcode_type", 0);
        }

        // Without a phone argument, phoneNumber stays null and the label keeps its layout text.
        if (mBundle.containsKey("phone")) {
            phoneNumber = mBundle.getString("phone", null);
            tvPhone.setText(phoneNumber);
        }

        gpvVcode.setPasswordVisibility(true);
        gpvVcode.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // The button is enabled when input finishes, and onClick still checks the code
                // again before sending it.
                btNext.setEnabled(!TextUtils.isEmpty(psw));
            }
        });

        // Built with 60000 ms total and a 1000 ms step for tvResend, but started only after a
        // resend succeeds.
        timeCount = new TimeCount(60000L, 1000L, tvResend);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The countdown is cancelled before unbinding so it stops acting on tvResend once the view
        // is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.tv_resend)
    public void reSend() {
        HttpHelper.sendAuthcode(phoneNumber, action, new AjaxCallBackString(mContext, "重新发送中...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // A JSONException is printed and any other exception is ignored, so a bad response
                // leaves the screen as it was.
                try {
                    final RichHttpResponse response = GsonHelper.fromJson(data, RichHttpResponse.class);
                    if (response != null) {
                        // Response code 8000 ends handling silently, with no toast and no
                        // countdown.
                        if (response.ResponseCode == 8000) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response.ResponseResult)) {
                            showShortToast(response.ResponseResult);
                        }
                        // Only code 0 starts the countdown; a non-empty message is shown first
                        // whatever the code.
                        if (response.ResponseCode == 0) {
                            timeCount.start();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    // 不处理
                }
            }
        });
    }

    @OnClick(R.id.bt_next)
    public void onClick() {
        final String vCode = gpvVcode.getPassWord();
        // The code is sent only when StringHelper.isNum accepts it with the argument 4; otherwise
        // the user is asked to enter it again.
        if (!StringHelper.isNum(vCode, 4)) {
            showShortToast("请输入正确的验证码");
        } else {
            HttpHelper.checkAuthcode(vCode, phoneNumber, action, new AjaxCallBackString(mContext, "正在验证...") {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        final RichHttpResponse response = (RichHttpResponse) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse>() {
                        }.getType());
                        if (response != null) {
                            if (response.ResponseCode == 8000) {
                                return;
                            }
                            // A non-zero code shows the server's message and keeps the user on
                            // this step.
                            if (response.ResponseCode != 0) {
                                showShortToast(response.ResponseResult);
                            } else {
                                // clearQuery drops the parameters of an earlier success, so the
                                // Uri never carries them twice. Example: phone P and code 1234
                                // build ?phone=P&vcode=1234#SettingInputVcodeFrg.
                                uriBuilder.clearQuery().appendQueryParameter("phone", phoneNumber)
                                        .appendQueryParameter("vcode", vCode);
                                mListener.onFragmentInteraction(uriBuilder.build());
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        // 不处理
                    }
                }
            });
        }
    }
}
