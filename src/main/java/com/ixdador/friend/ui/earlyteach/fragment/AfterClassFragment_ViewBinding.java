/*
 * Connects an AfterClassFragment to its inflated layout: the constructor fills the two view fields
 * by id, and unbind clears them and the stored target.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AfterClassFragment_ViewBinding implements Unbinder {
  private AfterClassFragment target;

  @UiThread
  public AfterClassFragment_ViewBinding(AfterClassFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view is not of the expected
    // type.
    target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterClassFragment target = this.target;
    // A binding can be cleared once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommendRecycler = null;
    target.llNodata = null;
  }
}
