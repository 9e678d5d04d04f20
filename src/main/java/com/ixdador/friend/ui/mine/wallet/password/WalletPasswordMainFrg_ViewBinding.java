/*
 * ButterKnife binding for WalletPasswordMainFrg. The constructor finds the reset and forgot views
 * and wires debounced click listeners that call resetPassword and forgetPassword. It keeps both
 * views so unbind can detach them.
 */
package com.ixdador.friend.ui.mine.wallet.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class WalletPasswordMainFrg_ViewBinding implements Unbinder {
  private WalletPasswordMainFrg target;

  private View view2131691405;

  private View view2131691407;

  @UiThread
  public WalletPasswordMainFrg_ViewBinding(final WalletPasswordMainFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredView takes a description that appears in its error if the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.f_wallet_password_llReset, "method 'resetPassword'");
    view2131691405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_wallet_password_llForget, "method 'forgetPassword'");
    view2131691407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared on the first call; the
    // listeners are then nulled so the views no longer hold the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131691405.setOnClickListener(null);
    view2131691405 = null;
    view2131691407.setOnClickListener(null);
    view2131691407 = null;
  }
}
