/*
 * ButterKnife binding for PaymentDialog. The constructor finds the title, the three method rows,
 * the three check icons and the confirm button in the inflated source and assigns them to the
 * target's fields. It also attaches a click handler to the button that calls onViewClicked. unbind
 * reverses this by setting every field to null and detaching that handler. Any missing id or wrong
 * view type makes the lookup throw during construction.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  /**
   * Held separately so unbind can still reach the button and remove its listener after the
   * target's field is nulled.
   */
  private View vCommonButtonBtnOKView;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    target.appPayTitle = Utils.findRequiredViewAsType(source, R.id.appPayTitle, "field 'appPayTitle'", TextView.class);
    target.yuepay = Utils.findRequiredViewAsType(source, R.id.ll_yuepay, "field 'yuepay'", LinearLayout.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'wxpay'", LinearLayout.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'alipay'", LinearLayout.class);
    target.yuepaycheck = Utils.findRequiredViewAsType(source, R.id.iv_yuepaycheck, "field 'yuepaycheck'", ImageView.class);
    target.wxpaycheck = Utils.findRequiredViewAsType(source, R.id.iv_wxpaycheck, "field 'wxpaycheck'", ImageView.class);
    target.alipaycheck = Utils.findRequiredViewAsType(source, R.id.iv_alipaycheck, "field 'alipaycheck'", ImageView.class);
    // Looked up as a plain View first, so the same reference serves the cast field, the stored
    // copy and the listener.
    View view = Utils.findRequiredView(source, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK' and method 'onViewClicked'");
    target.vCommonButtonBtnOK = Utils.castView(view, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK'", Button.class);
    vCommonButtonBtnOKView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler captures the constructor's target parameter, not this.target, so it keeps a
        // reference to the dialog until the listener is removed.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appPayTitle = null;
    target.yuepay = null;
    target.wxpay = null;
    target.alipay = null;
    target.yuepaycheck = null;
    target.wxpaycheck = null;
    target.alipaycheck = null;
    target.vCommonButtonBtnOK = null;

    // Removing the listener drops the handler and with it the captured reference to the target.
    vCommonButtonBtnOKView.setOnClickListener(null);
    vCommonButtonBtnOKView = null;
  }
}
