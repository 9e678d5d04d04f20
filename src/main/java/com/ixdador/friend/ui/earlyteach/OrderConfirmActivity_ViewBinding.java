/*
 * Binds OrderConfirmActivity's annotated view fields to views found under a root view, and routes
 * bt_ok clicks to onViewClicked through a DebouncingOnClickListener. The two-argument constructor
 * does all the lookups. The one-argument form uses the activity window's decor view as the root,
 * so the content view must already be set. unbind clears every field and the click listener, and
 * may run only once.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind and then used as the marker that the bindings have been cleared.
   */
  private OrderConfirmActivity target;

  /**
   * Keeps the button separately so unbind can still remove its listener after target.btOk has been
   * nulled.
   */
  private View btOkView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The decor view holds the inflated layout only after setContentView, so constructing this
    // earlier makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type; the quoted
    // string names the field in that error.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
    target.tvNeedhour = Utils.findRequiredViewAsType(source, R.id.tv_needhour, "field 'tvNeedhour'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    // The button is found once as a plain View, so the same reference serves the typed field, the
    // listener and btOkView.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a quick double tap from
    // calling ReserveLesson twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivSinghead = Utils.findRequiredViewAsType(source, R.id.iv_singhead, "field 'ivSinghead'", ImageView.class);
    target.tvBabyname = Utils.findRequiredViewAsType(source, R.id.tv_babyname, "field 'tvBabyname'", TextView.class);
    target.tvCoursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tvCoursename'", TextView.class);
    target.tvClasshour = Utils.findRequiredViewAsType(source, R.id.tv_classhour, "field 'tvClasshour'", TextView.class);
    target.tvClassposition = Utils.findRequiredViewAsType(source, R.id.tv_classposition, "field 'tvClassposition'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
    target.tvClassroom = Utils.findRequiredViewAsType(source, R.id.tv_classroom, "field 'tvClassroom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvPeoplenum = null;
    target.tvNeedhour = null;
    target.tvNotes = null;
    target.btOk = null;
    target.ivSinghead = null;
    target.tvBabyname = null;
    target.tvCoursename = null;
    target.tvClasshour = null;
    target.tvClassposition = null;
    target.tvTeacher = null;
    target.tvClasstime = null;
    target.tvClassroom = null;

    // Removing the listener drops the button's reference to the anonymous class, which captures
    // target.
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
