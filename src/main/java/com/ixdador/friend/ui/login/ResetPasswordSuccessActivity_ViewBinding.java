/*
 * Wires the login button of a ResetPasswordSuccessActivity to its no-argument onViewClicked and
 * undoes that in unbind. No activity fields are filled; only the button view is kept so its
 * listener can be removed.
 */
package com.ixdador.friend.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ResetPasswordSuccessActivity_ViewBinding implements Unbinder {
  private ResetPasswordSuccessActivity target;

  private View view2131690367;

  @UiThread
  public ResetPasswordSuccessActivity_ViewBinding(ResetPasswordSuccessActivity target) {
    // Looks up views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordSuccessActivity_ViewBinding(final ResetPasswordSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.a_login_btnLogin, "method 'onViewClicked'");
    view2131690367 = view;
    // Repeated quick clicks are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target marks the binding as released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131690367.setOnClickListener(null);
    view2131690367 = null;
  }
}
