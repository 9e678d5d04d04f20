/*
 * Connects PushApplyDetailActivity's annotated fields and click handlers to its layout through
 * ButterKnife. The constructor looks up each view from the source root, assigns it to the matching
 * target field, and attaches debounced click listeners that call send, teacherAgree and
 * techerRefuse. It keeps the target and the three clicked views, so unbind can null every field,
 * detach the listeners and refuse a second call.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PushApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private PushApplyDetailActivity target;

  /**
   * The clicked views are held so that unbind can remove their listeners.
   */
  private View view2131689759;

  private View view2131689841;

  private View view2131689842;

  @UiThread
  public PushApplyDetailActivity_ViewBinding(PushApplyDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushApplyDetailActivity_ViewBinding(final PushApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.ll_Reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_Reply'", LinearLayout.class);
    target.et_reply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'et_reply'", EditText.class);
    // bt_ok is both a field and a click target, so it is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'send'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    view2131689759 = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not call send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.ll_techer_reply = Utils.findRequiredViewAsType(source, R.id.ll_techer_reply, "field 'll_techer_reply'", LinearLayout.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.iv_parent1 = Utils.findRequiredViewAsType(source, R.id.iv_parent1, "field 'iv_parent1'", ImageView.class);
    target.iv_parent2 = Utils.findRequiredViewAsType(source, R.id.iv_parent2, "field 'iv_parent2'", ImageView.class);
    // bt_teach_ok has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.bt_teach_ok, "method 'teacherAgree'");
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teacherAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_teach_cancle, "method 'techerRefuse'");
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.techerRefuse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushApplyDetailActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_head = null;
    target.tv_middle = null;
    target.ll_Reply = null;
    target.et_reply = null;
    target.bt_ok = null;
    target.ll_techer_reply = null;
    target.ll_pic = null;
    target.ll_student = null;
    target.iv_parent1 = null;
    target.iv_parent2 = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
  }
}
