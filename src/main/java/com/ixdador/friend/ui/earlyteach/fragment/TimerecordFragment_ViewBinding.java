/*
 * Binds the record fragment's no-data layout by id on construction and clears that field on
 * unbind; the target reference marks whether the binding is still live, so a second unbind throws.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TimerecordFragment_ViewBinding implements Unbinder {
  private TimerecordFragment target;

  @UiThread
  public TimerecordFragment_ViewBinding(TimerecordFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the root view has no ll_nodata view.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
  }
}
