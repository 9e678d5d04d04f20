/*
 * Butter Knife binding for BabyPerformActivity. It finds ll_nodata and commend_recycler in a
 * source view and assigns them to the activity's fields, and unbind clears those fields again.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class BabyPerformActivity_ViewBinding implements Unbinder {
  private BabyPerformActivity target;

  @UiThread
  public BabyPerformActivity_ViewBinding(BabyPerformActivity target) {
    // The one-argument form uses the window's decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyPerformActivity_ViewBinding(BabyPerformActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of the wrong type, and the message
    // names the field.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.commendRecycler = Utils.findRequiredViewAsType(source, R.id.commend_recycler, "field 'commendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyPerformActivity target = this.target;
    // Because target is set to null below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
    target.commendRecycler = null;
  }
}
