/*
 * Connects ApplyDetailActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up every id and assigns it to the matching field. unbind nulls
 * the target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  private ApplyDetailActivity target;

  /**
   * Searching from the decor view finds the content set by setContentView, so the layout must be
   * set before binding, as doOnCreate does.
   */
  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    target.tv_big_clazz = Utils.findRequiredViewAsType(source, R.id.tv_big_clazz, "field 'tv_big_clazz'", TextView.class);
    target.tv_clazz = Utils.findRequiredViewAsType(source, R.id.tv_clazz, "field 'tv_clazz'", TextView.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_apply_status = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tv_apply_status'", TextView.class);
    target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    target.tv_buy_budget = Utils.findRequiredViewAsType(source, R.id.tv_buy_budget, "field 'tv_buy_budget'", TextView.class);
    target.tv_buy_number = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'tv_buy_number'", TextView.class);
    target.tv_buy_configure = Utils.findRequiredViewAsType(source, R.id.tv_buy_configure, "field 'tv_buy_configure'", TextView.class);
    target.ll_apply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
    target.tv_apply_number = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tv_apply_number'", TextView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_apply_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tv_apply_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view reference, so the activity object no longer holds the views.
    target.mGvPhoto = null;
    target.tv_big_clazz = null;
    target.tv_clazz = null;
    target.tv_man = null;
    target.tv_remark = null;
    target.tv_apply_status = null;
    target.ll_buy = null;
    target.tv_buy_budget = null;
    target.tv_buy_number = null;
    target.tv_buy_configure = null;
    target.ll_apply = null;
    target.tv_apply_number = null;
    target.ll_pic = null;
    target.ll_mark = null;
    target.tv_time = null;
    target.ll_area = null;
    target.tv_area = null;
    target.tv_apply_type = null;
  }
}
