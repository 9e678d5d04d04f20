/*
 * Binds each WalletHistory record to an item_trade row. The numeric type and channel codes are
 * reduced by modulo and used to pick a label and an icon from the tables in Keys, and the creation
 * time is formatted and then cut down to a short slice.
 */
package com.ixdador.friend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.wallet.WalletHistory;
import com.ixdador.friend.config.Keys;
import com.ixdador.friend.tools.TimeUtils;

import java.util.List;

public class TradeAdapter extends BaseQuickAdapter<WalletHistory, BaseViewHolder> {

    int[] channel = {R.drawable.ic_logo_buy, R.drawable.ic_logo_ali, R.drawable.ic_loge_mm, R.drawable.ic_logo_buy};
    String[] type = new String[]{"系统预留", "充值", "退款", "资源分成收入", "转账收入", "购买", "提现", "好友短信支出", "转账支出"};
    String[] platform = new String[]{"智慧校园", "亦信", "资源云平台", "e学习", "成绩云平台"};

    public TradeAdapter(List<WalletHistory> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WalletHistory trade) {
        // The modulo keeps a non-negative type code within nine slots of the label table, e.g.
        // type 10 maps to index 1.
        baseViewHolder.setText(R.id.tv_trade_type, Keys.TRADE_TYPE[trade.type % 9]);
        // Only characters 5 through 9 of the formatted time are shown, so the formatted string
        // must be at least ten characters long.
        baseViewHolder.setText(R.id.tv_trade_time, TimeUtils.formatTime(trade.createTime).substring(5, 10));
        baseViewHolder.setText(R.id.tv_trade_amount, trade.operateBalance.toString() + "");
        // The channel code wraps over four icons, e.g. channel 5 uses index 1.
        baseViewHolder.setImageResource(R.id.iv_trade_channel, Keys.TRADE_CHANNEL_AVATAR[trade.channel % 4]);
    }
}
