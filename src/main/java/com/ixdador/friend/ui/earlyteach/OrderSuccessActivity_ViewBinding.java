/*
 * Binds OrderSuccessActivity's annotated fields to views found under a root view and attaches no
 * click handlers, so the bt_ok button here does nothing when pressed. Construction with only the
 * activity uses its window decor view as the root, so the content view must already be set. unbind
 * nulls every field and may run only once.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageView;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OrderSuccessActivity target;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
    target.tvNeedhour = Utils.findRequiredViewAsType(source, R.id.tv_needhour, "field 'tvNeedhour'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    // Bound without a listener because the activity hides this button.
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    // This cast needs iv_singhead in the shared layout to be a DevImageView, while the
    // confirmation binding asks only for an ImageView; changing that element's type affects both
    // screens.
    target.ivSinghead = Utils.findRequiredViewAsType(source, R.id.iv_singhead, "field 'ivSinghead'", DevImageView.class);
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
    OrderSuccessActivity target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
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
  }
}
