/*
 * Shows one purchased ticket's name, amount and QR image from a TicketDetailInfo extra. It lets
 * the user open that ticket's full details or swap to another ticket picked in
 * MyTicketListActivity. The detailInfo field is the shared state: resetUI redraws from it, and
 * both click handlers and onActivityResult read or replace it.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketDetailInfo;

public class TicketQrCodeDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.ticketNameText)
    TextView ticketNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;

    private TicketDetailInfo detailInfo;

    @Override
    protected int getResourceId() {
        return R.layout.a_ticket_qr_code_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的购票");

        detailInfo = getIntent().getParcelableExtra("TicketDetailInfo");
        resetUI();
        initView();
    }

    /**
     * Views are blanked first so a new ticket missing some parts does not keep the previous
     * ticket's text or image; with a null detailInfo the screen stays blank.
     */
    private void resetUI() {
        ticketNameText.setText("");
        priceText.setText("");
        qrImageView.setImageBitmap(null);

        if (detailInfo != null) {
            if (detailInfo.ticket != null) {
                ticketNameText.setText(detailInfo.ticket.ticketTypeName);
            }
            if (detailInfo.orders != null) {
                priceText.setText("￥" + detailInfo.orders.amount);
            }
            // Disk and memory caches are both skipped, so the QR image is fetched from the url on
            // every redraw.
            Glide.with(mContext).load(detailInfo.url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_launcher)
                    .into(qrImageView);
        }
    }

    private void initView() {
        findViewById(R.id.topLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detailInfo is read at click time, so after a swap the details page gets the
                // newly chosen ticket.
                Intent intent = new Intent();
                intent.putExtra("TicketDetailInfo", detailInfo);
                intent.setClass(TicketQrCodeDetailActivity.this, TicketDetailActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The list opens with selectedMode true under request 997; onActivityResult
                // accepts its answer only as result code 1 carrying a TicketDetailInfo.
                intent.putExtra("selectedMode", true);
                intent.setClass(TicketQrCodeDetailActivity.this, MyTicketListActivity.class);
                startActivityForResult(intent, 997);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancel, keeps the current ticket on screen.
        if (requestCode == 997 && resultCode == 1) {
            detailInfo = data.getParcelableExtra("TicketDetailInfo");
            resetUI();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
