/*
 * Binds the two views of CancelReserveHistoryActivity and clears them again. The one-argument
 * constructor looks them up under the activity's decor view. findRequiredViewAsType fails if
 * either id is missing or has the wrong view type. unbind nulls both fields and works only once; a
 * second call throws IllegalStateException.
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

public class CancelReserveHistoryActivity_ViewBinding implements Unbinder {
  private CancelReserveHistoryActivity target;

  @UiThread
  public CancelReserveHistoryActivity_ViewBinding(CancelReserveHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelReserveHistoryActivity_ViewBinding(CancelReserveHistoryActivity target,
      View source) {
    this.target = target;

    target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReserveHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the null check above.
    this.target = null;

    target.vCommendRecycler = null;
    target.llNodata = null;
  }
}
