/*
 * Binds and clears FeedbackPhoneActivity's RecyclerView for ButterKnife. The one-argument
 * constructor binds against the window's decor view, and unbind nulls the field.
 */
package com.ixdador.friend.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class FeedbackPhoneActivity_ViewBinding implements Unbinder {
  private FeedbackPhoneActivity target;

  @UiThread
  public FeedbackPhoneActivity_ViewBinding(FeedbackPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackPhoneActivity_ViewBinding(FeedbackPhoneActivity target, View source) {
    this.target = target;

    target.rvFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.rv_feedback_phone, "field 'rvFeedbackPhone'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackPhoneActivity target = this.target;
    // A second unbind throws because the first one already cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeedbackPhone = null;
  }
}
