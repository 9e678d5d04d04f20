/*
 * Binds three text views and two click targets of PatrolAddPlaceActivity from a root view, and
 * undoes the wiring on unbind. The one-argument constructor uses the window's decor view as that
 * root. The bt_ok view calls onCommit and the tv_get_position view calls setPosition, through
 * debouncing listeners. The bound views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once.
 */
package com.ixdador.friend.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolAddPlaceActivity_ViewBinding implements Unbinder {
  private PatrolAddPlaceActivity target;

  private View view2131689759;

  private View view2131690298;

  @UiThread
  public PatrolAddPlaceActivity_ViewBinding(PatrolAddPlaceActivity target) {
    // The decor view is the window's top view, so every id lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolAddPlaceActivity_ViewBinding(final PatrolAddPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    // The view is kept so that unbind can remove its listener later.
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_position, "method 'setPosition'");
    view2131690298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPosition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolAddPlaceActivity target = this.target;
    // A second unbind call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position = null;
    target.et_code = null;
    target.et_name = null;

    // Clearing the listener drops the anonymous listener, which holds the target activity, so the
    // view no longer keeps the activity alive.
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131690298.setOnClickListener(null);
    view2131690298 = null;
  }
}
