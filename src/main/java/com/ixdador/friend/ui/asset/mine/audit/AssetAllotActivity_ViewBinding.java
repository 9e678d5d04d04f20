/*
 * Connects AssetAllotActivity's annotated fields to views under a given root. It routes clicks on
 * the title's detail text to toDetail and clicks on bt_ok to onCommit. Every lookup is required,
 * so a layout missing one of these ids fails during binding rather than later. unbind reverses all
 * of this and may be called only once.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetAllotActivity_ViewBinding implements Unbinder {
  private AssetAllotActivity target;

  /**
   * Both click targets are kept so that unbind can remove the listeners attached to them.
   */
  private View toDetailView;
  private View onCommitView;

  @UiThread
  public AssetAllotActivity_ViewBinding(AssetAllotActivity target) {
    // With no root given, the activity window's decor view is searched, so binding must happen
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetAllotActivity_ViewBinding(final AssetAllotActivity target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    // This one view serves both as the field and as the click target, and the description names
    // both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK' and method 'toDetail'");
    target.v_common_title_text_tvOK = Utils.castView(view, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
    toDetailView = view;
    // The debouncing listener ignores a second click that arrives right after the first, then
    // calls toDetail on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_apply_user_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tv_apply_user_name'", TextView.class);
    target.tv_apply_number = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tv_apply_number'", TextView.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // bt_ok is looked up only to attach the commit listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    onCommitView = view;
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
    AssetAllotActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.v_common_title_text_tvOK = null;
    target.tv_type = null;
    target.tv_info = null;
    target.tv_apply_user_name = null;
    target.tv_apply_number = null;
    target.tv_apply_date = null;
    target.tv_remark = null;
    target.tv_name = null;
    target.ll_num = null;
    target.et_num = null;
    target.et_remark = null;
    target.tv_select_num = null;

    // Detaching the listeners stops these views from calling into the activity after its fields
    // have been cleared.
    toDetailView.setOnClickListener(null);
    toDetailView = null;
    onCommitView.setOnClickListener(null);
    onCommitView = null;
  }
}
