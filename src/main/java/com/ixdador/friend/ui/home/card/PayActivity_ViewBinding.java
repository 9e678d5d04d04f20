/*
 * Connects PayActivity to its layout. The constructor looks up every bound view under a root view
 * and stores it in the matching activity field. It also attaches debounced click listeners to
 * three rows, which call toAli, toWx and toAccount. unbind reverses this: it clears the fields,
 * removes the listeners, and can run only once.
 */
package com.ixdador.friend.ui.home.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private PayActivity target;

  /**
   * The three clickable row views are kept so unbind can remove their click listeners.
   */
  private View view2131690714;
  private View view2131690715;
  private View view2131690535;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // With no explicit root, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id or the view is
    // not the expected type.
    target.ivMsgPackage = Utils.findRequiredViewAsType(source, R.id.iv_msg_package, "field 'ivMsgPackage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPayUsername = Utils.findRequiredViewAsType(source, R.id.tv_pay_username, "field 'tvPayUsername'", TextView.class);
    target.tvPayClazzname = Utils.findRequiredViewAsType(source, R.id.tv_pay_clazzname, "field 'tvPayClazzname'", TextView.class);
    target.tvPayParentName = Utils.findRequiredViewAsType(source, R.id.tv_pay_parent_name, "field 'tvPayParentName'", TextView.class);
    target.tvPayPaentPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_paent_phone, "field 'tvPayPaentPhone'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // Each clickable row is found once, cast into its field, remembered for unbind, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'toAli'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    view2131690714 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'toWx'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    view2131690715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'toAccount'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    view2131690535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount();
      }
    });
    target.llSingle = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'llSingle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Fails on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.ivMsgPackage = null;
    target.tvName = null;
    target.tvPrice = null;
    target.llTop = null;
    target.tvCount = null;
    target.tvPayUsername = null;
    target.tvPayClazzname = null;
    target.tvPayParentName = null;
    target.tvPayPaentPhone = null;
    target.llInfo = null;
    target.textView2 = null;
    target.llAli = null;
    target.llWx = null;
    target.llAccount = null;
    target.llSingle = null;

    // With the listeners removed, taps on the rows no longer call into the activity.
    view2131690714.setOnClickListener(null);
    view2131690714 = null;
    view2131690715.setOnClickListener(null);
    view2131690715 = null;
    view2131690535.setOnClickListener(null);
    view2131690535 = null;
  }
}
