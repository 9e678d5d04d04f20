/*
 * Binds and clears the RecyclerView field of OnlineServiceActivity. Construction looks the view up
 * by id and assigns it, and unbind nulls both that field and the stored target.
 */
package com.ixdador.friend.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class OnlineServiceActivity_ViewBinding implements Unbinder {
  private OnlineServiceActivity target;

  @UiThread
  public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target) {
    // With no source view given, the search runs over the activity window's decor view, which
    // contains its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a RecyclerView, and names the quoted
    // field in the message.
    target.rvFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.rv_feedback_phone, "field 'rvFeedbackPhone'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineServiceActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeedbackPhone = null;
  }
}
