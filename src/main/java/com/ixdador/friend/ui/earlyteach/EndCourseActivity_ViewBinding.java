/*
 * Binds the nine header and tab views of EndCourseActivity into its fields by resource id, and
 * nulls them again in unbind. No listeners are attached here; EndCourseActivity registers its own
 * checked-change listener on the radio group.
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

public class EndCourseActivity_ViewBinding implements Unbinder {
  private EndCourseActivity target;

  @UiThread
  public EndCourseActivity_ViewBinding(EndCourseActivity target) {
    // The decor view is the search root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndCourseActivity_ViewBinding(EndCourseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // error message names the field.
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
    EndCourseActivity target = this.target;
    // Guards against a second unbind: the target is cleared on the first call, so a repeat reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above works on any later call.
    this.target = null;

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
