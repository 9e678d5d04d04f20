/*
 * afterCreate sets the title, then opens EmptyActivity with a title extra and finishes, so the
 * bound views are never filled during this screen's short life. The other members describe a
 * ticket picker. initGallery puts mTicketList into a horizontal list. Tapping a ticket stores it
 * in mTicket, and refresh copies that ticket's fields into the detail views. The OK button passes
 * mTicket on to VenueTicketOrderActivity. For this to work, mTicketList must be set before
 * initGallery, and mTicket must be set before refresh or the OK button is used.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.Ticket;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.find.explore.show.adapter.TicketAdapter;

import java.util.List;

public class VenueTicketListActivity extends BaseActivity {
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.iv_ticket)
    ImageView ivTicket;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.v_common_button_btnOK)
    Button vCommonButtonBtnOK;

    TicketAdapter mAdapter;

    private List<Ticket> mTicketList;
    /**
     * This is the selected ticket, set by a tap in the gallery and read by refresh and by the OK
     * handler.
     */
    private Ticket mTicket;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_venue_ticket_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("购票");
        // Redirect to the placeholder page and close this screen
        Intent intent = new Intent(mContext, EmptyActivity.class);
        intent.putExtra("title","购票");
        // The new screen is started before this one finishes, so it opens on top and Back returns
        // to whatever opened this activity.
        startActivity(intent);
        finish();
    }
    private void initGallery(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the tickets scroll sideways as a strip instead of a
        // vertical list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTicket.setLayoutManager(linearLayoutManager);
        mAdapter = new TicketAdapter(mTicketList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mTicketList, the same list the adapter was built from, so
                // both must stay in step.
                mTicket = mTicketList.get(position);
                refresh();
            }
        });
        rvTicket.setAdapter(mAdapter);
    }
    private void refresh(){
        // DiskCacheStrategy.NONE makes Glide skip its disk cache, so the photo is fetched again on
        // each refresh, with the launcher icon shown until it loads.
        Glide.with(mContext)
                .load(mTicket.ticketPhoto)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_launcher)
                .into(ivTicket);
        tvName.setText(mTicket.name);
        // The numeric price is turned into text with a fixed unit suffix, so a price of 25 shows
        // as 25 followed by that suffix.
        tvPrice.setText(mTicket.univalent + "元");
        tvTime.setText(mTicket.useTimr);
        tvCount.setText(mTicket.useNumber);
        tvAddress.setText(mTicket.useRange);
        tvFloor.setText(mTicket.usePlace);
        // The text contains literal backslash-n pairs, and each pair becomes a real line break, so
        // "a\nb" shows on two lines; attention must not be null.
        tvAttention.setText(mTicket.attention.replace("\\n", "\n"));
    }

    @OnClick(R.id.v_common_button_btnOK)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, VenueTicketOrderActivity.class);
        intent.putExtra(Ticket.class.getSimpleName(),mTicket);
        startActivity(intent);
    }
}
