/*
 * Shows the details of one ticket the user bought. afterCreate reads the ticket id from the intent
 * and requests it through the ticket API. On a successful response the ticket is stored in
 * mUserTicket, and show copies its fields into the bound views and loads the ticket picture and QR
 * image with Glide. Until that response arrives, or if it fails, the views keep their layout
 * defaults.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.UserTicket;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;

/**
 * 我购买的票详情
 *
 */
public class ExploreUserTicketDetailActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code) ImageView ivQrCode;
    @BindView(R.id.iv_ticket) ImageView ivTicket;//票图
    /**
     * Set only in the success callback, right before show reads it, so show must never run before
     * the response.
     */
    private UserTicket mUserTicket;//票
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_attention) TextView tvAttention;
    @BindView(R.id.tv_auth_code) TextView tvAuthCode;
    @BindView(R.id.tv_buy_time) TextView tvBuyTime;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.tv_explain) TextView tvExplain;
    @BindView(R.id.tv_floor) TextView tvFloor;
    @BindView(R.id.tv_name) TextView tvName;//票名
    @BindView(R.id.tv_pay_type) TextView tvPayType;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.tv_ticket_code) TextView tvTicketCode;
    @BindView(R.id.tv_time) TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explore_user_ticket_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("详情");

        // A missing "id" extra falls back to 0, and that 0 is still sent in the request.
        int id = getIntent().getIntExtra("id", 0);
        RetrofitKingsFactory.getKingsTicketApi().getUserTicket(id)
                .enqueue(new KingsCallBack<UserTicket>(mContext,"正在加载...",false) {
            @Override
            protected void onSuccess(KingsHttpResponse<UserTicket> response) {
                // Any non-zero responseCode leaves the screen as laid out, with nothing filled in.
                if(response.responseCode==0) {
                    mUserTicket=response.responseObject;
                    show();
                }
            }
        });
    }

    private void show(){
        // DiskCacheStrategy.NONE skips Glide's disk cache, so the picture is fetched again on each
        // visit, with the launcher icon shown until it loads.
        Glide.with(mContext).load(mUserTicket.ticket.ticketPhoto).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_launcher).into(ivTicket);
        tvName.setText(mUserTicket.ticket.name);
        tvPrice.setText(mUserTicket.ticket.univalent+"元");
        tvTime.setText(mUserTicket.ticket.useTimr);
        tvCount.setText(mUserTicket.ticket.useNumber);
        tvAddress.setText(mUserTicket.ticket.useRange);
        tvFloor.setText(mUserTicket.ticket.usePlace);
        // The server text holds a literal backslash followed by n; replace turns each such pair
        // into a real line break, so "A\nB" shows as two lines.
        tvAttention.setText(mUserTicket.ticket.attention.replace("\\n","\n"));

        tvBuyTime.setText(mUserTicket.buyTime);
        // The paid amount comes from the unit price as well, not from price times count.
        tvAmount.setText(mUserTicket.ticket.univalent+"元");
        tvPayType.setText(mUserTicket.paymentMethod);
        tvStatus.setText(mUserTicket.getTypeName());

        Glide.with(mContext).load(mUserTicket.dimensionalCode).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_launcher).into(ivQrCode);
        tvTicketCode.setText(mUserTicket.collectTickets);
        tvAuthCode.setText(mUserTicket.identifyingCode);
        tvExplain.setText(mUserTicket.ticket.useExplain.replace("\\n","\n"));
    }
}
