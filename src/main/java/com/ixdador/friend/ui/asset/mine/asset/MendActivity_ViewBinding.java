/*
 * Binds the views of a MendActivity layout to its fields, and routes taps on the audit text and
 * the OK button to onAudit and onCommit. The constructor looks up each view by id and fails at
 * once if a required view is missing or has the wrong type. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MendActivity_ViewBinding implements Unbinder {
  private MendActivity target;

  /**
   * This is held apart from target.tv_audit because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View tvAuditView;

  private View btOkView;

  @UiThread
  public MendActivity_ViewBinding(MendActivity target) {
    // With one argument, the window's decor view is the search root, so ids are looked up across
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MendActivity_ViewBinding(final MendActivity target, View source) {
    this.target = target;

    target.tv_big_clazz = Utils.findRequiredViewAsType(source, R.id.tv_big_clazz, "field 'tv_big_clazz'", TextView.class);
    target.tv_clazz = Utils.findRequiredViewAsType(source, R.id.tv_clazz, "field 'tv_clazz'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, and the description names both uses
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_audit, "field 'tv_audit' and method 'onAudit'");
    target.tv_audit = Utils.castView(view, R.id.tv_audit, "field 'tv_audit'", TextView.class);
    tvAuditView = view;
    // Debouncing keeps a rapid double tap from calling onAudit twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudit();
      }
    });
    // This is bound as a TextView, so any TextView subclass in the layout passes the type check.
    target.et_specifications = Utils.findRequiredViewAsType(source, R.id.et_specifications, "field 'et_specifications'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The OK button has no field in the activity. Only its listener is bound, so this class holds
    // the only reference to the view.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MendActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_big_clazz = null;
    target.tv_clazz = null;
    target.tv_name = null;
    target.tv_audit = null;
    target.et_specifications = null;
    target.et_remark = null;

    tvAuditView.setOnClickListener(null);
    tvAuditView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
