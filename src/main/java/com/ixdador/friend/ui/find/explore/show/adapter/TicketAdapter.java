/*
 * Binds each ticket to a row that shows only its photo, loaded into iv_ticket.
 */
package com.ixdador.friend.ui.find.explore.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.Ticket;

import java.util.List;

/**
 * 演出列表Adapter
 */
public class TicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {


    public TicketAdapter(List<Ticket> data) {
        super(R.layout.item_venue_ticket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        // The disk cache is skipped, so each bind may load the photo again, with the launcher icon
        // as placeholder until it arrives.
        Glide.with(mContext).load(item.ticketPhoto).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_launcher).into((ImageView) helper.getView(R.id.iv_ticket));
    }
}
