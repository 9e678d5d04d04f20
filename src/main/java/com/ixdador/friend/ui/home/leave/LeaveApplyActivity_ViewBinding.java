/*
 * Binds the leave-application screen's views from a root view into the activity's fields and
 * routes taps on six rows and buttons to activity methods. The constructor looks up every required
 * view, casts it to the field's type and stores it on the target. For each clickable view it also
 * keeps its own reference and installs a debounced listener. unbind() reverses this by nulling the
 * activity fields, detaching each listener and dropping the kept views, and it may run only once
 * per binding.
 */
package com.ixdador.friend.ui.home.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class LeaveApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  private LeaveApplyActivity target;

  /**
   * The six View fields keep the clickable views so unbind() can detach their listeners after the
   * activity's own fields have already been nulled.
   */
  private View viewApplyName;

  private View viewManagerName;

  private View viewApplyType;

  private View viewApplyStartTime;

  private View viewApplyEndTime;

  private View viewApplyOk;

  @UiThread
  public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveApplyActivity_ViewBinding(final LeaveApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.vCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivBack, "field 'vCommonTitleIvBack'", ImageView.class);
    target.vCommonTitleLlShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_llShare, "field 'vCommonTitleLlShare'", LinearLayout.class);
    // The target field is a plain View, so the lookup has no type check.
    target.vCommonTitleTextIvLine = Utils.findRequiredView(source, R.id.v_common_title_text_ivLine, "field 'vCommonTitleTextIvLine'");
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    target.vCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_rlTitle, "field 'vCommonTitleRlTitle'", RelativeLayout.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    // The view is fetched once and used for both the field and the click listener; the description
    // names both so a failed lookup reports the method as well.
    view = Utils.findRequiredView(source, R.id.ll_apply_name, "field 'llApplyName' and method 'showApplyUserDialog'");
    target.llApplyName = Utils.castView(view, R.id.ll_apply_name, "field 'llApplyName'", LinearLayout.class);
    viewApplyName = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable runs on the
    // main thread, so a quick double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplyUserDialog();
      }
    });
    target.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_manager_name, "field 'llManagerName' and method 'showManagerUserDialog'");
    target.llManagerName = Utils.castView(view, R.id.ll_manager_name, "field 'llManagerName'", LinearLayout.class);
    viewManagerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showManagerUserDialog();
      }
    });
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_type, "field 'llApplyType' and method 'showApplyTypeDialog'");
    target.llApplyType = Utils.castView(view, R.id.ll_apply_type, "field 'llApplyType'", LinearLayout.class);
    viewApplyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplyTypeDialog();
      }
    });
    target.tvApplyStartTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_start_time, "field 'tvApplyStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_start_time, "field 'llApplyStartTime' and method 'showStartTimeDialog'");
    target.llApplyStartTime = Utils.castView(view, R.id.ll_apply_start_time, "field 'llApplyStartTime'", LinearLayout.class);
    viewApplyStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTimeDialog();
      }
    });
    target.tvApplyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_end_time, "field 'tvApplyEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_end_time, "field 'llApplyEndTime' and method 'showEndTimeDialog'");
    target.llApplyEndTime = Utils.castView(view, R.id.ll_apply_end_time, "field 'llApplyEndTime'", LinearLayout.class);
    viewApplyEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndTimeDialog();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The submit button is bound last, and its debounce keeps a double tap from calling applyLeave
    // twice in quick succession.
    view = Utils.findRequiredView(source, R.id.bt_apply_ok, "field 'btApplyOk' and method 'applyLeave'");
    target.btApplyOk = Utils.castView(view, R.id.bt_apply_ok, "field 'btApplyOk'", Button.class);
    viewApplyOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyLeave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveApplyActivity target = this.target;
    // Calling unbind() twice throws instead of failing with a null pointer further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommonTitleIvBack = null;
    target.vCommonTitleLlShare = null;
    target.vCommonTitleTextIvLine = null;
    target.vCommonTitleTextTvOK = null;
    target.vCommonTitleRlTitle = null;
    target.tvApplyName = null;
    target.llApplyName = null;
    target.tvManagerName = null;
    target.llManagerName = null;
    target.tvApplyType = null;
    target.llApplyType = null;
    target.tvApplyStartTime = null;
    target.llApplyStartTime = null;
    target.tvApplyEndTime = null;
    target.llApplyEndTime = null;
    target.etContent = null;
    target.btApplyOk = null;

    // The anonymous listeners hold the activity, so clearing them stops the views from keeping it
    // reachable after unbind.
    viewApplyName.setOnClickListener(null);
    viewApplyName = null;
    viewManagerName.setOnClickListener(null);
    viewManagerName = null;
    viewApplyType.setOnClickListener(null);
    viewApplyType = null;
    viewApplyStartTime.setOnClickListener(null);
    viewApplyStartTime = null;
    viewApplyEndTime.setOnClickListener(null);
    viewApplyEndTime = null;
    viewApplyOk.setOnClickListener(null);
    viewApplyOk = null;
  }
}
