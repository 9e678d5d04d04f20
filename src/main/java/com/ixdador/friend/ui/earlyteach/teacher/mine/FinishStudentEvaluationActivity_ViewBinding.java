/*
 * Connects FinishStudentEvaluationActivity to its layout. The constructor looks up each view by
 * id, casts it to the declared type and stores it in the activity's field. It also attaches a
 * click listener on the title bar's submit text that calls onViewClicked. unbind reverses this by
 * clearing those fields and detaching the listener, and it can succeed only once per binding.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageView;
import dev.widget.DevImageViewClick;

public class FinishStudentEvaluationActivity_ViewBinding implements Unbinder {
  private FinishStudentEvaluationActivity target;

  private View view2131690569;

  @UiThread
  public FinishStudentEvaluationActivity_ViewBinding(FinishStudentEvaluationActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishStudentEvaluationActivity_ViewBinding(final FinishStudentEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing or its view has the wrong class, the required lookup fails with an
    // exception whose message includes the quoted field description. The layout and the fields
    // must therefore stay in step.
    target.vCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'vCommonTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK' and method 'onViewClicked'");
    target.vCommonTitleTextTvOK = Utils.castView(view, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    // The submit view is kept so that unbind can remove its listener later.
    view2131690569 = view;
    // The debouncing listener filters rapid repeated taps before calling doClick. This keeps a
    // burst of taps from each starting a submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", DevImageViewClick.class);
    target.tvChildname = Utils.findRequiredViewAsType(source, R.id.tv_childname, "field 'tvChildname'", TextView.class);
    target.ivBoyorgirl = Utils.findRequiredViewAsType(source, R.id.iv_boyorgirl, "field 'ivBoyorgirl'", DevImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
    target.appRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'appRatingbar'", RatingBar.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishStudentEvaluationActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.vCommonTitleTvTitle = null;
    target.vCommonTitleTextTvOK = null;
    target.ivLogo = null;
    target.tvChildname = null;
    target.ivBoyorgirl = null;
    target.tvAge = null;
    target.tvClasstime = null;
    target.appRatingbar = null;
    target.tvSatisfaction = null;
    target.etSummary = null;

    view2131690569.setOnClickListener(null);
    view2131690569 = null;
  }
}
