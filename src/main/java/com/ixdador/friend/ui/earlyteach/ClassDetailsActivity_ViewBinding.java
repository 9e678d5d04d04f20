/*
 * Binds the activity's view fields to views in its layout and clears them again. Each field is
 * found by id under the source view through butterknife's Utils.findRequiredViewAsType, which
 * fails with the quoted field name if the view is missing or has another type. unbind nulls every
 * bound field and may be called only once per binding.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.youth.banner.Banner;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  private ClassDetailsActivity target;

  @UiThread
  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's layout must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target, View source) {
    // The activity is kept so unbind can clear the same fields later.
    this.target = target;

    target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
    target.rd_menu_classinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_classinfo, "field 'rd_menu_classinfo'", RadioButton.class);
    target.rd_menu_teacherinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_teacherinfo, "field 'rd_menu_teacherinfo'", RadioButton.class);
    target.rd_menu_parentcommend = Utils.findRequiredViewAsType(source, R.id.rd_menu_parentcommend, "field 'rd_menu_parentcommend'", RadioButton.class);
    target.bt_sign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'bt_sign'", Button.class);
    target.tvCoursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tvCoursename'", TextView.class);
    target.tvAgeinfo = Utils.findRequiredViewAsType(source, R.id.tv_ageinfo, "field 'tvAgeinfo'", TextView.class);
    target.tvClasshourinfo = Utils.findRequiredViewAsType(source, R.id.tv_classhourinfo, "field 'tvClasshourinfo'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeinfo = Utils.findRequiredViewAsType(source, R.id.tv_timeinfo, "field 'tvTimeinfo'", TextView.class);
    target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailsActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any access to these fields sees null.
    target.rpTab = null;
    target.rd_menu_classinfo = null;
    target.rd_menu_teacherinfo = null;
    target.rd_menu_parentcommend = null;
    target.bt_sign = null;
    target.tvCoursename = null;
    target.tvAgeinfo = null;
    target.tvClasshourinfo = null;
    target.tvPlace = null;
    target.tvTime = null;
    target.tvTimeinfo = null;
    target.tvPeoplenum = null;
    target.banner = null;
  }
}
