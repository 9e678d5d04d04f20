/*
 * Shows one ticket order's details in two modes chosen by the intent. With a non-empty "OrderId"
 * extra, as sent after payment, it hides the status text and loads the order from the server,
 * showing the scan button once an order arrives; otherwise it hides the scan button, shows the
 * status and uses the TicketDetailInfo passed in the intent. initView fills every text view from
 * detailInfo and runs during create and again after a remote load. The scan button opens
 * TicketQrCodeDetailActivity with the current detailInfo.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;

import java.util.List;

public class TicketDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.ticketNameText)
    TextView ticketNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.ticketNameText1)
    TextView ticketNameText1;
    @BindView(R.id.priceText1)
    TextView priceText1;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.payTimeText)
    TextView payTimeText;
    @BindView(R.id.payPriceText)
    TextView payPriceText;
    @BindView(R.id.payTypeText)
    TextView payTypeText;
    @BindView(R.id.statusText)
    TextView statusText;
    @BindView(R.id.btn_scan)
    Button btn_scan;

    /**
     * Set either from the intent or from the server response; initView handles it being null.
     */
    private TicketDetailInfo detailInfo;

    @Override
    protected int getResourceId() {
        return R.layout.activity_ticket_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("详情");

        String orderId = getIntent().getStringExtra("OrderId");
        // An empty order id is treated the same as a missing one, selecting the intent mode.
        if (orderId != null && orderId.length() > 0) {
            statusText.setVisibility(View.GONE);
            loadOrderInfo(orderId);
        } else {
            btn_scan.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            detailInfo = getIntent().getParcelableExtra("TicketDetailInfo");
        }
        // In remote mode this first runs with detailInfo still null, leaving all fields blank
        // until the load finishes.
        initView();
    }

    private void loadOrderInfo(String orderId) {
        RetrofitKingsFactory.getKingsTicketApi().ticketOrderDetail(orderId)
                .enqueue(new KingsCallBack<List<TicketDetailInfo>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<TicketDetailInfo>> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.size() > 0) {
                                btn_scan.setVisibility(View.VISIBLE);
                                detailInfo = response.responseObject.get(0);
                                initView();
                            } else {
                                showLongToast("订单信息查询失败");
                            }
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    private void initView() {
        // Everything is cleared first so fields whose source data is null end up blank.
        ticketNameText.setText("");
        priceText.setText("");
        ticketNameText1.setText("");
        priceText1.setText("");
        timeText.setText("");
        payTimeText.setText("");
        payPriceText.setText("");
        payTypeText.setText("");
        statusText.setText("");

        if (detailInfo != null) {
            if (detailInfo.ticket != null) {
                ticketNameText.setText(detailInfo.ticket.ticketTypeName);
                ticketNameText1.setText(detailInfo.ticket.ticketTypeName);
            }
            if (detailInfo.orders != null) {
                priceText.setText("￥" + detailInfo.orders.amount);
                // For amount 25 this reads "价格：25元", and the payment line below follows the same
                // pattern.
                priceText1.setText("价格：" + detailInfo.orders.amount + "元");
                timeText.setText(detailInfo.orders.createTime);
                payTimeText.setText(detailInfo.orders.createTime);
                payPriceText.setText("支付金额：" + detailInfo.orders.amount + "元");
                // Channels 1 and 2 get their own payment labels; any other value, including 0, is
                // labelled as wallet.
                if (detailInfo.orders.channel == 1) {
                    payTypeText.setText("支付方式：支付宝");
                } else if (detailInfo.orders.channel == 2) {
                    payTypeText.setText("支付方式：微信");
                } else {
                    payTypeText.setText("支付方式：钱包");
                }
            }
            // Calling equals on the literal tolerates a null status; "USED", "NORMAL" and "FREEZE"
            // map to used, unused and frozen, and anything else, null included, shows as expired.
            if ("USED".equals(detailInfo.status)) {
                statusText.setText("已使用");
            } else if ("NORMAL".equals(detailInfo.status)) {
                statusText.setText("未使用");
            } else if ("FREEZE".equals(detailInfo.status)) {
                statusText.setText("冻结");
            } else {
                statusText.setText("已失效");
            }
        }
    }


    @OnClick(R.id.btn_scan)
    public void onScanClicked() {
        Intent intent = new Intent(mContext, TicketQrCodeDetailActivity.class);
        // Sends detailInfo as it currently stands under "TicketDetailInfo".
        intent.putExtra("TicketDetailInfo", detailInfo);
        startActivity(intent);
    }
}
