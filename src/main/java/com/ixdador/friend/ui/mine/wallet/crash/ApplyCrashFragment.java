/*
 * Collects a withdrawal request: the target account, the account type chosen on a two-tab
 * selector, and an amount no larger than the balance passed in. After local checks, a popup asks
 * for a six-digit payment password, and its MD5 is sent with the request. On success the wallet
 * screen is finished and started again so it reloads its balance. A wrong-password reply opens a
 * dialog that can retry the whole flow or open the password screen.
 */
package com.ixdador.friend.ui.mine.wallet.crash;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletPasswordAty;
import com.ixdador.friend.widget.EditTextPasswordPopupView;
import com.ixdador.friend.widget.dialog.LinkDialog;

import dev.app.DevActivityManager;

import retrofit2.Call;
import retrofit2.Response;

public class ApplyCrashFragment extends SuperFragment {

    public static final String CLASS_NAME = "ApplyCrashFragment";
    @BindView(R.id.et_apply_crash_account)
    EditText etApplyCrashAccount;
    @BindView(R.id.et_apply_crash_balance)
    EditText etApplyCrashBalance;
    @BindView(R.id.tv_apply_crash_all_balance)
    TextView tvApplyCrashAllBalance;
    @BindView(R.id.bt_apply_crash)
    Button btApplyCrash;
    @BindView(R.id.stl_apply_crash_type)
    SegmentTabLayout stlApplyCrashType;
    @BindView(R.id.tv_apply_crash_username)
    TextView tvApplyCrashUsername;
    @BindView(R.id.tv_apply_crash_account)
    TextView tvApplyCrashAccount;
    /**
     * Tab order matters: position 0 is WeChat and maps to applyType 2, position 1 is Alipay and
     * maps to 1; the default of 2 matches the first tab shown.
     */
    private String[] type = {" 微信 ", "支付宝"};
    private String balance;
    /**
     * 提现账户类型  1-支付宝 2-微信
     */
    private int applyType = 2;
    private Uri.Builder uriBuilder;
    private EditTextPasswordPopupView mPopupView;
    private LinkDialog passwordErrorDialog;

    public static ApplyCrashFragment newInstance() {
        return new ApplyCrashFragment();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_crash, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        // balance stays null when mBundle lacks the key, and the hint and the compare in
        // applyCrash then use that null.
        if (null != mBundle && mBundle.containsKey("balance")) {
            balance = mBundle.getString("balance");
        }
        tvApplyCrashUsername.setText(CommonTools.getRealName(WCApplication.getUserDetailInstance()));
        initApplyType();
        initApplyBalance();
    }

    private void initApplyBalance() {
        etApplyCrashBalance.setHint("可提现" + balance + "元");
        // Limits entry to eight characters and applies CommonTools' balance filter on top.
        etApplyCrashBalance.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(8), CommonTools.getBalanceFilter()}
        );
    }

    private void initApplyType() {
        stlApplyCrashType.setTabData(type);
        stlApplyCrashType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Updates both the label and applyType together, so the account type sent always
                // matches the tab the user sees.
                switch (position) {
                    case 0:
                        tvApplyCrashAccount.setText("微信账户　");
                        applyType = 2;
                        break;
                    case 1:
                        tvApplyCrashAccount.setText("支付宝账户");
                        applyType = 1;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.bt_apply_crash)
    public void applyCrash() {
        // Validation runs from account to amount, and each failure shows a toast and stops before
        // the password popup.
        String applyAccount = etApplyCrashAccount.getText().toString();
        if (TextUtils.isEmpty(applyAccount)) {
            showShortToast("提现账户不能为空!");
            return;
        }
        String applyBalance = etApplyCrashBalance.getText().toString();
        if (TextUtils.isEmpty(applyBalance)) {
            showShortToast("提现金额不能为空!");
            return;
        }
        if (CommonTools.parseAmount(applyBalance) <= 0) {
            showShortToast("提现金额不能为0!");
            return;
        }
        // Compares as doubles, so with balance "100.00" an entry of "150" is refused while "100"
        // passes.
        if (Double.valueOf(applyBalance) > Double.valueOf(balance)) {
            showShortToast("提现金额大于钱包余额,无法提现!");
            return;
        }

        mPopupView = new EditTextPasswordPopupView(mContext, inputContent -> {
            // Only a six-character input is sent; anything else shows the popup's error toast and
            // sends nothing.
            if (!TextUtils.isEmpty(inputContent) && inputContent.length() == 6) {
                RetrofitFactory.getRichBookApi().applyCash(StringUtil.toMD5(inputContent),
                        applyType, applyAccount, applyBalance)
                        .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在申请...") {
                            @Override
                            public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                                super.onResponse(call, response);
                                if (response != null && response.body() != null) {
                                    // A reply code of 8000 returns here with no message or
                                    // navigation.
                                    if (response.body().ResponseCode == 8000) {
                                        return;
                                    }
                                    if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) {
                                        // Finishing the existing WalletAty and starting a fresh
                                        // one makes it reload the balance, and finishing the host
                                        // closes this form.
                                        showShortToast("提现申请成功!");
                                        //返回钱包后再重新刷新
                                        DevActivityManager.finishActivity(WalletAty.class);
                                        mContext.finish();
                                        startActivity(WalletAty.class);
                                    } else if (response.body().ResponseCode == 2) {
                                        // Code 2 means the server rejected the password, so the
                                        // retry or reset dialog is shown.
                                        showPasswordErrorDialog();
                                    } else {
                                        showShortToast(response.body().ResponseResult);
                                    }
                                }
                            }
                        });
            } else {
                showShortToast("请输入6位数字支付密码!");
            }
        });
        mPopupView.setHint("请输入6位数字支付密码");
        mPopupView.setTitle("提现");
        mPopupView.setToastMessage("请输入6位数字支付密码!");
        mPopupView.show();
    }

    private void showPasswordErrorDialog() {
        // The dialog is built once and reused, so its listeners are registered only a single time.
        if (passwordErrorDialog == null) {
            passwordErrorDialog = new LinkDialog(mContext);
            passwordErrorDialog.setMessage("您输入的密码有误!");
            passwordErrorDialog.setBtMainDialogOkText("重新输入");
            passwordErrorDialog.setBtMainDialogNextText("修改密码");
            passwordErrorDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                @Override
                public void onOkItemClick() {
                    // Re-running applyCrash repeats all the field checks and opens a new password
                    // popup.
                    applyCrash();
                }
            });

            passwordErrorDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
                @Override
                public void onNextItemClick() {
                    startActivity(WalletPasswordAty.class);
                }
            });
        }
        passwordErrorDialog.show();
    }

    @OnClick(R.id.tv_apply_crash_all_balance)
    public void setAllBalance() {
        // Fills the amount field with the balance string as received, and the input filters still
        // apply to it.
        etApplyCrashBalance.setText(balance);
    }

}
