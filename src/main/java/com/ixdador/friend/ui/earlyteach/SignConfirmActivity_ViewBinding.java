/*
 * Binds the seven @BindView fields of SignConfirmActivity to views found by id under a root view,
 * and sets them back to null on unbind.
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

public class SignConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private SignConfirmActivity target;

  @UiThread
  public SignConfirmActivity_ViewBinding(SignConfirmActivity target) {
    // The decor view as root means the whole activity layout is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignConfirmActivity_ViewBinding(SignConfirmActivity target, View source) {
    this.target = target;

    // Throws with the named field when the id is absent or the view is not of the expected type.
    target.txCoursename = Utils.findRequiredViewAsType(source, R.id.tx_coursename, "field 'txCoursename'", TextView.class);
    target.txClassposition = Utils.findRequiredViewAsType(source, R.id.tx_classposition, "field 'txClassposition'", TextView.class);
    target.txTeacher = Utils.findRequiredViewAsType(source, R.id.tx_teacher, "field 'txTeacher'", TextView.class);
    target.txClassroom = Utils.findRequiredViewAsType(source, R.id.tx_classroom, "field 'txClassroom'", TextView.class);
    target.tvClasshour = Utils.findRequiredViewAsType(source, R.id.tv_classhour, "field 'tvClasshour'", TextView.class);
    target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignConfirmActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer hold views after unbinding.
    target.txCoursename = null;
    target.txClassposition = null;
    target.txTeacher = null;
    target.txClassroom = null;
    target.tvClasshour = null;
    target.tvPeoplenum = null;
    target.btnok = null;
  }
}
