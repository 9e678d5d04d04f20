/*
 * Binds an AssetApplyActivity's views to its fields and sends clicks to its methods. The
 * constructor looks up each view by id under the source view and assigns it to the matching target
 * field. It also attaches listeners to the asset-type row, the add-picture image and the apply
 * button, which call toAssetType, addImageContent and applyAsset. unbind may run only once: it
 * nulls every bound field and detaches the three listeners.
 */
package com.ixdador.friend.ui.find.asset.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetApplyActivity_ViewBinding implements Unbinder {
  private AssetApplyActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the two fields below serve the
   * same purpose for their views.
   */
  private View view2131690641;

  private View view2131690386;

  private View view2131690648;

  @UiThread
  public AssetApplyActivity_ViewBinding(AssetApplyActivity target) {
    // Searches from the window's decor view, so every id below must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetApplyActivity_ViewBinding(final AssetApplyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes these lookups throw IllegalStateException quoting the description string;
    // the AsType and castView forms also throw when the view has a different class.
    target.tvAssetItem = Utils.findRequiredViewAsType(source, R.id.tv_asset_item, "field 'tvAssetItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_asset_item, "field 'llAssetItem' and method 'toAssetType'");
    target.llAssetItem = Utils.castView(view, R.id.ll_asset_item, "field 'llAssetItem'", LinearLayout.class);
    view2131690641 = view;
    // The anonymous listener captures target, which is why unbind detaches it.
    // DebouncingOnClickListener ignores a further click that arrives before its pending re-enable
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAssetType();
      }
    });
    target.etRepairRemark = Utils.findRequiredViewAsType(source, R.id.et_repair_remark, "field 'etRepairRemark'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture' and method 'addImageContent'");
    target.ivAddPicture = Utils.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'", ImageView.class);
    view2131690386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageContent();
      }
    });
    target.etRepairBalance = Utils.findRequiredViewAsType(source, R.id.et_repair_balance, "field 'etRepairBalance'", EditText.class);
    target.rvWorker = Utils.findRequiredViewAsType(source, R.id.rv_worker, "field 'rvWorker'", RecyclerView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.rvLeader = Utils.findRequiredViewAsType(source, R.id.rv_leader, "field 'rvLeader'", RecyclerView.class);
    target.ivAssetItem = Utils.findRequiredViewAsType(source, R.id.iv_asset_item, "field 'ivAssetItem'", ImageView.class);
    // The apply button has no field on the target, so only the local view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.bt_asset_apply, "method 'applyAsset'");
    view2131690648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyAsset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetApplyActivity target = this.target;
    // this.target is cleared right after this check, so a second unbind fails here instead of
    // touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssetItem = null;
    target.llAssetItem = null;
    target.etRepairRemark = null;
    target.rvContent = null;
    target.ivAddPicture = null;
    target.etRepairBalance = null;
    target.rvWorker = null;
    target.gridview = null;
    target.rvLeader = null;
    target.ivAssetItem = null;

    view2131690641.setOnClickListener(null);
    view2131690641 = null;
    view2131690386.setOnClickListener(null);
    view2131690386 = null;
    view2131690648.setOnClickListener(null);
    view2131690648 = null;
  }
}
