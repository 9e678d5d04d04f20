/*
 * Binds the nine @BindView fields of ReservedCourseActivity to views found by id under a root
 * view, and sets them all back to null on unbind.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ReservedCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null marks the binding as already released.
   */
  private ReservedCourseActivity target;

  @UiThread
  public ReservedCourseActivity_ViewBinding(ReservedCourseActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservedCourseActivity_ViewBinding(ReservedCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
    target.rd_menu_baby = Utils.findRequiredViewAsType(source, R.id.rd_menu_baby, "field 'rd_menu_baby'", RadioButton.class);
    target.rd_menu_parent = Utils.findRequiredViewAsType(source, R.id.rd_menu_parent, "field 'rd_menu_parent'", RadioButton.class);
    target.rd_menu_class = Utils.findRequiredViewAsType(source, R.id.rd_menu_class, "field 'rd_menu_class'", RadioButton.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvClasstitle = Utils.findRequiredViewAsType(source, R.id.tv_classtitle, "field 'tvClasstitle'", TextView.class);
    target.tvTeachername = Utils.findRequiredViewAsType(source, R.id.tv_teachername, "field 'tvTeachername'", TextView.class);
    target.tvClassroom = Utils.findRequiredViewAsType(source, R.id.tv_classroom, "field 'tvClassroom'", TextView.class);
    target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservedCourseActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released once the activity is gone.
    target.rpTab = null;
    target.rd_menu_baby = null;
    target.rd_menu_parent = null;
    target.rd_menu_class = null;
    target.ivLogo = null;
    target.tvClasstitle = null;
    target.tvTeachername = null;
    target.tvClassroom = null;
    target.tvClasstime = null;
  }
}
