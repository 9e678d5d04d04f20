/*
 * Shows one wallet history record, which it reads from the fragment's arguments under the key
 * "trade": the type label, the date, the amount, and the channel icon and name. It then fills
 * three detail lines whose wording depends on the record's type. Recharges show the amount and
 * order number. Type 3 shows the payee, and every other type shows the name of the sender. Views
 * are injected through the Butter Knife binding fields, so they must be bound before afterCreate
 * runs.
 */
package com.ixdador.friend.ui.mine.wallet.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.wallet.WalletHistory;
import com.ixdador.friend.config.Keys;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.SuperFragment;

import dev.widget.DevImageView;

public class TradeDetailFragment extends SuperFragment {
    public static final String CLASS_NAME = "TradeDetailFragment";
    private Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.iv_trade_channel)
    DevImageView ivTradeChannel;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_trade_amount)
    TextView tvTradeAmount;
    @BindView(R.id.tv_trade_channel)
    TextView tvTradeChannel;
    @BindView(R.id.tv_trade_info)
    TextView tvTradeInfo;
    @BindView(R.id.tv_trade_time)
    TextView tvTradeTime;
    @BindView(R.id.tv_trade_money)
    TextView tvTradeMoney;
    @BindView(R.id.tv_trade_num)
    TextView tvTradeNum;

    private WalletHistory trade;

    public static TradeDetailFragment newInstance() {
        return new TradeDetailFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_trade_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        // The hosting activity stores the parsed record in the arguments under "trade" before it
        // shows this fragment.
        trade = mBundle.getParcelable("trade");
        // Taking the type modulo 9 keeps the index inside the nine-entry label table for
        // non-negative types, so type 11 reads entry 2.
        tvTradeType.setText(Keys.TRADE_TYPE[trade.type % 9]);
        // Keeps only the first ten characters of the formatted creation time.
        tvTradeTime.setText(TimeUtils.formatTime(trade.createTime).substring(0, 10));
        tvTradeAmount.setText(trade.operateBalance + "元");
        // Both channel tables use the same modulo-4 index, so the icon and the label always
        // describe the same channel. For example, channel 5 uses entry 1 of each.
        ivTradeChannel.setImageResource(Keys.TRADE_CHANNEL_AVATAR[trade.channel % 4]);
        tvTradeChannel.setText(Keys.TRADE_CHANNEL[trade.channel % 4]);
        // The branch uses the same modulo-9 type as the label. Type 2 shows the amount and order
        // number, while the transfer branches show a counterparty and the amount.
        if (trade.type % 9 == 2) {//充值
            tvTradeInfo.setText("类型充值");
            tvTradeMoney.setText("金额：" + trade.operateBalance.toString() + "元");
            tvTradeNum.setText("交易号：" + trade.orderId.toString());
        } else if (trade.type % 9 == 3) {//付款
            tvTradeInfo.setText("类型：转账");
            // For type 3, the userName field is shown as the payee.
            tvTradeMoney.setText("收款人：" + trade.userName);
            tvTradeNum.setText("金额：" + trade.operateBalance.toString() + "元");
        } else {
            tvTradeInfo.setText("类型：转账");
            // For every other type, the same userName field is shown as the sender.
            tvTradeMoney.setText("转账人：" + trade.userName);
            tvTradeNum.setText("金额：" + trade.operateBalance.toString() + "元");
        }
    }


}
