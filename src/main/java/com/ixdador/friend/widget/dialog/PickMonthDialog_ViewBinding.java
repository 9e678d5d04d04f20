/*
 * Fills the dialog's package-visible view fields by looking up each id in the inflated layout, and
 * unbind sets them all back to null.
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

public class PickMonthDialog_ViewBinding implements Unbinder {
  private PickMonthDialog target;

  @UiThread
  public PickMonthDialog_ViewBinding(PickMonthDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has the wrong type, and the
    // quoted field name labels that error.
    target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
    target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
    target.vChooseTvCancle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvcancle, "field 'vChooseTvCancle'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    // The layout must also contain R.id.day, or binding fails even though the dialog only reads
    // the year and month wheels.
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickMonthDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChooseTvTitle = null;
    target.vChooseTvOK = null;
    target.vChooseTvCancle = null;
    target.year = null;
    target.month = null;
    target.day = null;
  }
}
