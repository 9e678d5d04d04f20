/*
 * Connects ReturnActivity's fields to views in its layout by id, and wires the process field to
 * chooseProcess and the OK button to onCommit. A lookup fails at once if a required id is absent
 * or has the wrong type, so the layout must contain every listed view. unbind clears all eleven
 * fields and both listeners, and it may be called only once.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ReturnActivity_ViewBinding implements Unbinder {
  private ReturnActivity target;

  /**
   * This is held separately because unbind clears target.tv_process before it removes the
   * listener.
   */
  private View tvProcessView;

  private View btOkView;

  @UiThread
  public ReturnActivity_ViewBinding(ReturnActivity target) {
    // The decor view is the search root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnActivity_ViewBinding(final ReturnActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_first_type = Utils.findRequiredViewAsType(source, R.id.tv_first_type, "field 'tv_first_type'", TextView.class);
    target.tv_second_type = Utils.findRequiredViewAsType(source, R.id.tv_second_type, "field 'tv_second_type'", TextView.class);
    target.tv_asset_info = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'tv_asset_info'", TextView.class);
    View view;
    // One lookup feeds both the field and the listener, and the description names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tv_process' and method 'chooseProcess'");
    target.tv_process = Utils.castView(view, R.id.tv_process, "field 'tv_process'", TextView.class);
    tvProcessView = view;
    // Debouncing keeps a rapid double tap from opening the chooser twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProcess();
      }
    });
    target.tv_asset_name = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tv_asset_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // Bound as a TextView to match the field's type; onCommit reads its text as the quantity.
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", TextView.class);
    // bt_ok has no field in the activity, so this reference exists only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    btOkView = view;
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
    ReturnActivity target = this.target;
    // The first call clears target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_first_type = null;
    target.tv_second_type = null;
    target.tv_asset_info = null;
    target.tv_process = null;
    target.tv_asset_name = null;
    target.tv_num = null;
    target.et_remark = null;
    target.et_num = null;

    tvProcessView.setOnClickListener(null);
    tvProcessView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
