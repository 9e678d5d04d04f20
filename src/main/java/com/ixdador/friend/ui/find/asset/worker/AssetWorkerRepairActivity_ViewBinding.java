/*
 * Connects the activity's three view fields to views found by id under a root view, and wires the
 * two tab headers to the activity's tab methods through debouncing click listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind undoes this once: it
 * clears the fields and removes the listeners, and a second call throws.
 */
package com.ixdador.friend.ui.find.asset.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetWorkerRepairActivity_ViewBinding implements Unbinder {
  private AssetWorkerRepairActivity target;

  /**
   * Kept so unbind can remove the listener from the unsolved header; the next field does the same
   * for the solved header.
   */
  private View view2131690666;

  private View view2131690667;

  @UiThread
  public AssetWorkerRepairActivity_ViewBinding(AssetWorkerRepairActivity target) {
    // The decor view is the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetWorkerRepairActivity_ViewBinding(final AssetWorkerRepairActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved' and method 'selectUnSolved'");
    target.rlAssetUnsolved = Utils.castView(view, R.id.rl_asset_unsolved, "field 'rlAssetUnsolved'", RelativeLayout.class);
    view2131690666 = view;
    // The debouncing listener keeps rapid repeat taps from calling selectUnSolved more than once
    // at a time.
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
    AssetWorkerRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.rlAssetUnsolved = null;
    target.rlAssetSolved = null;
    target.flContent = null;

    // Removing the listeners drops the views' references to the activity.
    view2131690666.setOnClickListener(null);
    view2131690666 = null;
    view2131690667.setOnClickListener(null);
    view2131690667 = null;
  }
}
