/*
 * Binds ModifyRolesActivity's role grid field to its MyGridView through ButterKnife's Unbinder
 * contract, and clears that field again on unbind.
 */
package com.ixdador.friend.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;

public class ModifyRolesActivity_ViewBinding implements Unbinder {
  private ModifyRolesActivity target;

  @UiThread
  public ModifyRolesActivity_ViewBinding(ModifyRolesActivity target) {
    // Uses the window's decor view as the search root, so the grid can sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyRolesActivity_ViewBinding(ModifyRolesActivity target, View source) {
    this.target = target;

    target.rvRole = Utils.findRequiredViewAsType(source, R.id.rv_role, "field 'rvRole'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyRolesActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRole = null;
  }
}
