/*
 * Binds the four views of an asset detail screen into fields of AssetDetailActivity and clears
 * them again. Each field is looked up by its id under one root view. unbind nulls the same fields,
 * so it can run only once per binding.
 */
package com.ixdador.friend.ui.asset.use;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetDetailActivity_ViewBinding implements Unbinder {
  private AssetDetailActivity target;

  @UiThread
  public AssetDetailActivity_ViewBinding(AssetDetailActivity target) {
    // With no root given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetDetailActivity_ViewBinding(AssetDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under the root or the view is not of the requested
    // type.
    target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tvAssetName'", TextView.class);
    target.tvAssetInfo = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'tvAssetInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_common_title_text_tvOK = null;
    target.ivImg = null;
    target.tvAssetName = null;
    target.tvAssetInfo = null;
  }
}
