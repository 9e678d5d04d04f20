/*
 * Binds the two annotated LoginzActivity fields, ivClearPhone and cbRemeberPassword, to their
 * views and clears them again in unbind.
 */
package com.ixdador.friend.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class LoginzActivity_ViewBinding implements Unbinder {
  private LoginzActivity target;

  @UiThread
  public LoginzActivity_ViewBinding(LoginzActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginzActivity_ViewBinding(LoginzActivity target, View source) {
    this.target = target;

    // The field name is passed for the error raised when the view is missing or has another type.
    target.ivClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    target.cbRemeberPassword = Utils.findRequiredViewAsType(source, R.id.cb_remeber_password, "field 'cbRemeberPassword'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginzActivity target = this.target;
    // unbind works once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClearPhone = null;
    target.cbRemeberPassword = null;
  }
}
