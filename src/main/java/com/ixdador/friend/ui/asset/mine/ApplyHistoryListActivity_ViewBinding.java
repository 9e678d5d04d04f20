/*
 * Binds an ApplyHistoryListActivity's views to its fields and sends taps on eight views to its
 * handler methods, then undoes this on unbind. The constructor looks up each view under a root
 * view with Butter Knife's Utils. Each lookup throws if an id is absent or has the wrong type. The
 * view is stored on the target, and each clickable view is also kept in a private field so unbind
 * can detach its listener. unbind may run only once: it clears the target, nulls every bound field
 * and removes all eight listeners.
 */
package com.ixdador.friend.ui.asset.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ApplyHistoryListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ApplyHistoryListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; each of the other saved View fields
   * below serves the same purpose for its own view.
   */
  private View tvTypeView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View tvAssetFirstTypeView;

  private View tvAssetSecondTypeView;

  private View tvAssetTypeView;

  private View tvSearchView;

  private View vCommonTitleTvTitleView;

  @UiThread
  public ApplyHistoryListActivity_ViewBinding(ApplyHistoryListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyHistoryListActivity_ViewBinding(final ApplyHistoryListActivity target, View source) {
    this.target = target;

    // Holder reused for each clickable view: found once as a plain View, cast for the target
    // field, saved for unbind, then given its listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    // The description string only feeds the exception message when the id is missing, so it names
    // both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'chooseType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // Rapid repeated taps are suppressed by DebouncingOnClickListener, so a quick double tap
    // should reach chooseType once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    // The handler is called by the name chooseStarTime as it stands, so the activity must declare
    // a method with exactly that name.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'chooseStarTime'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStarTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'chooseEndTime'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_first_type, "field 'tv_asset_first_type' and method 'chooseFirstType'");
    target.tv_asset_first_type = Utils.castView(view, R.id.tv_asset_first_type, "field 'tv_asset_first_type'", TextView.class);
    tvAssetFirstTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFirstType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_second_type, "field 'tv_asset_second_type' and method 'chooseSecondType'");
    target.tv_asset_second_type = Utils.castView(view, R.id.tv_asset_second_type, "field 'tv_asset_second_type'", TextView.class);
    tvAssetSecondTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSecondType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tv_asset_type' and method 'chooseAssetType'");
    target.tv_asset_type = Utils.castView(view, R.id.tv_asset_type, "field 'tv_asset_type'", TextView.class);
    tvAssetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAssetType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // et_search and the OK text view are bound as fields only; with no listener they need no saved
    // view and nothing to detach later.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", 
        TextView.class);
    // The title view is bound only for its click: no target field receives it, so unbind just
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.v_common_title_tvTitle, "method 'chooseStatus'");
    vCommonTitleTvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyHistoryListActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding no longer points at the activity even if
    // a later step throws.
    this.target = null;

    // Nulls the activity's view fields so it no longer references the views after teardown.
    target.refreshLayout = null;
    target.rv_main = null;
    target.tv_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_asset_first_type = null;
    target.tv_asset_second_type = null;
    target.tv_asset_type = null;
    target.tv_search = null;
    target.et_search = null;
    target.v_common_title_text_tvOK = null;

    // Each anonymous listener captures the target, so removing it from the view drops that last
    // path back to the activity.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvAssetFirstTypeView.setOnClickListener(null);
    tvAssetFirstTypeView = null;
    tvAssetSecondTypeView.setOnClickListener(null);
    tvAssetSecondTypeView = null;
    tvAssetTypeView.setOnClickListener(null);
    tvAssetTypeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    vCommonTitleTvTitleView.setOnClickListener(null);
    vCommonTitleTvTitleView = null;
  }
}
