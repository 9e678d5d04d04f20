/*
 * Connects a BabyEvaluationsFragment to its layout: the constructor fills five view fields from
 * the inflated view by id and type, and unbind clears all five plus the stored target. Each
 * binding is single-use, because a second unbind finds no target and throws.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;

public class BabyEvaluationsFragment_ViewBinding implements Unbinder {
  private BabyEvaluationsFragment target;

  @UiThread
  public BabyEvaluationsFragment_ViewBinding(BabyEvaluationsFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view is not
    // of the declared type, so the layout must contain all five views.
    target.appRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'appRatingbar'", RatingBar.class);
    target.gvCommonGridview = Utils.findRequiredViewAsType(source, R.id.gv_common_gridview, "field 'gvCommonGridview'", MyGridView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.llPerform = Utils.findRequiredViewAsType(source, R.id.ll_perform, "field 'llPerform'", LinearLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyEvaluationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so setBabyPerform must not be called after
    // unbinding.
    target.appRatingbar = null;
    target.gvCommonGridview = null;
    target.tvEvaluate = null;
    target.llPerform = null;
    target.llNodata = null;
  }
}
