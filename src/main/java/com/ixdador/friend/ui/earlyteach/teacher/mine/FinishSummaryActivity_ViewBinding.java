/*
 * Binds FinishSummaryActivity's fields to views in its layout and routes taps on the title bar's
 * submit text to onViewClicked, which starts the summary submission. The constructor must run
 * before the activity touches any bound field, since each field stays null until then. unbind
 * clears the fields again and detaches the click listener, and a second call throws.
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

import dev.widget.DevImageViewClick;

public class FinishSummaryActivity_ViewBinding implements Unbinder {
  private FinishSummaryActivity target;

  private View view2131690569;

  @UiThread
  public FinishSummaryActivity_ViewBinding(FinishSummaryActivity target) {
    // Defaults the lookup root to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishSummaryActivity_ViewBinding(final FinishSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.vCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'vCommonTitleTvTitle'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK' and method 'onViewClicked'");
    target.vCommonTitleTextTvOK = Utils.castView(view, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    // Held so that unbind can detach the listener. The listener captures target, so leaving it
    // attached would keep the activity reachable from the view.
    view2131690569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", DevImageViewClick.class);
    target.tvClasstitle = Utils.findRequiredViewAsType(source, R.id.tv_classtitle, "field 'tvClasstitle'", TextView.class);
    target.tvClasshour = Utils.findRequiredViewAsType(source, R.id.tv_classhour, "field 'tvClasshour'", TextView.class);
    target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
    // Each field is cast to its declared class, so a view of another class at that id makes the
    // lookup fail.
    target.etChildnum = Utils.findRequiredViewAsType(source, R.id.et_childnum, "field 'etChildnum'", TextView.class);
    target.etParentnum = Utils.findRequiredViewAsType(source, R.id.et_parentnum, "field 'etParentnum'", EditText.class);
    target.appRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'appRatingbar'", RatingBar.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishSummaryActivity target = this.target;
    // Guards against a double unbind, where target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommonTitleTvTitle = null;
    target.vCommonTitleTextTvOK = null;
    target.ivLogo = null;
    target.tvClasstitle = null;
    target.tvClasshour = null;
    target.tvClasstime = null;
    target.etChildnum = null;
    target.etParentnum = null;
    target.appRatingbar = null;
    target.tvSatisfaction = null;
    target.etSummary = null;

    view2131690569.setOnClickListener(null);
    view2131690569 = null;
  }
}
