/*
 * Attaches a click listener to the ll_time view in the given source that calls the fragment's
 * showStartTimeDialog, and removes it again in unbind. Construction fails if source has no ll_time
 * view.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolScheduleFragment_ViewBinding implements Unbinder {
  private PatrolScheduleFragment target;

  /**
   * Kept so unbind can clear the listener on the same view.
   */
  private View view2131689751;

  @UiThread
  public PatrolScheduleFragment_ViewBinding(final PatrolScheduleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'showStartTimeDialog'");
    view2131689751 = view;
    // The debouncing listener ignores rapid repeat taps, so the dialog is not shown twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTimeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131689751.setOnClickListener(null);
    view2131689751 = null;
  }
}
