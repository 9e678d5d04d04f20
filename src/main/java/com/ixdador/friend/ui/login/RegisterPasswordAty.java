/*
 * Shows a password form set up for one of three modes read from the "action" extra and, in reset
 * mode, submits the new password for the phone that was passed in. init hides or shows the
 * old-password row and the agreement row and sets the title and button text for the mode. A button
 * click checks both password fields and, for action 1, calls forgetPassword. On success that call
 * closes the phone and login screens, opens the reset-success screen and finishes this one.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.app.DevActivityManager;
import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置或重置密码
 *
 */

public class RegisterPasswordAty extends SuperFragmentActivity {
    @BindView(R.id.a_register_password_etOldPassword)
    EditText aRegisterPasswordEtOldPassword;
    @BindView(R.id.a_register_password_llOldPassword)
    LinearLayout aRegisterPasswordLlOldPassword;
    @BindView(R.id.a_register_password_llAgreement)
    LinearLayout aRegisterPasswordLlAgreement;
    @BindView(R.id.v_common_button_btnOK)
    Button vCommonButtonBtnOK;
    @BindView(R.id.a_register_password_etPassword)
    EditText aRegisterPasswordEtPassword;
    @BindView(R.id.a_register_password_etPassword2)
    EditText aRegisterPasswordEtPassword2;


    /**
     * Read once in afterCreate before init runs; a missing "action" extra reads as 0, which
     * matches no case in init or onViewClicked.
     */
    private int action = 0;//1 为忘记密码 2 为注册  3 为修改密码
    /**
     * Set from the "authCode" extra in modes 1 and 2; mode 3 leaves it null.
     */
    private String authCode;
    private String oldUserName;
    private int actionRegister;
    /**
     * Set from the "phone" extra in modes 1 and 2 and sent by forgetPassword; mode 3 leaves it
     * null.
     */
    private String phoneNumber;

    @Override
    protected int getResourceId() {
        return R.layout.a_register_password;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the screen has to be started with extras.
        action = getIntent().getExtras().getInt("action");
        init();
    }

    private void init() {
        // Modes 1 and 2 both take phone and authCode from the extras and hide the old-password
        // row; they differ in the agreement row and the labels. Mode 3 shows the old-password row
        // and reads no extras.
        switch (action) {
            case 1: {
                aRegisterPasswordLlOldPassword.setVisibility(View.GONE);
                aRegisterPasswordLlAgreement.setVisibility(View.GONE);
                phoneNumber = getIntent().getExtras().getString("phone");
                authCode = getIntent().getExtras().getString("authCode");
                initTitleBar("重置密码");
                vCommonButtonBtnOK.setText("重置密码");
                break;
            }
            case 2: {
                aRegisterPasswordLlOldPassword.setVisibility(View.GONE);
                aRegisterPasswordLlAgreement.setVisibility(View.VISIBLE);
                phoneNumber = getIntent().getExtras().getString("phone");
                authCode = getIntent().getExtras().getString("authCode");
                initTitleBar("创建密码");
                vCommonButtonBtnOK.setText("完成注册");
                break;
            }
            case 3: {
                aRegisterPasswordLlOldPassword.setVisibility(View.VISIBLE);
                aRegisterPasswordLlAgreement.setVisibility(View.GONE);
                initTitleBar("重置密码");
                vCommonButtonBtnOK.setText("重置密码");
                break;
            }
        }
    }

    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {

        String password = aRegisterPasswordEtPassword.getEditableText().toString();
        String password2 = aRegisterPasswordEtPassword2.getEditableText().toString();

        // Checks run in order: either field empty, either field failing StringHelper.isWeak, then
        // a mismatch between the two; the first failure shows its toast and nothing is sent.
        if (StringHelper.isNullOrEmpty(password) || StringHelper.isNullOrEmpty(password2)) {
            showShortToast("请输入新密码");
        } else if (StringHelper.isWeak(password) || StringHelper.isWeak(password2)) {
            showShortToast("请输入6-24位数字或字母");
        } else if (!password.equals(password2)) {
            showShortToast("重复输入的密码不同");
        } else {
            // After validation the action picks the request; action 1 resets the password through
            // forgetPassword.
            switch (action) {
                case 1: {
                    forgetPassword(password);
                    break;
                }
            }
        }

    }

    private void forgetPassword(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("password", password);
        RetrofitKingsFactory.getKingsUserApi()
                .forgetPassword(map)
                .enqueue(new KingsCallBack(mContext, "正在修改...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if (response.responseCode == 0) { // 修改成功
                            // Finishes RegisterPhoneAty and LoginzActivity by class through
                            // DevActivityManager, then starts the success screen and finishes this
                            // one.
                            DevActivityManager.finishActivity(RegisterPhoneAty.class);
                            DevActivityManager.finishActivity(LoginzActivity.class);
                            Intent intent = new Intent(RegisterPasswordAty.this, ResetPasswordSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }
}
