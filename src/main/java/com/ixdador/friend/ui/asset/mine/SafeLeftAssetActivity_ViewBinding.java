/*
 * Binds the activity's refresh layout, three filter labels and RecyclerView from a root view, and
 * attaches click listeners that call chooseFirstType, chooseSecondType and chooseAssetType. The
 * clicked views are kept in fields so that unbind can detach their listeners and drop every
 * reference.
 */
package com.ixdador.friend.ui.asset.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SafeLeftAssetActivity_ViewBinding implements Unbinder {
  private SafeLeftAssetActivity target;

  private View view2131689904;

  private View view2131689905;

  private View view2131689864;

  @UiThread
  public SafeLeftAssetActivity_ViewBinding(SafeLeftAssetActivity target) {
    // The one-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeLeftAssetActivity_ViewBinding(final SafeLeftAssetActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both for the error ButterKnife raises when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_asset_first_type, "field 'tv_asset_first_type' and method 'chooseFirstType'");
    target.tv_asset_first_type = Utils.castView(view, R.id.tv_asset_first_type, "field 'tv_asset_first_type'", TextView.class);
    view2131689904 = view;
    // DebouncingOnClickListener ignores a click that follows another bound click too closely, so a
    // quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFirstType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_second_type, "field 'tv_asset_second_type' and method 'chooseSecondType'");
    target.tv_asset_second_type = Utils.castView(view, R.id.tv_asset_second_type, "field 'tv_asset_second_type'", TextView.class);
    view2131689905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSecondType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tv_asset_type' and method 'chooseAssetType'");
    target.tv_asset_type = Utils.castView(view, R.id.tv_asset_type, "field 'tv_asset_type'", TextView.class);
    view2131689864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAssetType();
      }
    });
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeLeftAssetActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_asset_first_type = null;
    target.tv_asset_second_type = null;
    target.tv_asset_type = null;
    target.rv_main = null;

    // The listeners are removed so these views no longer reach the activity through the anonymous
    // listener classes.
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131689905.setOnClickListener(null);
    view2131689905 = null;
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
  }
}
