/*
 * Binds each view of an AssetAllotDetailActivity layout to the matching field on the activity, and
 * nulls those fields again on unbind. Each lookup goes through Butter Knife's Utils and throws
 * when an id is absent or not of the stated type. No listeners are set, so unbind only clears the
 * target reference and the twelve fields. A second unbind throws.
 */
package com.ixdador.friend.ui.asset.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetAllotDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so a repeated call is detected.
   */
  private AssetAllotDetailActivity target;

  @UiThread
  public AssetAllotDetailActivity_ViewBinding(AssetAllotDetailActivity target) {
    // Uses the window's decor view as the root; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetAllotDetailActivity_ViewBinding(AssetAllotDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type; the quoted text names the field
    // in that error.
    target.tv_allot_type = Utils.findRequiredViewAsType(source, R.id.tv_allot_type, "field 'tv_allot_type'", TextView.class);
    target.tv_apply_user_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tv_apply_user_name'", TextView.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", TextView.class);
    target.tv_asset_type = Utils.findRequiredViewAsType(source, R.id.tv_asset_type, "field 'tv_asset_type'", TextView.class);
    target.tv_asset_info = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'tv_asset_info'", TextView.class);
    target.tv_asset_name = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tv_asset_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_audit_user_name = Utils.findRequiredViewAsType(source, R.id.tv_audit_user_name, "field 'tv_audit_user_name'", TextView.class);
    target.tv_audit_date = Utils.findRequiredViewAsType(source, R.id.tv_audit_date, "field 'tv_audit_date'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetAllotDetailActivity target = this.target;
    // Fails on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity keeps no references to these views after teardown.
    target.tv_allot_type = null;
    target.tv_apply_user_name = null;
    target.tv_apply_date = null;
    target.tv_asset_type = null;
    target.tv_asset_info = null;
    target.tv_asset_name = null;
    target.tv_number = null;
    target.tv_audit_user_name = null;
    target.tv_audit_date = null;
    target.tv_remark = null;
    target.ll_pic = null;
    target.mGvPhoto = null;
  }
}
