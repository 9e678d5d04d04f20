/*
 * Binds the course fragment's views to one root view: three views are looked up and assigned to
 * the fragment's fields, and the screen row gets a debounced click listener that forwards to the
 * fragment's onViewClicked. unbind is meant to run once; it clears those fields, detaches the
 * listener and drops both held references, and a second call throws.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeachCenterCourseFragment_ViewBinding implements Unbinder {
  private TeachCenterCourseFragment target;

  /**
   * Held apart from the fragment's rlScreen field so unbind can still remove the click listener
   * after that field is nulled.
   */
  private View rlScreenView;

  @UiThread
  public TeachCenterCourseFragment_ViewBinding(final TeachCenterCourseFragment target, View source) {
    this.target = target;

    View view;
    target.rvHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'rvHorizontal'", RecyclerView.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.rvRecommendCourse = Utils.findRequiredViewAsType(source, R.id.rv_recommend_course, "field 'rvRecommendCourse'", RecyclerView.class);
    // The required lookup fails with the quoted description if the id is absent; the one view
    // found then serves both as the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_screen, "field 'rlScreen' and method 'onViewClicked'");
    target.rlScreen = Utils.castView(view, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    rlScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachCenterCourseFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHorizontal = null;
    target.llScreen = null;
    target.rvRecommendCourse = null;
    target.rlScreen = null;

    rlScreenView.setOnClickListener(null);
    rlScreenView = null;
  }
}
