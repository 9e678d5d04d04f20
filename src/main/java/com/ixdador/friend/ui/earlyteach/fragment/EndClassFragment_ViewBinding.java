/*
 * Binds and releases the no-data layout of an EndClassFragment: the constructor looks up the
 * required LinearLayout by id and assigns it to llNodata, and unbind sets it back to null.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class EndClassFragment_ViewBinding implements Unbinder {
  private EndClassFragment target;

  @UiThread
  public EndClassFragment_ViewBinding(EndClassFragment target, View source) {
    this.target = target;

    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndClassFragment target = this.target;
    // The target is cleared on the first unbind, so any second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
  }
}
