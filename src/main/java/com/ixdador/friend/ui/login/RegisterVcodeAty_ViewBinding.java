/*
 * Connects a RegisterVcodeAty to its layout. It looks up four views by id, stores them in the
 * activity's fields and routes clicks on the next button and the resend label to onViewClicked.
 * unbind reverses this by clearing the fields and detaching both listeners, and it can succeed
 * only once per binding.
 */
package com.ixdador.friend.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class RegisterVcodeAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private RegisterVcodeAty target;

  /**
   * The button and resend views are kept here so unbind can remove their click listeners.
   */
  private View view2131690070;
  private View view2131690363;

  @UiThread
  public RegisterVcodeAty_ViewBinding(RegisterVcodeAty target) {
    // Uses the activity window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterVcodeAty_ViewBinding(final RegisterVcodeAty target, View source) {
    this.target = target;

    View view;
    target.aRegisterVcodeTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.a_register_vcode_tvPhoneNum, "field 'aRegisterVcodeTvPhoneNum'", TextView.class);
    target.aRegisterVcodeEtCode = Utils.findRequiredViewAsType(source, R.id.a_register_vcode_etCode, "field 'aRegisterVcodeEtCode'", EditText.class);
    // The same view object fills the field and receives the listener. findRequiredView fails at
    // once when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK' and method 'onViewClicked'");
    target.vCommonButtonBtnOK = Utils.castView(view, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK'", Button.class);
    view2131690070 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_register_vcode_tvResend, "field 'aRegisterVcodeTvResend' and method 'onViewClicked'");
    target.aRegisterVcodeTvResend = Utils.castView(view, R.id.a_register_vcode_tvResend, "field 'aRegisterVcodeTvResend'", TextView.class);
    view2131690363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterVcodeAty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.aRegisterVcodeTvPhoneNum = null;
    target.aRegisterVcodeEtCode = null;
    target.vCommonButtonBtnOK = null;
    target.aRegisterVcodeTvResend = null;

    view2131690070.setOnClickListener(null);
    view2131690070 = null;
    view2131690363.setOnClickListener(null);
    view2131690363 = null;
  }
}
