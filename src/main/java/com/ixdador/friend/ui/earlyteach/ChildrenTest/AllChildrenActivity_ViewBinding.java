/*
 * Binds AllChildrenActivity's recycler view to the v_commend_recycler view in its layout and
 * clears the binding on unbind. The one-argument constructor searches the activity window's decor
 * view. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AllChildrenActivity_ViewBinding implements Unbinder {
  private AllChildrenActivity target;

  @UiThread
  public AllChildrenActivity_ViewBinding(AllChildrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllChildrenActivity_ViewBinding(AllChildrenActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing or the view is not a RecyclerView.
    target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommendRecycler = null;
  }
}
