/*
 * Connects the leave-detail screen's views to its fields and sends the approve and reject buttons
 * to toNext and toRefuse. The constructor finds each required view by id, checks its type, assigns
 * it and keeps the two buttons so their debounced listeners can be removed later. unbind() nulls
 * the activity fields, detaches both listeners and throws if the binding was already cleared.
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

public class LeaveNoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are gone.
   */
  private LeaveNoteDetailActivity target;

  /**
   * Kept apart from target.mBtApply so the listener can still be removed after the activity fields
   * are nulled.
   */
  private View viewBtApply;

  private View viewBtCancle;

  @UiThread
  public LeaveNoteDetailActivity_ViewBinding(LeaveNoteDetailActivity target) {
    // Searches the window's decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveNoteDetailActivity_ViewBinding(final LeaveNoteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivBack, "field 'mVCommonTitleIvBack'", ImageView.class);
    target.mVCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'mVCommonTitleTvTitle'", TextView.class);
    target.mVCommonTitleIvShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivShare, "field 'mVCommonTitleIvShare'", ImageView.class);
    target.mVCommonTitleLlShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_llShare, "field 'mVCommonTitleLlShare'", LinearLayout.class);
    target.mVCommonTitleTextIvLine = Utils.findRequiredView(source, R.id.v_common_title_text_ivLine, "field 'mVCommonTitleTextIvLine'");
    target.mVCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'mVCommonTitleTextTvOK'", TextView.class);
    target.mVCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_rlTitle, "field 'mVCommonTitleRlTitle'", RelativeLayout.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mEtRefuse = Utils.findRequiredViewAsType(source, R.id.et_refuse, "field 'mEtRefuse'", EditText.class);
    target.mLlRefuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'mLlRefuse'", LinearLayout.class);
    // One lookup serves both the field and the listener; a missing id raises an error that names
    // both.
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'mBtApply' and method 'toNext'");
    target.mBtApply = Utils.castView(view, R.id.bt_apply, "field 'mBtApply'", Button.class);
    viewBtApply = view;
    // The debouncing listener drops taps that arrive before its re-enable runs on the main thread,
    // so a double tap submits the approval only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'mBtCancle' and method 'toRefuse'");
    target.mBtCancle = Utils.castView(view, R.id.bt_cancle, "field 'mBtCancle'", Button.class);
    viewBtCancle = view;
    // Same debounced wiring for the reject button, which calls toRefuse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefuse();
      }
    });
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveNoteDetailActivity target = this.target;
    // A second unbind() call fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVCommonTitleIvBack = null;
    target.mVCommonTitleTvTitle = null;
    target.mVCommonTitleIvShare = null;
    target.mVCommonTitleLlShare = null;
    target.mVCommonTitleTextIvLine = null;
    target.mVCommonTitleTextTvOK = null;
    target.mVCommonTitleRlTitle = null;
    target.mTvDetail = null;
    target.mEtRefuse = null;
    target.mLlRefuse = null;
    target.mBtApply = null;
    target.mBtCancle = null;
    target.mIvType = null;

    // Detaching the listeners releases the activity they capture.
    viewBtApply.setOnClickListener(null);
    viewBtApply = null;
    viewBtCancle.setOnClickListener(null);
    viewBtCancle = null;
  }
}
