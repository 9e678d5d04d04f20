/*
 * Collects a new phone number, checks it, and asks the server to send a verification code for the
 * chosen type. The Next button is enabled only while the field has text. A click validates the
 * format and rejects the number already stored for type 4 or 2. If the server accepts, the number
 * is sent to the host as a query parameter on a Uri named by CLASS_NAME, and the host then opens
 * code entry.
 */
package com.ixdador.friend.ui.mine.setting;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragment;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import org.json.JSONException;

public class SettingPhoneNumFrg extends SuperFragment {
    public static final String CLASS_NAME = "SettingPhoneNumFrg";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_notice_message)
    TextView tvNoticeMessage;
    private Uri.Builder uriBuilder;
    private int vcodeType;
    private Unbinder unbinder;

    public static SettingPhoneNumFrg newInstance() {
        return new SettingPhoneNumFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_input_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The builder is reused for every attempt, which is why the success branch clears its
        // query before adding the phone.
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // A missing key leaves vcodeType at 0, so neither duplicate check below applies and 0 is
        // sent to the server.
        if (mBundle != null && mBundle.containsKey("vcode_type"))
            vcodeType = mBundle.getInt("vcode_type", -1);

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only emptiness is tested here. The mobile-number format is checked on click, so "12"
            // enables the button but is rejected by the toast.
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (StringHelper.isNullOrEmpty(phone)) {
                    btNext.setEnabled(false);
                } else {
                    btNext.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.bt_next)
    public void onClick() {
        final String phone = etPhone.getText().toString();
        // The format check runs first, so an invalid number never reaches the duplicate checks or
        // the network.
        if (!StringHelper.isMobileNo(phone)) {
            showShortToast("请输入正确的手机号码!");
        } else if (vcodeType == 4 && !TextUtils.isEmpty(WCApplication.getUserDetailInstance().getPhone()) && WCApplication.getUserDetailInstance().getPhone().equals(phone)) {
            showShortToast("您已绑定该号码!");
        } else if (vcodeType == 2 && !TextUtils.isEmpty(WCApplication.getUserDetailInstance().bindPhone) && WCApplication.getUserDetailInstance().bindPhone.equals(phone)) {
            showShortToast("您已绑定该号码!");
        } else {
            // vcodeType is passed along so the server sends the code for the matching number kind.
            HttpHelper.sendAuthcode(phone, vcodeType, new AjaxCallBackString(mContext, "正在发送验证码...") {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        RichHttpResponse ht = (RichHttpResponse) GsonHelper.fromJson(t, new TypeToken<RichHttpResponse>() {
                        }.getType());
                        if (ht != null) {
                            String msg = ht.ResponseResult;
                            // Only 0 moves forward. 8000 is silent, -5 shows the server's message,
                            // and any other code does nothing visible.
                            switch (ht.ResponseCode) {
                                case 0:
                                    // Without clearQuery, a second success would produce
                                    // phone=a&phone=b. Uses the phone captured at click time, not
                                    // the field's current text.
                                    uriBuilder.clearQuery().appendQueryParameter("phone", phone);
                                    mListener.onFragmentInteraction(uriBuilder.build());
                                    break;
                                case 8000:
                                    break;
                                case -5:
                                    showShortToast(msg);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("发送验证码失败，请重试!");
                    }
                }
            });
        }
    }
}
