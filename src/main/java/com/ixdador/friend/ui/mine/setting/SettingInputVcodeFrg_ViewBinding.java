/*
 * Connects SettingInputVcodeFrg's four view fields to the views in its layout and sends clicks on
 * the resend and next views to reSend and onClick. The two clickable views are kept so unbind can
 * detach their listeners as well as null the fields.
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

import dev.widget.gridpasswordview.GridPasswordView;

public class SettingInputVcodeFrg_ViewBinding implements Unbinder {
  private SettingInputVcodeFrg target;

  private View resendView;

  private View nextView;

  @UiThread
  public SettingInputVcodeFrg_ViewBinding(final SettingInputVcodeFrg target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.gpvVcode = Utils.findRequiredViewAsType(source, R.id.gpv_vcode, "field 'gpvVcode'", GridPasswordView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'reSend'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    resendView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send the resend
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    nextView = view;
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
    SettingInputVcodeFrg target = this.target;
    // Calling unbind a second time throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.gpvVcode = null;
    target.tvResend = null;
    target.btNext = null;

    resendView.setOnClickListener(null);
    resendView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
