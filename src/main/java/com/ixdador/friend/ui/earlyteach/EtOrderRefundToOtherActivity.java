/*
 * Shows a purchased order and refunds all of its class hours to the original payment channel, with
 * no count for the user to enter. resetUI fills in the order details and compares the order's hour
 * count with curCount. The ok button is disabled and a tip is shown whenever the order's count is
 * larger than curCount. getCurCountInfo loads curCount from the server and renders again, which
 * can turn the button on. doRefund repeats these checks and calls a channel-specific refund
 * endpoint. A successful reply sets result code 1 and finishes.
 */
package com.ixdador.friend.ui.earlyteach;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.OrderInfo;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class EtOrderRefundToOtherActivity extends SuperFragmentActivity {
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
    @BindView(R.id.curCountText)
    TextView curCountText;
    @BindView(R.id.refundCountText)
    TextView refundCountText;
    @BindView(R.id.refundTipText)
    TextView refundTipText;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.cancel)
    Button cancel;

    /**
     * Order being refunded, taken from the "orderInfo" intent extra; resetUI does nothing while it
     * is null.
     */
    private OrderInfo orderInfo;


    /**
     * Remaining class hours; 0 until the getGoldInfo reply arrives, so the first render disables
     * ok for any order with a positive count.
     */
    private int curCount;

    @Override
    protected int getResourceId() {
        return R.layout.a_etorder_refund_to_other;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("退款详情");
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        // The first pass shows the order right away, and the second pass after the fetch updates
        // curCount and the button state.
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
            timeText.setText(orderInfo.getUpdateTime()!=null? orderInfo.getUpdateTime() :orderInfo.getCreateTime());
            countText.setText(""+orderInfo.getCounts());
            priceText.setText(orderInfo.getPrice()+"元");
            totalPriceText.setText(orderInfo.getAmount()+"元");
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

            // The refund amount is always the order's full count, not a user-chosen part of it.
            refundCountText.setText("退还课时数量："+orderInfo.getCounts()+"课时");
            // Example: an order of 10 hours with curCount 8 shows the tip and greys out ok. With
            // curCount 12 the tip is hidden and ok is enabled in blue.
            if(orderInfo.getCounts()>curCount) {
                refundTipText.setVisibility(View.VISIBLE);
                ok.setEnabled(false);
                ok.setBackground(getResources().getDrawable(R.drawable.bg_corners_gray));
                ok.setTextColor(getResources().getColor(R.color.primary_text));
            } else {
                refundTipText.setVisibility(View.GONE);
                ok.setEnabled(true);
                ok.setBackground(getResources().getDrawable(R.drawable.bg_corners_blue));
                ok.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void getCurCountInfo() {
        RetrofitKingsFactory.getKingsUserApi().getGoldInfo().enqueue(new KingsCallBack<WalletGoldInfo>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletGoldInfo> response) {
                // A reply with code 0 but no object is ignored, leaving curCount and the button
                // state as they were.
                if(response.responseCode==0 && response.responseObject!=null) {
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
        // Needed even with the button logic, because an order of 0 hours with curCount 0 leaves ok
        // enabled and would otherwise reach the request.
        if(curCount<=0) {
            showShortToast("当前剩余课时不足，无法退款！");
            return ;
        }
        // Repeats the resetUI comparison so the rule holds even if the button state is stale.
        if(orderInfo.getCounts()>curCount) {
            showShortToast("退款课时大于当前剩余课时，无法退款！");
            return ;
        }
        // Channel 1 uses its own refund endpoint, and only the order id is sent because the full
        // order is refunded.
        if(orderInfo.getChannel()==1) {
            RetrofitKingsFactory.getKingsUserApi().alipayRefund(orderInfo.getId()).enqueue(new KingsCallBack(this, "正在请求...") {
                @Override
                protected void onSuccess(KingsHttpResponse response) {
                    if(response.responseCode==0) {
                        showShortToast("退款成功");
                        setResult(1);
                        finish();
                    } else {
                        showLongToast(response.responseResult);
                    }
                }
            });
        }

        // Channel 2 has its own endpoint. For channel 0 or wallet orders neither branch matches,
        // so tapping ok sends nothing and shows no message.
        if(orderInfo.getChannel()==2) {
            RetrofitKingsFactory.getKingsUserApi().wxRefund(orderInfo.getId()).enqueue(new KingsCallBack(this, "正在请求...") {
                @Override
                protected void onSuccess(KingsHttpResponse response) {
                    if(response.responseCode==0) {
                        showShortToast("退款成功");
                        setResult(1);
                        finish();
                    } else {
                        showLongToast(response.responseResult);
                    }
                }
            });
        }

    }
}
