/*
 * Binds MsgSchoolPackagePayFrg to its layout. The constructor finds three views for the fragment's
 * fields and puts click listeners on the Alipay, WeChat and wallet containers, which call toAli,
 * toWx and toAccount. unbind reverses all of this once, clearing the fields and listeners.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MsgSchoolPackagePayFrg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is cleared first there, so a second unbind throws.
   */
  private MsgSchoolPackagePayFrg target;

  private View view2131690714;

  private View view2131690715;

  private View view2131690535;

  @UiThread
  public MsgSchoolPackagePayFrg_ViewBinding(final MsgSchoolPackagePayFrg target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent from source; the quoted text names the
    // field or method in that error.
    target.tv_secname = Utils.findRequiredViewAsType(source, R.id.tv_secname, "field 'tv_secname'", TextView.class);
    target.iv_package_type = Utils.findRequiredViewAsType(source, R.id.iv_package_type, "field 'iv_package_type'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'toAli'");
    view2131690714 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'toWx'");
    view2131690715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'toAccount'");
    view2131690535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSchoolPackagePayFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the remaining steps makes any later unbind call hit the guard above.
    this.target = null;

    target.tv_secname = null;
    target.iv_package_type = null;
    target.tv_name = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // fragment, and the stored view is then released.
    view2131690714.setOnClickListener(null);
    view2131690714 = null;
    view2131690715.setOnClickListener(null);
    view2131690715 = null;
    view2131690535.setOnClickListener(null);
    view2131690535 = null;
  }
}
