/*
 * Connects EvaluateAddActivity's annotated view fields to the views with matching ids under a root
 * view and routes clicks on bt_ok to onCommit; unbind reverses all of it. The constructor must run
 * after the layout is set, and unbind may be called once, after which the activity's view fields
 * are null.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class EvaluateAddActivity_ViewBinding implements Unbinder {
  private EvaluateAddActivity target;

  private View bt_ok;

  @UiThread
  public EvaluateAddActivity_ViewBinding(EvaluateAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateAddActivity_ViewBinding(final EvaluateAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.tv_apply_man = Utils.findRequiredViewAsType(source, R.id.tv_apply_man, "field 'tv_apply_man'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_apply_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tv_apply_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    bt_ok = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not post the
    // evaluations twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAddActivity target = this.target;
    // A second unbind fails here instead of clearing fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.tv_apply_man = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_apply_type = null;

    // Removing the listener drops its hold on the activity through the captured target.
    bt_ok.setOnClickListener(null);
    bt_ok = null;
  }
}
