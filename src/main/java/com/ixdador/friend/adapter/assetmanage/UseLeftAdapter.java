/*
 * Left-hand category list that highlights one selected AssetType row. The selected position gets
 * accent text and a visible marker, and every other row gets primary text and a hidden marker.
 * Tapping a row notifies the listener, records its position and redraws the whole list to move the
 * highlight.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetType;

import java.util.List;

public class UseLeftAdapter extends BaseQuickAdapter<AssetType, BaseViewHolder> {
    private onClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int currentPosition=0;

    public UseLeftAdapter(List<AssetType> data) {
        super(R.layout.i_asset_manage_repair_left, data);
    }

    public void setOnclickListener(onClickListener listener) {
        this.listener= listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssetType item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.name);

        // Resets the row to the unselected look first, since a recycled view may still carry the
        // highlight from another position.
        textView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        helper.getView(R.id.img).setVisibility(View.INVISIBLE);
        if (currentPosition== helper.getAdapterPosition()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.accent));
            helper.getView(R.id.img).setVisibility(View.VISIBLE);
        }

        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
                // Stored after the listener runs. notifyDataSetChanged rebinds every row, so the
                // old highlight is cleared and the new one is drawn.
                currentPosition = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });

    }

    public interface onClickListener {
        void onItemClick(AssetType item);
    }
    
}
