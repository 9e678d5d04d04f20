/*
 * Connects TimePickDialog's annotated view fields, including the cancel view, to views found in
 * the inflated layout, and clears them again. Each lookup checks that the id exists and has the
 * expected type before writing it into the target. unbind nulls the fields and forgets the target,
 * so it can succeed only once.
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

public class TimePickDialog_ViewBinding implements Unbinder {
  private TimePickDialog target;

  @UiThread
  public TimePickDialog_ViewBinding(TimePickDialog target, View source) {
    this.target = target;

    target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
    target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
    // The id v_choose_tvcancle must exist in the layout, or this lookup fails with an error that
    // names the field.
    target.vChooseTvCancle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvcancle, "field 'vChooseTvCancle'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickDialog target = this.target;
    // A repeated unbind throws here because the first call already cleared target.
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
