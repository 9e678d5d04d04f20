/*
 * Connects the dialog's annotated view fields to views found in the inflated layout, and clears
 * them again. The constructor looks up each id under source, checking that it exists and has the
 * expected type, and writes the result straight into the target's fields. unbind nulls those
 * fields and drops the target reference, so it works once per binding.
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

public class TimeDialog_ViewBinding implements Unbinder {
  private TimeDialog target;

  @UiThread
  public TimeDialog_ViewBinding(TimeDialog target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the id is absent or the view
    // has another type.
    target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
    target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.mins = Utils.findRequiredViewAsType(source, R.id.mins, "field 'mins'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialog target = this.target;
    // A second unbind call lands here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChooseTvTitle = null;
    target.vChooseTvOK = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.hour = null;
    target.mins = null;
  }
}
