/*
 * Fills the four @BindView fields of BuyClasshourFragment from the inflated view and sets them
 * back to null on unbind. Each lookup fails with an exception naming the field if the id is
 * missing or the view has another type.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class BuyClasshourFragment_ViewBinding implements Unbinder {
  private BuyClasshourFragment target;

  @UiThread
  public BuyClasshourFragment_ViewBinding(BuyClasshourFragment target, View source) {
    this.target = target;

    target.tvCreditHour = Utils.findRequiredViewAsType(source, R.id.tv_creditHour, "field 'tvCreditHour'", TextView.class);
    target.etHournum = Utils.findRequiredViewAsType(source, R.id.et_hournum, "field 'etHournum'", EditText.class);
    target.tvEveryhour = Utils.findRequiredViewAsType(source, R.id.tv_everyhour, "field 'tvEveryhour'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'buy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyClasshourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    target.tvCreditHour = null;
    target.etHournum = null;
    target.tvEveryhour = null;
    target.buy = null;
  }
}
