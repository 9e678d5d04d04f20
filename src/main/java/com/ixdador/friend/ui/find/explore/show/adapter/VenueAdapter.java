/*
 * Binds venues to rows with a cover, name, id, remarks and a buy button, and reports taps to an
 * optional OnVenueClickListener. A tap on the row goes to onItemClick and a tap on the button to
 * onBuyClick.
 */
package com.ixdador.friend.ui.find.explore.show.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.Venue;

import java.util.List;

/**
 * 演出列表Adapter
 */
public class VenueAdapter extends BaseQuickAdapter<Venue, BaseViewHolder> {

    /**
     * The listener is read when a tap happens, not at bind time, so one set after rows are bound
     * still receives clicks. While it is null, taps do nothing.
     */
    private OnVenueClickListener mListener;

    public void setListener(OnVenueClickListener listener) {
        mListener = listener;
    }

    public VenueAdapter(List<Venue> list) {
        super(R.layout.i_venue, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, final Venue item) {
        Glide.with(mContext).load(item.coverPath).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .placeholder(R.drawable.ic_launcher).into((ImageView) helper.getView(R.id.iv_venue));
        helper.setText(R.id.tv_name, item.name);
        // Concatenating with an empty string turns the numeric id into text, so 12 becomes "12".
        helper.setText(R.id.tv_count, "" + item.id);
        helper.setText(R.id.tv_content, item.remarks);
        helper.setText(R.id.v_common_button_btnOK, "购票探索");
        // New listeners are set on every bind and capture that bind's item, so a recycled row
        // reports the venue it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onItemClick(item);
                }
            }
        });
        helper.getView(R.id.v_common_button_btnOK).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onBuyClick(item);
                }
            }
        });

    }

    public interface OnVenueClickListener{
        void onItemClick(Venue venue);
        void onBuyClick(Venue venue);
    }
}
