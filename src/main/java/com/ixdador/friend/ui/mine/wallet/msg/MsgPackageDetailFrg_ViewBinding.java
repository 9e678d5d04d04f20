/*
 * Connects MsgPackageDetailFrg to its inflated layout. The constructor looks up every annotated
 * view by id, casts it to the field's type and stores it on the fragment, failing at once if any
 * view is missing or of the wrong type. The subtract, add and next views also get click listeners
 * that all forward to the fragment's single onClick, which tells them apart by view id. unbind
 * undoes this exactly once, nulling the twenty-one view fields and detaching the three listeners.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MsgPackageDetailFrg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MsgPackageDetailFrg target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View ivSubtractView;

  private View ivAddView;

  private View tvNextView;

  /**
   * Runs when the fragment calls ButterKnife.bind in onViewCreated, on the UI thread, before any
   * view field is used.
   */
  @UiThread
  public MsgPackageDetailFrg_ViewBinding(final MsgPackageDetailFrg target, View source) {
    this.target = target;

    View view;
    target.tv_secname = Utils.findRequiredViewAsType(source, R.id.tv_secname, "field 'tv_secname'", TextView.class);
    target.iv_package_type = Utils.findRequiredViewAsType(source, R.id.iv_package_type, "field 'iv_package_type'", ImageView.class);
    target.tv_cardprice = Utils.findRequiredViewAsType(source, R.id.tv_cardprice, "field 'tv_cardprice'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_package_username = Utils.findRequiredViewAsType(source, R.id.tv_package_username, "field 'tv_package_username'", TextView.class);
    target.tv_package_clazzname = Utils.findRequiredViewAsType(source, R.id.tv_package_clazzname, "field 'tv_package_clazzname'", TextView.class);
    target.tv_package_parentname = Utils.findRequiredViewAsType(source, R.id.tv_package_parentname, "field 'tv_package_parentname'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // the message names the method, so a missing view explains what needed it.
    view = Utils.findRequiredView(source, R.id.iv_Subtract, "field 'iv_Subtract' and method 'onClick'");
    target.iv_Subtract = Utils.castView(view, R.id.iv_Subtract, "field 'iv_Subtract'", ImageView.class);
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view through is what lets onClick switch on its id; the debouncing
        // listener drops taps in very quick succession, so a fast double tap on add may move the
        // count only once.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_countn = Utils.findRequiredViewAsType(source, R.id.tv_countn, "field 'tv_countn'", TextView.class);
    target.rl_count = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'rl_count'", RelativeLayout.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.tv_other_price = Utils.findRequiredViewAsType(source, R.id.tv_other_price, "field 'tv_other_price'", TextView.class);
    target.ll_secname = Utils.findRequiredViewAsType(source, R.id.ll_secname, "field 'll_secname'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    target.tv_msg_name = Utils.findRequiredViewAsType(source, R.id.tv_msg_name, "field 'tv_msg_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPackageDetailFrg target = this.target;
    // Throwing here means the fragment must drop its Unbinder after one call, which onDestroyView
    // does by setting it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_secname = null;
    target.iv_package_type = null;
    target.tv_cardprice = null;
    target.tv_price = null;
    target.tv_name = null;
    target.tv_package_username = null;
    target.tv_package_clazzname = null;
    target.tv_package_parentname = null;
    target.iv_Subtract = null;
    target.iv_add = null;
    target.tv_count = null;
    target.tv_next = null;
    target.tv_money = null;
    target.tv_countn = null;
    target.rl_count = null;
    target.tv_other = null;
    target.tv_other_price = null;
    target.ll_secname = null;
    target.ll_name = null;
    target.ll_other = null;
    target.tv_msg_name = null;

    // The saved views are the only remaining handles to the listeners once the field references
    // are cleared, so they are detached here.
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
