/*
 * Binds the activity's RecyclerView field to the view with id rv_main when constructed, and sets
 * that field back to null on unbind.
 */
package com.ixdador.friend.ui.asset.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class RepairAssessmentActivity_ViewBinding implements Unbinder {
  private RepairAssessmentActivity target;

  @UiThread
  public RepairAssessmentActivity_ViewBinding(RepairAssessmentActivity target) {
    // With no explicit root, the lookup runs over the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairAssessmentActivity_ViewBinding(RepairAssessmentActivity target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairAssessmentActivity target = this.target;
    // A second unbind call throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
  }
}
