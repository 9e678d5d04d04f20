/*
 * Butter Knife binder for AnyTimeDialog. The constructor looks up the title, OK text and five
 * wheel views in the inflated source and writes them into the dialog's fields. unbind sets those
 * fields to null again and can be run only once.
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

public class AnyTimeDialog_ViewBinding implements Unbinder {
  private AnyTimeDialog target;

  @UiThread
  public AnyTimeDialog_ViewBinding(AnyTimeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view is not of the given type.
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
    AnyTimeDialog target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind fails even if nulling the fields is
    // interrupted.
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
