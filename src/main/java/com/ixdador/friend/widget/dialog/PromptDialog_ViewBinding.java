/*
 * Binds the title, message and OK-button fields of a PromptDialog to views from its inflated
 * content when the binding is built, and clears those fields on unbind. Butter Knife looks up each
 * view by resource id and throws if the view is missing or has another type. The constructor must
 * run before unbind.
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

public class PromptDialog_ViewBinding implements Unbinder {
  private PromptDialog target;

  @UiThread
  public PromptDialog_ViewBinding(PromptDialog target, View source) {
    this.target = target;

    target.tvMainDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_title, "field 'tvMainDialogTitle'", TextView.class);
    target.tvMainDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_message, "field 'tvMainDialogMessage'", TextView.class);
    target.btMainDialogOk = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_ok, "field 'btMainDialogOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptDialog target = this.target;
    // The target is taken and nulled before its fields are cleared, so a second unbind throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainDialogTitle = null;
    target.tvMainDialogMessage = null;
    target.btMainDialogOk = null;
  }
}
