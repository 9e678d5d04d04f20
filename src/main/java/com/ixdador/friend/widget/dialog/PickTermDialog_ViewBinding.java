/*
 * Assigns the term dialog's title, OK, cancel and wheel views by id from the inflated layout, and
 * unbind nulls them again.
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

public class PickTermDialog_ViewBinding implements Unbinder {
  private PickTermDialog target;

  @UiThread
  public PickTermDialog_ViewBinding(PickTermDialog target, View source) {
    this.target = target;

    target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
    target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
    target.vChooseTvCancle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvcancle, "field 'vChooseTvCancle'", TextView.class);
    // Only these four views are looked up, so the term layout needs no other ids.
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickTermDialog target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // dialog.
    this.target = null;

    target.vChooseTvTitle = null;
    target.vChooseTvOK = null;
    target.vChooseTvCancle = null;
    target.year = null;
  }
}
