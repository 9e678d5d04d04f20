/*
 * Connects TicketPayActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each view and attaches debounced listeners, and unbind reverses both. The
 * target and the three clicked views are kept so unbind can release them, and unbind may run only
 * once.
 */
package com.ixdador.friend.v2.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TicketPayActivity_ViewBinding implements Unbinder {
  private TicketPayActivity target;

  private View view2131690720;

  private View view2131690721;

  private View view2131690280;

  @UiThread
  public TicketPayActivity_ViewBinding(TicketPayActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketPayActivity_ViewBinding(final TicketPayActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is missing or has
    // another type, rather than leaving a null field.
    target.ticketNameText = Utils.findRequiredViewAsType(source, R.id.ticketNameText, "field 'ticketNameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.ticketNameText1 = Utils.findRequiredViewAsType(source, R.id.ticketNameText1, "field 'ticketNameText1'", TextView.class);
    target.priceText1 = Utils.findRequiredViewAsType(source, R.id.priceText1, "field 'priceText1'", TextView.class);
    target.productTimeText = Utils.findRequiredViewAsType(source, R.id.productTimeText, "field 'productTimeText'", TextView.class);
    target.receiverText = Utils.findRequiredViewAsType(source, R.id.receiverText, "field 'receiverText'", TextView.class);
    // btn_edit_receiver is both a field and the receiver-edit click target, so one lookup feeds
    // both.
    view = Utils.findRequiredView(source, R.id.btn_edit_receiver, "field 'btn_edit_receiver' and method 'onReceiverEditClicked'");
    target.btn_edit_receiver = Utils.castView(view, R.id.btn_edit_receiver, "field 'btn_edit_receiver'", TextView.class);
    view2131690720 = view;
    // The debouncing listener drops repeat taps, so a quick double tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiverEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.desBtn, "method 'onDesClicked'");
    view2131690721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
    view2131690280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketNameText = null;
    target.priceText = null;
    target.ticketNameText1 = null;
    target.priceText1 = null;
    target.productTimeText = null;
    target.receiverText = null;
    target.btn_edit_receiver = null;

    // Listeners are removed so the views no longer reference the activity after unbind.
    view2131690720.setOnClickListener(null);
    view2131690720 = null;
    view2131690721.setOnClickListener(null);
    view2131690721 = null;
    view2131690280.setOnClickListener(null);
    view2131690280 = null;
  }
}
