/*
 * Shows a purchased ticket's number, type name and paid amount from a TicketDetailInfo passed in
 * the launching intent. It then wires three taps: the scan button forwards that same object to the
 * QR code screen, the history row opens the usage list, and the help row opens a web page.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;

public class TicketSimpleDetailActivity extends SuperFragmentActivity {
    /**
     * Read once in afterCreate and stays null when the extra is absent; it is handed on unchanged
     * to the QR code screen.
     */
    private TicketDetailInfo detailInfo;
    @BindView(R.id.ticketNameText)
    TextView ticketNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.numberText)
    TextView numberText;

    @Override
    protected int getResourceId() {
        return R.layout.a_ticket_simple_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的购票");
        // The key must match the one written by whoever starts this screen and the one reused
        // below for the QR code screen.
        detailInfo = getIntent().getParcelableExtra("TicketDetailInfo");
        initView();
    }

    private void initView() {
        // Clearing all three first makes any part missing from the ticket data show blank instead
        // of the layout's own text.
        ticketNameText.setText("");
        priceText.setText("");
        numberText.setText("");
        if(detailInfo != null){
            numberText.setText(detailInfo.sn);
            if(detailInfo.ticket != null){
                ticketNameText.setText(detailInfo.ticket.ticketTypeName);
            }
            if(detailInfo.orders != null){
                // amount is a float, so 25 is shown as "￥25.0".
                priceText.setText("￥" + detailInfo.orders.amount);
            }
        }
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Sent even when detailInfo is null, in which case the next screen receives a null
                // extra.
                intent.putExtra("TicketDetailInfo",detailInfo);
                intent.setClass(TicketSimpleDetailActivity.this,TicketQrCodeDetailActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.userHistoryLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(TicketSimpleDetailActivity.this,TicketUseHistoryListActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.helpLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WcWebTitleAty.class);
                intent.putExtra("url", com.ixdador.friend.http.HttpHelperBase.url("http://help.example/help"));
                mContext.startActivity(intent);
            }
        });
    }


}
