/*
 * ButterKnife binding for LinkDialog. The constructor finds the title, message and both buttons by
 * id in the inflated source and assigns them to the target's public fields, and unbind sets those
 * fields back to null. Each findRequiredViewAsType call throws if its id is absent or the view has
 * another type, so the layout must supply all four.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class LinkDialog_ViewBinding implements Unbinder {
  private LinkDialog target;

  @UiThread
  public LinkDialog_ViewBinding(LinkDialog target, View source) {
    this.target = target;

    target.tvMainDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_title, "field 'tvMainDialogTitle'", TextView.class);
    target.tvMainDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_message, "field 'tvMainDialogMessage'", TextView.class);
    target.btMainDialogOk = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_ok, "field 'btMainDialogOk'", Button.class);
    target.btMainDialogNext = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_next, "field 'btMainDialogNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkDialog target = this.target;
    // Target is cleared on the first call, so a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainDialogTitle = null;
    target.tvMainDialogMessage = null;
    target.btMainDialogOk = null;
    target.btMainDialogNext = null;
  }
}
