/*
 * Connects ApplyCardActivity's annotated view fields and click methods to its inflated layout, and
 * can later undo that. The constructor looks up each view by id and fails with an exception naming
 * the field if a view is missing. Clicks on the upload text go to addImageContent and clicks on
 * the apply button go to onClick, both through debouncing listeners. unbind nulls the activity's
 * fields and removes the two listeners, and it may run only once.
 */
package com.ixdador.friend.ui.home.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ApplyCardActivity_ViewBinding implements Unbinder {
  private ApplyCardActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been nulled.
   */
  private View tvApplyCardUploadPhotoView;

  private View btApplyCardView;

  @UiThread
  public ApplyCardActivity_ViewBinding(ApplyCardActivity target) {
    // Looks views up under the window's decor view, so setContentView must run first, as
    // doOnCreate does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCardActivity_ViewBinding(final ApplyCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has the
    // wrong type.
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
    target.tvApplyCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_balance, "field 'tvApplyCardBalance'", TextView.class);
    target.ivDividerPhoto = Utils.findRequiredView(source, R.id.iv_divider_photo, "field 'ivDividerPhoto'");
    // The description names both the field and the click method, so a missing view can be traced
    // to either.
    view = Utils.findRequiredView(source, R.id.tv_apply_card_upload_photo, "field 'tvApplyCardUploadPhoto' and method 'addImageContent'");
    target.tvApplyCardUploadPhoto = Utils.castView(view, R.id.tv_apply_card_upload_photo, "field 'tvApplyCardUploadPhoto'", TextView.class);
    tvApplyCardUploadPhotoView = view;
    // The debouncing listener drops a second click that comes before clicks are enabled again, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageContent();
      }
    });
    target.ivApplyCardPhoto = Utils.findRequiredViewAsType(source, R.id.iv_apply_card_photo, "field 'ivApplyCardPhoto'", ImageView.class);
    target.llApplyCardPhoto = Utils.findRequiredViewAsType(source, R.id.ll_apply_card_photo, "field 'llApplyCardPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_apply_card, "field 'btApplyCard' and method 'onClick'");
    target.btApplyCard = Utils.castView(view, R.id.bt_apply_card, "field 'btApplyCard'", Button.class);
    btApplyCardView = view;
    // Without the debounce, a double tap on apply would send two order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChildList = null;
    target.tv_card_type = null;
    target.tvApplyCardBalance = null;
    target.ivDividerPhoto = null;
    target.tvApplyCardUploadPhoto = null;
    target.ivApplyCardPhoto = null;
    target.llApplyCardPhoto = null;
    target.btApplyCard = null;

    // Removing the listeners means the click wrappers no longer hold the activity.
    tvApplyCardUploadPhotoView.setOnClickListener(null);
    tvApplyCardUploadPhotoView = null;
    btApplyCardView.setOnClickListener(null);
    btApplyCardView = null;
  }
}
