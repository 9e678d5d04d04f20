/*
 * Binds each user ticket to a row showing its ticket photo, its purchase time and the type name
 * from getTypeName.
 */
package com.ixdador.friend.ui.find.explore.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.UserTicket;

import java.util.List;

/**
 * 我的票列表Adapter
 */
public class ExploreUserTicketAdapter extends BaseQuickAdapter<UserTicket, BaseViewHolder> {

    public ExploreUserTicketAdapter(List<UserTicket> data) {
        super(R.layout.item_user_ticket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTicket item) {
        // With no disk cache the photo is fetched again rather than read from disk, and the
        // launcher icon shows until it arrives. item.ticket must be non-null.
        Glide.with(mContext).load(item.ticket.ticketPhoto).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_launcher).into((ImageView)helper.getView(R.id.iv_ticket));
        helper.setText(R.id.tv_time, item.buyTime);
        helper.setText(R.id.tv_type, item.getTypeName());
    }

}
