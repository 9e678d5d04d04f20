/*
 * Binds AssetTypeListActivity's two RecyclerViews by id from the given root and nulls them again
 * on unbind, which may be called only once.
 */
package com.ixdador.friend.ui.find.asset.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetTypeListActivity_ViewBinding implements Unbinder {
  private AssetTypeListActivity target;

  @UiThread
  public AssetTypeListActivity_ViewBinding(AssetTypeListActivity target) {
    // Searches from the window's decor view, so both lists must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetTypeListActivity_ViewBinding(AssetTypeListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view is not a
    // RecyclerView.
    target.rvAssetType = Utils.findRequiredViewAsType(source, R.id.rv_asset_type, "field 'rvAssetType'", RecyclerView.class);
    target.rvAssetList = Utils.findRequiredViewAsType(source, R.id.rv_asset_list, "field 'rvAssetList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetTypeListActivity target = this.target;
    // this.target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAssetType = null;
    target.rvAssetList = null;
  }
}
