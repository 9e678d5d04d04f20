/*
 * Binds the target's llNodata field to its view inside source and clears it again on unbind.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ReservedCourseFragment_ViewBinding implements Unbinder {
  private ReservedCourseFragment target;

  @UiThread
  public ReservedCourseFragment_ViewBinding(ReservedCourseFragment target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a LinearLayout.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedCourseFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
  }
}
