/*
 * Second step of a phone verification flow. It shows the phone number passed in the intent, lets
 * the user type the SMS code, checks that code with the auth-code API and, when the caller marked
 * the flow as registration, forwards to the password screen. Two input listeners turn the next
 * button on and off, but the click handler reads the code only from the grid view. A resend click
 * asks the server for a new code and starts the countdown held in timeCount, which onDestroy
 * cancels.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.TimeCount;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;
import dev.widget.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：输入验证码
 */
public class RegisterVcodeAty extends SuperFragmentActivity {

    @BindView(R.id.a_register_vcode_tvPhoneNum)
    TextView     aRegisterVcodeTvPhoneNum;
    @BindView(R.id.a_register_vcode_etCode)
    EditText     aRegisterVcodeEtCode;
    @BindView(R.id.v_common_button_btnOK)
    Button       vCommonButtonBtnOK;
    @BindView(R.id.a_register_vcode_tvResend)
    TextView     aRegisterVcodeTvResend;

    //判断此页面是由“注册”、“忘记密码”还是其他页面跳转而来
    private int    action;
    private int    actionRegister;
    private String phoneNumber;
    /**
     * Countdown tied to the resend label. It is built in afterCreate, started after each
     * successful resend and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    private GridPasswordView gpvCode;

    @Override
    protected int getResourceId() {
        return R.layout.a_register_vcode;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("填写验证码");
        // All three values come from the starting intent's extras bundle. The phone number is
        // later sent with both the check and the resend requests, and action picks the next
        // screen.
        action = this.getIntent().getExtras().getInt("action");
        actionRegister = this.getIntent().getExtras().getInt("action1");
        phoneNumber = this.getIntent().getExtras().getString("phone");
        aRegisterVcodeTvPhoneNum.setText(phoneNumber);

        aRegisterVcodeEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // An empty field disables the next button and any text enables it. The grid view
                // listener below does the same when input finishes, so whichever input changed
                // last decides the button state.
                if (StringHelper.isNullOrEmpty(code)) {
                    vCommonButtonBtnOK.setEnabled(false);
                } else {
                    vCommonButtonBtnOK.setEnabled(true);
                }
            }
        });

        //输入框，注册逻辑操作，如果不输入短信验证码。就禁用注册按钮，否则启用
        gpvCode = (GridPasswordView) findViewById(R.id.a_register_vcode_gpvVcode);
        gpvCode.setPasswordVisibility(true);
        gpvCode.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
            }

            public void onInputFinish(String psw) {
                if (StringHelper.isNullOrEmpty(psw)) {
                    vCommonButtonBtnOK.setEnabled(false);
                } else {
                    vCommonButtonBtnOK.setEnabled(true);
                }
            }
        });
        vCommonButtonBtnOK.setText("下一步");
        // Disabled until one of the two listeners sees input.
        vCommonButtonBtnOK.setEnabled(false);
        //计时函数器
        timeCount = new TimeCount(60000, 1000, aRegisterVcodeTvResend);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it does not keep running after the screen is gone.
        timeCount.cancel();
    }

    @OnClick({R.id.v_common_button_btnOK, R.id.a_register_vcode_tvResend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_common_button_btnOK:
                // Only the grid view's text is checked and sent, even if the button was enabled by
                // the EditText watcher. StringHelper.isNum with 4 must accept it; otherwise a
                // toast asks for a valid code.
                if (StringHelper.isNum(gpvCode.getPassWord(), 4)) {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("phone", phoneNumber);
                    map2.put("type", 0);
                    // The code goes out as an int, so leading zeros are dropped: typing 0123 sends
                    // 123. The password screen still receives the original string.
                    map2.put("code", Integer.parseInt(gpvCode.getPassWord()));
                    RetrofitKingsFactory.getKingsAuthCodeApi().checkAuthCode(map2).enqueue(new KingsCallBack<String>(mContext, "正在验证...") {
                        @Override
                        protected void onSuccess(KingsHttpResponse<String> response) {
                            // responseCode 0 means the code was accepted. Any other value shows
                            // the wrong-code toast and keeps the user on this screen.
                            if (response.responseCode == 0) {
                                // Only action 1 leads anywhere. For any other value an accepted
                                // code leaves this screen open.
                                switch (action) {
                                    //说明此页面由注册操作跳转而来
                                    case 1:
                                        Intent intent = new Intent(RegisterVcodeAty.this, RegisterPasswordAty.class);
                                        intent.putExtra("action", action);
                                        intent.putExtra("phone", phoneNumber);
                                        intent.putExtra("authCode", gpvCode.getPassWord());
                                        startActivity(intent);
                                        // Finishing removes this screen, so Back from the password
                                        // step does not return to code entry.
                                        finish();
                                        break;
                                }
                            } else {
                                showShortToast("您输入的验证码有误，请重新输入");
                            }
                        }
                    });

                } else {
                    showShortToast("请输入正确的验证码");
                }
                break;

            case R.id.a_register_vcode_tvResend:
                Map<String, Object> map = new HashMap<>();
                map.put("phone",phoneNumber);
                map.put("type",0);
                // Type 0 matches the value sent when checking. The raw KingsCallBack leaves
                // responseResult untyped, hence the CharSequence cast below.
                RetrofitKingsFactory.getKingsAuthCodeApi().sendAuthCode(map).enqueue(new KingsCallBack(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if (response.responseCode == 0) {
                            // A non-empty server message is shown as a toast before the countdown
                            // starts.
                            if (!TextUtils.isEmpty((CharSequence) response.responseResult)) {
                                showShortToast(response.responseResult);
                            }
                            if (response.responseCode == 0) {
                                // 开始计时
                                timeCount.start();
                            }
                        } else {
                            // On failure the server message is shown and timeCount is not started.
                            showShortToast(response.responseResult);
                        }
                    }
                });
                break;
        }
    }
}
