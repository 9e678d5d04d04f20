/*
 * Wires WxRegisterActivity to its layout with ButterKnife. The constructor finds each required
 * view under the source view, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handlers. unbind undoes this by clearing those fields
 * and listeners, and it can run only once per binding.
 */
package com.ixdador.friend.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class WxRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private WxRegisterActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener. btn_register and tv_login have
   * no activity field and are held only here.
   */
  private View btnCodeView;

  private View ivShowView;

  private View btnRegisterView;

  private View tvLoginView;

  @UiThread
  public WxRegisterActivity_ViewBinding(WxRegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxRegisterActivity_ViewBinding(final WxRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description in its message if the id is absent or the view has another
    // type.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onBtnCodeClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow', method 'onIvShowClicked', and method 'onViewClicked'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers bound to iv_show run on each click, in this order.
        target.onIvShowClicked();
        target.onViewClicked();
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onBtnRegisterClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onTvLoginClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxRegisterActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etCode = null;
    target.etPassword = null;
    target.btnCode = null;
    target.ivShow = null;
    target.tvAgreement = null;

    // Listeners are removed from the kept views so those views stop referencing the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
