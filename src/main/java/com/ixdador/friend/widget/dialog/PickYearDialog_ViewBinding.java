/*
 * Assigns PickYearDialog's four bound fields from the inflated layout by ID and type;
 * findRequiredViewAsType fails when a view is missing or has another type. unbind sets them back
 * to null.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.widget.datetime.WheelView;

public class PickYearDialog_ViewBinding implements Unbinder {
  private PickYearDialog target;

  @UiThread
  public PickYearDialog_ViewBinding(PickYearDialog target, View source) {
    this.target = target;

    target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
    target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
    target.vChooseTvCancle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvcancle, "field 'vChooseTvCancle'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickYearDialog target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChooseTvTitle = null;
    target.vChooseTvOK = null;
    target.vChooseTvCancle = null;
    target.year = null;
  }
}
