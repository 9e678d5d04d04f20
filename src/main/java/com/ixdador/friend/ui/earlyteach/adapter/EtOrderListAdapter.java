/*
 * Lists purchase orders through BaseQuickAdapter, whose convert fills one row per OrderInfo. Each
 * row shows a fixed label, a time, a lesson count and a refund button that is active only for
 * orders not yet refunded. Pressing it reports the row to an optional OnItemRefundInterface.
 */
package com.ixdador.friend.ui.earlyteach.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.OrderInfo;

import java.util.List;

public class EtOrderListAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public EtOrderListAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    private OnItemRefundInterface onItemRefundInterface;

    public void setOnItemRefundInterface(OnItemRefundInterface onItemRefundInterface) {
        this.onItemRefundInterface = onItemRefundInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderInfo item) {
        helper.setText(R.id.text1, "购买课时");
        // Shows the update time when present, otherwise the creation time.
        helper.setText(R.id.text2, item.getUpdateTime() == null ? item.getCreateTime() : item.getUpdateTime());
        helper.setText(R.id.text3, item.getCounts() + "课时");
        Button refundBtn = helper.getView(R.id.refundBtn);
        // refundType 0 enables the button; any other value shows it disabled with the grey
        // background and the 已退款 label.
        if (item.getRefundType() == 0) {
            refundBtn.setText("退款");
            refundBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_0d9bf9_bg));
            refundBtn.setEnabled(true);
            refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemRefundInterface != null) {
                        // Both the listener and the position are read when the button is pressed,
                        // so a listener set after binding still receives the click with the row's
                        // current position.
                        onItemRefundInterface.onItemRefund(helper.getAdapterPosition());
                    }
                }
            });
        } else {
            refundBtn.setText("已退款");
            refundBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bdbdbd_bg));
            // Disabled, so a click handler left on this reused button from an earlier bind cannot
            // be triggered by a tap.
            refundBtn.setEnabled(false);
        }
    }

    public interface OnItemRefundInterface {
        void onItemRefund(int position);
    }

}
