/*
 * Shows each FindType as a channel chip labelled with its name after a "+" sign. A tap on the chip
 * goes to the listener set through setListener; with no listener, taps do nothing.
 */
package com.ixdador.friend.adapter.news;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.find.FindType;

import java.util.List;

public class NewszTypeAdapter extends BaseQuickAdapter<FindType, BaseViewHolder> {
    private onClickListener listener;
    public NewszTypeAdapter(List<FindType> data) {
        super(R.layout.item_channel, data);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindType item) {
        helper.setText(R.id.tvChannel, "+"+item.name);
        helper.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so lifting the finger
                // afterwards still runs the click listener and onItemClick.
                return false;
            }
        });
        // The click listener captures this bind's item, so a recycled chip reports the type it
        // currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(item);
                }
            }
        });
    }
    public interface onClickListener{
        void onItemClick(FindType item);
    }
}
