/*
 * Connects MsgPackageReplacePayFrg's fields and click handlers to views in the inflated layout and
 * disconnects them on unbind. The constructor looks up each required view, assigns ten view fields
 * on the target, and attaches debounced listeners that call lookMore, toAli, toWx and toAccount.
 * The four clickable views are kept so unbind can detach their listeners. unbind clears target
 * first, so a second call throws IllegalStateException.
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

public class MsgPackageReplacePayFrg_ViewBinding implements Unbinder {
  private MsgPackageReplacePayFrg target;

  private View lookMoreView;

  private View llAliView;

  private View llWxView;

  private View llAccountView;

  @UiThread
  public MsgPackageReplacePayFrg_ViewBinding(final MsgPackageReplacePayFrg target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.tv_secname = Utils.findRequiredViewAsType(source, R.id.tv_secname, "field 'tv_secname'", TextView.class);
    target.iv_package_type = Utils.findRequiredViewAsType(source, R.id.iv_package_type, "field 'iv_package_type'", ImageView.class);
    target.tv_cardprice = Utils.findRequiredViewAsType(source, R.id.tv_cardprice, "field 'tv_cardprice'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_all_amount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tv_all_amount'", TextView.class);
    target.tv_first_user = Utils.findRequiredViewAsType(source, R.id.tv_first_user, "field 'tv_first_user'", TextView.class);
    target.tv_second_user = Utils.findRequiredViewAsType(source, R.id.tv_second_user, "field 'tv_second_user'", TextView.class);
    // tv_look_more is both a field and a click target, so it is found once, cast for the field and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'tv_look_more' and method 'lookMore'");
    target.tv_look_more = Utils.castView(view, R.id.tv_look_more, "field 'tv_look_more'", TextView.class);
    lookMoreView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from starting
    // two screens or payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMore();
      }
    });
    // The three payment layouts are click targets only and are not assigned to fields.
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'toAli'");
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'toWx'");
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'toAccount'");
    llAccountView = view;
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
    MsgPackageReplacePayFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_secname = null;
    target.iv_package_type = null;
    target.tv_cardprice = null;
    target.tv_price = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_all_amount = null;
    target.tv_first_user = null;
    target.tv_second_user = null;
    target.tv_look_more = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it alive.
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
  }
}
