/*
 * Wires the activity's views and click handlers by resource id and detaches them on unbind. The
 * constructor looks up each required view in the given root, casts it to the field's type and
 * stores it on the activity. For each of the seven clickable views it also keeps a private
 * reference and installs a debouncing listener that forwards to the matching activity method.
 * unbind nulls the target before doing anything else, so a second call throws
 * IllegalStateException; it then clears the activity fields and removes every stored listener.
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

public class AssetAllotListActivity_ViewBinding implements Unbinder {
  private AssetAllotListActivity target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View tvTypeView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvAssetFirstTypeView;
  private View tvAssetSecondTypeView;
  private View tvAssetTypeView;
  private View tvSearchView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content layout
   * can be found.
   */
  @UiThread
  public AssetAllotListActivity_ViewBinding(AssetAllotListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetAllotListActivity_ViewBinding(final AssetAllotListActivity target, View source) {
    this.target = target;

    View view;
    // If an id is absent, the required-view lookups fail with the quoted description, which names
    // the field and, for clickable views, the handler method.
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'chooseType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // chooseType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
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
    // et_search has no click handler, so it is bound without a stored view reference.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetAllotListActivity target = this.target;
    // target is nulled before the fields are cleared; this is what makes a repeated unbind fail
    // here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.tv_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_asset_first_type = null;
    target.tv_asset_second_type = null;
    target.tv_asset_type = null;
    target.tv_search = null;
    target.et_search = null;

    // Each listener's closure holds the target activity, so removing it from the view drops that
    // reference along with the stored view.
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
  }
}
