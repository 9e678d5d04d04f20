/*
 * Connects ExploreLessonActivity's two view fields to views in a layout and clears them again.
 * unbind may run once only, because a second call finds target null and throws.
 */
package com.ixdador.friend.ui.find.explore.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ExploreLessonActivity_ViewBinding implements Unbinder {
  private ExploreLessonActivity target;

  @UiThread
  public ExploreLessonActivity_ViewBinding(ExploreLessonActivity target) {
    // With only the activity given, lookups search its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreLessonActivity_ViewBinding(ExploreLessonActivity target, View source) {
    this.target = target;

    // The text names the field in the error raised when the id is absent or the view has another
    // type.
    target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
    target.menusignup = Utils.findRequiredViewAsType(source, R.id.rd_menu_signup, "field 'menusignup'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpTab = null;
    target.menusignup = null;
  }
}
