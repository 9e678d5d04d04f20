/*
 * Binds PatrolActivity's view fields by looking up each id in a root view, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * unbind may be called only once.
 */
package com.ixdador.friend.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolActivity_ViewBinding implements Unbinder {
  private PatrolActivity target;

  @UiThread
  public PatrolActivity_ViewBinding(PatrolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolActivity_ViewBinding(PatrolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error.
    target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
    target.rd_menu_place = Utils.findRequiredViewAsType(source, R.id.rd_menu_place, "field 'rd_menu_place'", RadioButton.class);
    target.rd_menu_record = Utils.findRequiredViewAsType(source, R.id.rd_menu_record, "field 'rd_menu_record'", RadioButton.class);
    target.rd_menu_log = Utils.findRequiredViewAsType(source, R.id.rd_menu_log, "field 'rd_menu_log'", RadioButton.class);
    target.rd_menu_schedule = Utils.findRequiredViewAsType(source, R.id.rd_menu_schedule, "field 'rd_menu_schedule'", RadioButton.class);
    target.ivOprate = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivShare, "field 'ivOprate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.rpTab = null;
    target.rd_menu_place = null;
    target.rd_menu_record = null;
    target.rd_menu_log = null;
    target.rd_menu_schedule = null;
    target.ivOprate = null;
  }
}
