/*
 * Connects AssetLeaderRepairActivity to its layout. Both tab headers are looked up, cast to
 * RelativeLayout and given click listeners that call selectUnSolved or selectSolved, and the
 * content frame is bound. unbind clears the three fields, removes both listeners and throws if
 * called twice.
 */
package com.ixdador.friend.ui.find.asset.leader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetLeaderRepairActivity_ViewBinding implements Unbinder {
  private AssetLeaderRepairActivity target;

  /**
   * Stored only so unbind can detach the unsolved header's listener; the next field does the same
   * for the solved header.
   */
  private View view2131690666;

  private View view2131690667;

  @UiThread
  public AssetLeaderRepairActivity_ViewBinding(AssetLeaderRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetLeaderRepairActivity_ViewBinding(final AssetLeaderRepairActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a RelativeLayout, throws IllegalStateException naming
    // the field and method from the description.
    view = Utils.findRequiredView(source, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved' and method 'selectUnSolved'");
    target.rlAssetUnsolved = Utils.castView(view, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved'", RelativeLayout.class);
    view2131690666 = view;
    // The anonymous listener holds target, so leaving it attached after unbind would keep the
    // activity reachable from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUnSolved();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_asset_solved, "field 'rlAssetSolved' and method 'selectSolved'");
    target.rlAssetSolved = Utils.castView(view, R.id.rl_asset_solved, "field 'rlAssetSolved'", RelativeLayout.class);
    view2131690667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSolved();
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetLeaderRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAssetUnsolved = null;
    target.rlAssetSolved = null;
    target.flContent = null;

    view2131690666.setOnClickListener(null);
    view2131690666 = null;
    view2131690667.setOnClickListener(null);
    view2131690667 = null;
  }
}
