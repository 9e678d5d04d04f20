/*
 * Connects TicketDetailActivity's view fields and its scan-button click to views looked up by id,
 * and disconnects them again. The constructor finds each required view under the given root,
 * assigns it to the activity's field, and wires btn_scan to onScanClicked through a debouncing
 * listener. unbind nulls those fields and removes the listener; it may succeed only once per
 * binding, as a second call throws.
 */
package com.ixdador.friend.v2.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View btnScanView;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    // Uses the activity's decor view as the lookup root, so every bound view must belong to the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the given field description if the id is absent or the view is not a
    // TextView.
    target.ticketNameText = Utils.findRequiredViewAsType(source, R.id.ticketNameText, "field 'ticketNameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.ticketNameText1 = Utils.findRequiredViewAsType(source, R.id.ticketNameText1, "field 'ticketNameText1'", TextView.class);
    target.priceText1 = Utils.findRequiredViewAsType(source, R.id.priceText1, "field 'priceText1'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.payTimeText = Utils.findRequiredViewAsType(source, R.id.payTimeText, "field 'payTimeText'", TextView.class);
    target.payPriceText = Utils.findRequiredViewAsType(source, R.id.payPriceText, "field 'payPriceText'", TextView.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.payTypeText, "field 'payTypeText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    View view;
    // Looked up once and used both for the field and for the click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onScanClicked'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", Button.class);
    btnScanView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap opens the QR screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call fails the check above instead of running again.
    this.target = null;

    target.ticketNameText = null;
    target.priceText = null;
    target.ticketNameText1 = null;
    target.priceText1 = null;
    target.timeText = null;
    target.payTimeText = null;
    target.payPriceText = null;
    target.payTypeText = null;
    target.statusText = null;
    target.btn_scan = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
