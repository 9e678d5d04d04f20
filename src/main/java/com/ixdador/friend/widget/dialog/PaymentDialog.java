/*
 * A bottom-docked payment method picker built on a BaseDialog from BaseDialogFactory. init
 * inflates and binds the layout, places the dialog at the bottom at full width, and preselects a
 * method according to the mode. Tapping a method row updates the three check icons and the shared
 * type field. The confirm button is wired by ButterKnife to onViewClicked, which passes type to
 * the listener and closes the dialog.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;

/**
 * "支付"弹窗
 */

public class PaymentDialog {

    /**
     * 支付方式。0：余额，1：微信，2：支付宝
     */
    private int type;
    private BaseDialog mDialog;
    @BindView(R.id.appPayTitle)
    public TextView appPayTitle;
    @BindView(R.id.ll_yuepay)
    public LinearLayout yuepay;
    @BindView(R.id.ll_wxpay)
    public LinearLayout wxpay;
    @BindView(R.id.ll_alipay)
    public LinearLayout alipay;
    @BindView(R.id.iv_yuepaycheck)
    public ImageView yuepaycheck;
    @BindView(R.id.iv_wxpaycheck)
    public ImageView wxpaycheck;
    @BindView(R.id.iv_alipaycheck)
    public ImageView alipaycheck;
    @BindView(R.id.v_common_button_btnOK)
    Button vCommonButtonBtnOK;

    private OnPayClickListener onPayClickListener;

    public PaymentDialog(Context context) {
        this.type = 0;
        init(context, false);
    }

    /**
     * @param walletRecharge true,钱包充值(仅有微信、支付宝);false,普通支付(显示余额、微信、支付宝)
     */
    public PaymentDialog(Context context, boolean walletRecharge) {
        this.type = 0;
        init(context, walletRecharge);
    }

    private void init(Context context, boolean walletRecharge) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_payment, null);
        // Binding has to come first, because every view field used in the rest of init is null
        // until this call fills it.
        ButterKnife.bind(this, view);
        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.setWidthMatchParent();
        // Recharge mode hides the balance row and the title and preselects WeChat (type 1); normal
        // mode shows them and preselects balance (type 0).
        if (walletRecharge) {
            type = 1;
            wxpaycheck.setImageResource(R.drawable.ic_check);
            appPayTitle.setVisibility(View.GONE);
            yuepay.setVisibility(View.GONE);
        } else {
            type = 0;
            yuepaycheck.setImageResource(R.drawable.ic_check);
            appPayTitle.setVisibility(View.VISIBLE);
            yuepay.setVisibility(View.VISIBLE);
        }

        // Each row handler sets its own icon to ic_check and the other two to ic_uncheck, so after
        // any tap only that row is marked, and it records the row's code in type.
        yuepay.setOnClickListener((v) -> {
            yuepaycheck.setImageResource(R.drawable.ic_check);
            wxpaycheck.setImageResource(R.drawable.ic_uncheck);
            alipaycheck.setImageResource(R.drawable.ic_uncheck);
            type = 0;
        });

        wxpay.setOnClickListener((v) -> {
            yuepaycheck.setImageResource(R.drawable.ic_uncheck);
            wxpaycheck.setImageResource(R.drawable.ic_check);
            alipaycheck.setImageResource(R.drawable.ic_uncheck);
            type = 1;
        });

        alipay.setOnClickListener((v) -> {
            yuepaycheck.setImageResource(R.drawable.ic_uncheck);
            wxpaycheck.setImageResource(R.drawable.ic_uncheck);
            alipaycheck.setImageResource(R.drawable.ic_check);
            type = 2;
        });
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnPayClickListener {
        /**
         * 点击确定支付
         */
        void onClick(int type);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        onPayClickListener = listener;
    }

    /**
     * Reports the last tapped row, for example 2 after tapping the Alipay row, or the mode's
     * preset if no row was tapped; it dismisses even when no listener is set.
     */
    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {
        if (onPayClickListener != null)
            onPayClickListener.onClick(type);
        dismiss();
    }
}
