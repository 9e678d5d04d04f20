/*
 * Binds AssetManageActivity's radio group and its four radio buttons from a view hierarchy, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup finds the view by id and casts it to the field's type, and the field
 * name string identifies the binding in errors.
 */
package com.ixdador.friend.ui.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetManageActivity_ViewBinding implements Unbinder {
  private AssetManageActivity target;

  @UiThread
  public AssetManageActivity_ViewBinding(AssetManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetManageActivity_ViewBinding(AssetManageActivity target, View source) {
    this.target = target;

    target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
    target.rd_menu_repair = Utils.findRequiredViewAsType(source, R.id.rd_menu_repair, "field 'rd_menu_repair'", RadioButton.class);
    target.rd_menu_use = Utils.findRequiredViewAsType(source, R.id.rd_menu_use, "field 'rd_menu_use'", RadioButton.class);
    target.rd_menu_status = Utils.findRequiredViewAsType(source, R.id.rd_menu_status, "field 'rd_menu_status'", RadioButton.class);
    target.rd_menu_mine = Utils.findRequiredViewAsType(source, R.id.rd_menu_mine, "field 'rd_menu_mine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManageActivity target = this.target;
    // target is cleared before the fields are reset, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpTab = null;
    target.rd_menu_repair = null;
    target.rd_menu_use = null;
    target.rd_menu_status = null;
    target.rd_menu_mine = null;
  }
}
