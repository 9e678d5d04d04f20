/*
 * Shows a purchased order and lets the user refund a chosen number of class hours back to the
 * account the order was paid from. The order arrives as a Parcelable intent extra and is rendered
 * by resetUI. getCurCountInfo then fetches the user's remaining hours into curCount and renders
 * again. The ok button runs doRefund, which checks the typed count against curCount and the order
 * before sending walletRefund. A successful reply sets result code 1 and closes the screen.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.OrderInfo;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 订单退款到账
 */

public class EtOrderRefundToAccountActivity extends SuperFragmentActivity {

    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.countText)
    TextView countText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.totalPriceText)
    TextView totalPriceText;
    @BindView(R.id.payTypeText)
    TextView payTypeText;
    @BindView(R.id.accountText)
    TextView accountText;

    /**
     * Order to refund, read once from the "orderInfo" extra; null when the extra is missing, in
     * which case nothing is rendered.
     */
    private OrderInfo orderInfo;
    @BindView(R.id.curCountText)
    TextView curCountText;
    @BindView(R.id.refundCountEdit)
    EditText refundCountEdit;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.cancel)
    Button cancel;


    /**
     * Remaining class hours from the server; stays 0 until getGoldInfo answers, so refunds are
     * refused until then.
     */
    private int curCount;

    @Override
    protected int getResourceId() {
        return R.layout.a_etorder_refund_to_account;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("退款详情");
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        // Rendering before the fetch fills the order fields at once, with the remaining-hours line
        // showing 0 until the reply calls resetUI again.
        resetUI();
        getCurCountInfo();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRefund();
            }
        });
    }

    private void resetUI() {
        if(orderInfo!=null) {
            // The last update time is preferred and the creation time is shown only when it is
            // null.
            timeText.setText(orderInfo.getUpdateTime()!=null? orderInfo.getUpdateTime() :orderInfo.getCreateTime());
            countText.setText(""+orderInfo.getCounts());
            priceText.setText(orderInfo.getPrice()+"元");
            totalPriceText.setText(orderInfo.getAmount()+"元");
            // Channel 0, 1 and 2 name the original payment account; any other value is treated as
            // the in-app wallet.
            if(orderInfo.getChannel()==0) {
                payTypeText.setText("银联");
                accountText.setText("原银联账号");
            } else if(orderInfo.getChannel()==1){
                payTypeText.setText("支付宝");
                accountText.setText("原支付宝账号");
            } else if(orderInfo.getChannel()==2){
                payTypeText.setText("微支付");
                accountText.setText("原微支付账号");
            } else {
                payTypeText.setText("钱包");
                accountText.setText("我的钱包");
            }
            curCountText.setText("当前剩余课时："+curCount+"课时");
        }
    }

    private void getCurCountInfo() {
        RetrofitKingsFactory.getKingsUserApi().getGoldInfo().enqueue(new KingsCallBack<WalletGoldInfo>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletGoldInfo> response) {
                // Only code 0 updates curCount, so on any other code the screen keeps showing the
                // earlier value.
                if(response.responseCode==0) {
                    WalletGoldInfo walletGoldInfo = response.responseObject;
                    curCount = walletGoldInfo.creditHour;
                    resetUI();
                }
            }
        });
    }

    /**
     * 退款
     */
    private void doRefund() {
        // Checked first so that a user with no hours left is stopped before any input is read.
        if(curCount<=0) {
            showShortToast("当前剩余课时不足，无法退款！");
            return ;
        }
        String countStr = refundCountEdit.getText().toString();
        if(countStr==null || countStr.length()<=0) {
            showShortToast("请输入退款课时");
            return ;
        }
        // Starts at 0 so that text that fails to parse, such as "abc" or a value too big for an
        // int, falls through to the "invalid count" check below.
        int refundCount = 0;
        try {
            refundCount = Integer.parseInt(countStr);
        } catch (Exception e) {
        }
        if(refundCount<=0) {
            showShortToast("请输入有效退款课时");
            return ;
        }
        // Example: 5 typed with curCount 3 is refused here, while 3 typed with curCount 3 is sent.
        if(refundCount>curCount) {
            showShortToast("退款课时大于当前剩余课时，无法退款！");
            return ;
        }
        RetrofitKingsFactory.getKingsUserApi().walletRefund(orderInfo.getId(), 0.0f, refundCount, 0L).enqueue(new KingsCallBack(this, "正在请求...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if(response.responseCode==0) {
                    showShortToast("退款成功");
                    // Result code 1 tells the calling screen the refund went through; cancel
                    // finishes without setting it.
                    setResult(1);
                    finish();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });

    }
}
