/*
 * Generated ButterKnife binding that fills SettingPhoneMainFrg's four view fields from the
 * inflated layout. It also routes clicks on both buttons to target.onClick through ButterKnife's
 * debouncing listener. unbind() reverses this: it clears the fields, detaches both listeners and
 * drops the target.
 */
package com.ixdador.friend.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class SettingPhoneMainFrg_ViewBinding implements Unbinder {
  private SettingPhoneMainFrg target;

  private View btBindView;
  private View btChangeView;

  @UiThread
  public SettingPhoneMainFrg_ViewBinding(final SettingPhoneMainFrg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'tvShowPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBind' and method 'onClick'");
    target.btBind = Utils.castView(view, R.id.bt_bind, "field 'btBind'", Button.class);
    // The view is kept so unbind can remove its click listener later.
    btBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change, "field 'btChange' and method 'onClick'");
    target.btChange = Utils.castView(view, R.id.bt_change, "field 'btChange'", Button.class);
    btChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSetPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_set_phone_info, "field 'tvSetPhoneInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPhoneMainFrg target = this.target;
    // Clearing target makes the binding single-use; a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowPhone = null;
    target.btBind = null;
    target.btChange = null;
    target.tvSetPhoneInfo = null;

    // Listeners are detached so the views no longer hold a reference back to the fragment.
    btBindView.setOnClickListener(null);
    btBindView = null;
    btChangeView.setOnClickListener(null);
    btChangeView = null;
  }
}
