/*
 * Connects a RepairFragment to its layout: the constructor looks up each required view by id,
 * casts it into the fragment's matching field, and on the four choice labels and the OK button
 * installs debouncing click listeners that call chooseFirstType, chooseSecondType,
 * chooseAssetInfo, chooseProcess and onCommit. The clickable views are also kept here so unbind
 * can remove their listeners. unbind nulls the fragment's fields and these listeners and works
 * once; a second call throws.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class RepairFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private RepairFragment target;

  /**
   * Each of these five fields keeps one clicked view so its listener can be removed in unbind.
   */
  private View view2131691904;

  private View view2131691905;

  private View view2131689865;

  private View view2131689827;

  private View view2131689759;

  @UiThread
  public RepairFragment_ViewBinding(final RepairFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every one of these views.
    view = Utils.findRequiredView(source, R.id.tv_first_type, "field 'tv_first_type' and method 'chooseFirstType'");
    target.tv_first_type = Utils.castView(view, R.id.tv_first_type, "field 'tv_first_type'", TextView.class);
    view2131691904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFirstType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_type, "field 'tv_second_type' and method 'chooseSecondType'");
    target.tv_second_type = Utils.castView(view, R.id.tv_second_type, "field 'tv_second_type'", TextView.class);
    view2131691905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSecondType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_info, "field 'tv_asset_info' and method 'chooseAssetInfo'");
    target.tv_asset_info = Utils.castView(view, R.id.tv_asset_info, "field 'tv_asset_info'", TextView.class);
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAssetInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tv_process' and method 'chooseProcess'");
    target.tv_process = Utils.castView(view, R.id.tv_process, "field 'tv_process'", TextView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProcess();
      }
    });
    target.et_asset_name = Utils.findRequiredViewAsType(source, R.id.et_asset_name, "field 'et_asset_name'", TextView.class);
    // The field et_area is filled from the view with id tv_area.
    target.et_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'et_area'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call hit the exception above instead of running twice.
    this.target = null;

    target.tv_first_type = null;
    target.tv_second_type = null;
    target.tv_asset_info = null;
    target.tv_process = null;
    target.et_asset_name = null;
    target.et_area = null;
    target.et_num = null;
    target.et_remark = null;

    // Removing the listeners keeps clicks from reaching a fragment whose view fields are now null.
    view2131691904.setOnClickListener(null);
    view2131691904 = null;
    view2131691905.setOnClickListener(null);
    view2131691905 = null;
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
  }
}
