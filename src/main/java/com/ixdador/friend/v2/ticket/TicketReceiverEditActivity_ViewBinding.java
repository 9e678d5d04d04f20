/*
 * Binds TicketReceiverEditActivity's six form views and its OK click method to the layout, and
 * unbind clears them, at most once. Only btn_ok gets a listener here; initView sets the type row's
 * click in code.
 */
package com.ixdador.friend.v2.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TicketReceiverEditActivity_ViewBinding implements Unbinder {
  private TicketReceiverEditActivity target;

  private View view2131690280;

  @UiThread
  public TicketReceiverEditActivity_ViewBinding(TicketReceiverEditActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketReceiverEditActivity_ViewBinding(final TicketReceiverEditActivity target,
      View source) {
    this.target = target;

    View view;
    // contentLayout and typeLayout are bound as plain View, since only a window token and a click
    // listener are taken from them.
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobileEdit, "field 'mobileEdit'", EditText.class);
    target.typeLayout = Utils.findRequiredView(source, R.id.typeLayout, "field 'typeLayout'");
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.numberEdit, "field 'numberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
    view2131690280 = view;
    // The debouncing listener treats a quick double tap on OK as one click.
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
    TicketReceiverEditActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.nameEdit = null;
    target.mobileEdit = null;
    target.typeLayout = null;
    target.typeText = null;
    target.numberEdit = null;

    // Detaching the listener drops the view's reference to the activity.
    view2131690280.setOnClickListener(null);
    view2131690280 = null;
  }
}
