/*
 * Binds the recommend screen's two RecyclerViews and its screen container into the activity's
 * fields, and connects taps on the container to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * unbind undoes both the field assignments and the click listener.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class EarlyTeachRecommendActivity_ViewBinding implements Unbinder {
  private EarlyTeachRecommendActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's llScreen field has been
   * nulled.
   */
  private View llScreenView;

  @UiThread
  public EarlyTeachRecommendActivity_ViewBinding(EarlyTeachRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarlyTeachRecommendActivity_ViewBinding(final EarlyTeachRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'rvHorizontal'", RecyclerView.class);
    // A single lookup serves both the llScreen field and the click handler, so the listener is
    // attached to exactly the view stored in the field.
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
    target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    llScreenView = view;
    // The debounced listener ignores a repeat tap that arrives while an earlier click is still
    // pending, so onViewClicked is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecommendCourse = Utils.findRequiredViewAsType(source, R.id.rv_recommend_course, "field 'rvRecommendCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyTeachRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above instead of
    // running again.
    this.target = null;

    target.rvHorizontal = null;
    target.llScreen = null;
    target.rvRecommendCourse = null;

    llScreenView.setOnClickListener(null);
    llScreenView = null;
  }
}
