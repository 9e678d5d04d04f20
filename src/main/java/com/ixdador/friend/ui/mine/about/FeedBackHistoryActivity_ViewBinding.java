/*
 * Assigns FeedBackHistoryActivity's recycler and no-data fields from views found in the given
 * root, by default the window's decor view, and nulls them on unbind. findRequiredViewAsType
 * throws if an id is missing or has the wrong view type.
 */
package com.ixdador.friend.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class FeedBackHistoryActivity_ViewBinding implements Unbinder {
  private FeedBackHistoryActivity target;

  @UiThread
  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target, View source) {
    this.target = target;

    target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackHistoryActivity target = this.target;
    // unbind may run only once; the target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommendRecycler = null;
    target.llNodata = null;
  }
}
