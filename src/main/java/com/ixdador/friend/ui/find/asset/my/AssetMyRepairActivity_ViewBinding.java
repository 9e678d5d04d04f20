/*
 * Connects AssetMyRepairActivity's annotated fields and click methods to its views. The
 * constructor looks up each required view by id and stores it in the target's field. For the two
 * tab rows it also installs a DebouncingOnClickListener that calls selectUnSolved or selectSolved.
 * unbind undoes this exactly once, clearing the fields and removing both listeners.
 */
package com.ixdador.friend.ui.find.asset.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetMyRepairActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here means the bindings are already cleared.
   */
  private AssetMyRepairActivity target;

  /**
   * The tab views are kept here so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View rlAssetUnsolvedView;
  private View rlAssetSolvedView;

  @UiThread
  public AssetMyRepairActivity_ViewBinding(AssetMyRepairActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetMyRepairActivity_ViewBinding(final AssetMyRepairActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with this description in its message.
    view = Utils.findRequiredView(source, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved' and method 'selectUnSolved'");
    target.rlAssetUnsolved = Utils.castView(view, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved'", RelativeLayout.class);
    rlAssetUnsolvedView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not switch
    // tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUnSolved();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_asset_solved, "field 'rlAssetSolved' and method 'selectSolved'");
    target.rlAssetSolved = Utils.castView(view, R.id.rl_asset_solved, "field 'rlAssetSolved'", RelativeLayout.class);
    rlAssetSolvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSolved();
      }
    });
    // The frame only gets a field, with no click handling.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetMyRepairActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAssetUnsolved = null;
    target.rlAssetSolved = null;
    target.flContent = null;

    rlAssetUnsolvedView.setOnClickListener(null);
    rlAssetUnsolvedView = null;
    rlAssetSolvedView.setOnClickListener(null);
    rlAssetSolvedView = null;
  }
}
