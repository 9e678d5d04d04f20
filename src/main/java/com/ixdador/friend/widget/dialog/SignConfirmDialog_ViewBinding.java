/*
 * Sets the header image, message text and OK and cancel button fields of a SignConfirmDialog from
 * the inflated view when constructed, and clears them on unbind. Each lookup throws if its id is
 * absent or holds another view type.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class SignConfirmDialog_ViewBinding implements Unbinder {
  private SignConfirmDialog target;

  @UiThread
  public SignConfirmDialog_ViewBinding(SignConfirmDialog target, View source) {
    this.target = target;

    target.singhead = Utils.findRequiredViewAsType(source, R.id.f_singhead, "field 'singhead'", ImageView.class);
    target.tipinfo = Utils.findRequiredViewAsType(source, R.id.t_tipinfo, "field 'tipinfo'", TextView.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnok'", Button.class);
    target.btncancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btncancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignConfirmDialog target = this.target;
    // The target is taken and nulled before its fields are cleared, so a second unbind throws
    // rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singhead = null;
    target.tipinfo = null;
    target.btnok = null;
    target.btncancel = null;
  }
}
