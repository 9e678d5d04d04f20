/*
 * Fills one row per MsgPackage in the i_msg_package_other_list2 layout. The row has three charge
 * lines: card deposit, service fee and other. All three are made visible first, then each is
 * hidden when its amount parses to zero or less. A recycled row therefore never keeps a line
 * hidden from an earlier item. The period line and the type icon follow the same rules as in the
 * mine list.
 */
package com.ixdador.friend.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.MsgPackage;

import java.util.List;

public class MsgPackageOtherAdapter extends BaseQuickAdapter<MsgPackage, BaseViewHolder> {
    public MsgPackageOtherAdapter(List<MsgPackage> data) {
        super(R.layout.i_msg_package_other_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgPackage msgPackage) {
        baseViewHolder.setText(R.id.tv_msg_name, msgPackage.getName());
        baseViewHolder.setText(R.id.tv_secname, "校园卡押金");
        baseViewHolder.setText(R.id.tv_cardprice, msgPackage.getCardPrice());
        baseViewHolder.setText(R.id.tv_name, "服务费");
        baseViewHolder.setVisible(R.id.ll_secname, true);
        baseViewHolder.setVisible(R.id.ll_name, true);
        baseViewHolder.setVisible(R.id.ll_other, true);
        if (!TextUtils.isEmpty(msgPackage.getStartTime()) && !TextUtils.isEmpty(msgPackage.getEndTime()))

        {
            baseViewHolder.setVisible(R.id.tv_time, true).setText(R.id.tv_time, "时间范围:" + msgPackage.getStartTime() + "—" + msgPackage.getEndTime());
        }

        else {
            baseViewHolder.setVisible(R.id.tv_time, false);
        }

        // Type 1 shows the service price per message (元/条). Any other type shows it as a flat 元
        // amount and uses the time_deposit icon.
        if (msgPackage.getType() == 1) {
            baseViewHolder.setImageResource(R.id.iv_package_type, R.drawable.single_deposit);    //图标标识
            baseViewHolder.setText(R.id.tv_price, msgPackage.getServicePrice() + "元/条");
        } else {
            baseViewHolder.setImageResource(R.id.iv_package_type, R.drawable.time_deposit);    //图标标识
            baseViewHolder.setText(R.id.tv_price, msgPackage.getServicePrice() + "元");
        }

        baseViewHolder.setText(R.id.tv_other, "其它");
        baseViewHolder.setText(R.id.tv_other_price, (msgPackage.getOtherPrice() )+ "元");
        // Each line is hidden when its price is zero or negative. For example, card price 0,
        // service price 5 and other price 0 leave only the service fee line visible.
        if (Double.valueOf(msgPackage.getCardPrice()) <= 0) {
            baseViewHolder.setVisible(R.id.ll_secname, false);
        }
        if (Double.valueOf(msgPackage.getServicePrice()) <= 0) {
            baseViewHolder.setVisible(R.id.ll_name, false);
        }
        if (Double.valueOf(msgPackage.getOtherPrice()) <= 0) {
            baseViewHolder.setVisible(R.id.ll_other, false);
        }
    }
}
