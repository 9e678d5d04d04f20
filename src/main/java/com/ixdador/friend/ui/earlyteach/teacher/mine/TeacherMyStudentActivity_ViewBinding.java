/*
 * Binds TeacherMyStudentActivity's recycler view by id and clears that field again on unbind.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherMyStudentActivity_ViewBinding implements Unbinder {
  private TeacherMyStudentActivity target;

  @UiThread
  public TeacherMyStudentActivity_ViewBinding(TeacherMyStudentActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMyStudentActivity_ViewBinding(TeacherMyStudentActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the view with this id is missing or is not a RecyclerView.
    target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMyStudentActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommendRecycler = null;
  }
}
