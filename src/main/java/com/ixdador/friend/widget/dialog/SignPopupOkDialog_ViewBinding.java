/*
 * Assigns the header image, message text and OK button of a SignPopupOkDialog from the inflated
 * view when constructed, and nulls them on unbind. A lookup throws if its id is missing or holds
 * another view type.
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

public class SignPopupOkDialog_ViewBinding implements Unbinder {
  private SignPopupOkDialog target;

  @UiThread
  public SignPopupOkDialog_ViewBinding(SignPopupOkDialog target, View source) {
    this.target = target;

    target.singhead = Utils.findRequiredViewAsType(source, R.id.f_singhead, "field 'singhead'", ImageView.class);
    target.tipinfo = Utils.findRequiredViewAsType(source, R.id.t_tipinfo, "field 'tipinfo'", TextView.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPopupOkDialog target = this.target;
    // A repeat unbind finds the cleared target and throws, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singhead = null;
    target.tipinfo = null;
    target.btnok = null;
  }
}
