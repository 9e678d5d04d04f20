/*
 * Connects RepairListActivity's three view fields to the views found by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. unbind works once; a second call throws.
 */
package com.ixdador.friend.ui.asset.mine.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RepairListActivity_ViewBinding implements Unbinder {
  private RepairListActivity target;

  @UiThread
  public RepairListActivity_ViewBinding(RepairListActivity target) {
    // The decor view contains the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairListActivity_ViewBinding(RepairListActivity target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabs'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairListActivity target = this.target;
    // target is cleared on the first unbind, so a null target marks bindings that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.mTabs = null;
    target.refreshLayout = null;
  }
}
