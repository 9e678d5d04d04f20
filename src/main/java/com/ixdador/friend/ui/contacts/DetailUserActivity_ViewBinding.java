/*
 * Connects DetailUserActivity's tvUserRealname field to the view with id tv_user_realname. By
 * default it searches the window's decor view, and unbind clears the field again. A second unbind
 * throws IllegalStateException because the first one nulls the target.
 */
package com.ixdador.friend.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class DetailUserActivity_ViewBinding implements Unbinder {
  private DetailUserActivity target;

  @UiThread
  public DetailUserActivity_ViewBinding(DetailUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailUserActivity_ViewBinding(DetailUserActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the view tree or the view is not a TextView.
    target.tvUserRealname = Utils.findRequiredViewAsType(source, R.id.tv_user_realname, "field 'tvUserRealname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserRealname = null;
  }
}
