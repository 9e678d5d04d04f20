/*
 * Binds the payment fragment's views and click handlers. The constructor looks up nine views by
 * id, assigns them to the fragment's fields, and attaches debounced click listeners on the three
 * payment rows that call toAli, toWx and toAccount. unbind reverses this by nulling the fields and
 * listeners, and may run only once.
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

public class MsgPackagePayFrg_ViewBinding implements Unbinder {
  private MsgPackagePayFrg target;

  private View toAliView;
  private View toWxView;
  private View toAccountView;

  @UiThread
  public MsgPackagePayFrg_ViewBinding(final MsgPackagePayFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.tv_secname = Utils.findRequiredViewAsType(source, R.id.tv_secname, "field 'tv_secname'", TextView.class);
    target.iv_package_type = Utils.findRequiredViewAsType(source, R.id.iv_package_type, "field 'iv_package_type'", ImageView.class);
    target.tv_cardprice = Utils.findRequiredViewAsType(source, R.id.tv_cardprice, "field 'tv_cardprice'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_package_username = Utils.findRequiredViewAsType(source, R.id.tv_package_username, "field 'tv_package_username'", TextView.class);
    target.tv_package_clazzname = Utils.findRequiredViewAsType(source, R.id.tv_package_clazzname, "field 'tv_package_clazzname'", TextView.class);
    target.tv_package_parentname = Utils.findRequiredViewAsType(source, R.id.tv_package_parentname, "field 'tv_package_parentname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'toAli'");
    toAliView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'toWx'");
    toWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'toAccount'");
    toAccountView = view;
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
    MsgPackagePayFrg target = this.target;
    // A second unbind throws because target has already been cleared. The fragment avoids this by
    // nulling its unbinder after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_secname = null;
    target.iv_package_type = null;
    target.tv_cardprice = null;
    target.tv_price = null;
    target.tv_name = null;
    target.tv_package_username = null;
    target.tv_package_clazzname = null;
    target.tv_package_parentname = null;
    target.tv_time = null;

    // Removing the listeners breaks their link to the fragment, so the detached views no longer
    // keep it alive.
    toAliView.setOnClickListener(null);
    toAliView = null;
    toWxView.setOnClickListener(null);
    toWxView = null;
    toAccountView.setOnClickListener(null);
    toAccountView = null;
  }
}
