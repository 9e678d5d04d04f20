/*
 * Butter Knife binder for TradeDetailFragment. Its constructor looks up each required view by id
 * in the inflated source view and stores it in the matching fragment field. unbind nulls those
 * fields and the target again. A binder can be unbound only once.
 */
package com.ixdador.friend.ui.mine.wallet.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageView;

public class TradeDetailFragment_ViewBinding implements Unbinder {
  private TradeDetailFragment target;

  @UiThread
  public TradeDetailFragment_ViewBinding(TradeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.ivTradeChannel = Utils.findRequiredViewAsType(source, R.id.iv_trade_channel, "field 'ivTradeChannel'", DevImageView.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'tvTradeAmount'", TextView.class);
    target.tvTradeChannel = Utils.findRequiredViewAsType(source, R.id.tv_trade_channel, "field 'tvTradeChannel'", TextView.class);
    target.tvTradeInfo = Utils.findRequiredViewAsType(source, R.id.tv_trade_info, "field 'tvTradeInfo'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvTradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_trade_money, "field 'tvTradeMoney'", TextView.class);
    target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tvTradeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailFragment target = this.target;
    // After the first unbind, target is null, so a second call stops here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled is what makes the guard above fire on
    // any later call.
    this.target = null;

    target.ivTradeChannel = null;
    target.tvTradeType = null;
    target.tvTradeAmount = null;
    target.tvTradeChannel = null;
    target.tvTradeInfo = null;
    target.tvTradeTime = null;
    target.tvTradeMoney = null;
    target.tvTradeNum = null;
  }
}
