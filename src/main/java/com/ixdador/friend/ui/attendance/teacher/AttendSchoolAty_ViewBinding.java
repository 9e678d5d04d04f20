/*
 * Binds the tab bar, pager and share container of AttendSchoolAty to its fields by view id, and
 * each lookup fails if the view is missing or has the wrong type. unbind clears those fields
 * again.
 */
package com.ixdador.friend.ui.attendance.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AttendSchoolAty_ViewBinding implements Unbinder {
  private AttendSchoolAty target;

  @UiThread
  public AttendSchoolAty_ViewBinding(AttendSchoolAty target) {
    // Uses the activity's window decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendSchoolAty_ViewBinding(AttendSchoolAty target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.vCommonTitleLlShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_llShare, "field 'vCommonTitleLlShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendSchoolAty target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.vCommonTitleLlShare = null;
  }
}
