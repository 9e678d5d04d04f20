/*
 * ButterKnife binding for MainDialog. The constructor finds the title, message, OK button and
 * "next" text view by id in the inflated source and stores them in the target's public fields, and
 * unbind sets those fields to null. Each lookup throws if its id is absent or the view has another
 * type, so the layout must supply all four.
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

public class MainDialog_ViewBinding implements Unbinder {
  private MainDialog target;

  @UiThread
  public MainDialog_ViewBinding(MainDialog target, View source) {
    this.target = target;

    target.tvMainDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_title, "field 'tvMainDialogTitle'", TextView.class);
    target.tvMainDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_message, "field 'tvMainDialogMessage'", TextView.class);
    target.btMainDialogOk = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_ok, "field 'btMainDialogOk'", Button.class);
    target.tvMainDialogNext = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_next, "field 'tvMainDialogNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDialog target = this.target;
    // Target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainDialogTitle = null;
    target.tvMainDialogMessage = null;
    target.btMainDialogOk = null;
    target.tvMainDialogNext = null;
  }
}
