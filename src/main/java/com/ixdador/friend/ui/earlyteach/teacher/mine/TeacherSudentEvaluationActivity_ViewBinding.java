/*
 * Connects TeacherSudentEvaluationActivity's nine annotated view fields to views in the layout.
 * The constructor looks each id up under a root view and casts it to the field's type. unbind
 * clears every field and the stored target, and it may run only once.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

public class TeacherSudentEvaluationActivity_ViewBinding implements Unbinder {
  private TeacherSudentEvaluationActivity target;

  @UiThread
  public TeacherSudentEvaluationActivity_ViewBinding(TeacherSudentEvaluationActivity target) {
    // The one-argument form uses the window's decor view as the root, so every bound id must exist
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSudentEvaluationActivity_ViewBinding(TeacherSudentEvaluationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field.
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", DevImageViewClick.class);
    target.tvChildname = Utils.findRequiredViewAsType(source, R.id.tv_childname, "field 'tvChildname'", TextView.class);
    target.ivBoyorgirl = Utils.findRequiredViewAsType(source, R.id.iv_boyorgirl, "field 'ivBoyorgirl'", DevImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
    target.appRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'appRatingbar'", RatingBar.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSudentEvaluationActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call is rejected.
    this.target = null;

    target.vCommonTitleTextTvOK = null;
    target.ivLogo = null;
    target.tvChildname = null;
    target.ivBoyorgirl = null;
    target.tvAge = null;
    target.tvClasstime = null;
    target.appRatingbar = null;
    target.tvSatisfaction = null;
    target.tvOther = null;
  }
}
