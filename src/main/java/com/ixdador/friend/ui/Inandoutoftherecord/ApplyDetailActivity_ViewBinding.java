/*
 * Connects ApplyDetailActivity's annotated fields and click methods to the views of its layout,
 * and can undo that link. The constructor looks up each id under the source view and assigns the
 * field. A missing or wrongly typed view raises an error whose text names the field or method.
 * Clicks on the three buttons go to send, teacherAgree and techerRefuse through debouncing
 * listeners. unbind clears the fields and the listeners and may run only once.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  private ApplyDetailActivity target;

  /**
   * Button views are kept here only so unbind can remove their listeners.
   */
  private View viewBtOk;

  private View viewBtTeachOk;

  private View viewBtTeachCancle;

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    // The decor view is used as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.ll_Reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_Reply'", LinearLayout.class);
    target.et_reply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'et_reply'", EditText.class);
    // One local variable is reused for each clickable view; each one is then copied to its own
    // field.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'send'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    viewBtOk = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap should send a
    // single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.ll_techer_reply = Utils.findRequiredViewAsType(source, R.id.ll_techer_reply, "field 'll_techer_reply'", LinearLayout.class);
    // bt_teach_ok has no field in the activity, only a method binding, so it is looked up without
    // a cast.
    view = Utils.findRequiredView(source, R.id.bt_teach_ok, "method 'teacherAgree'");
    viewBtTeachOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teacherAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_teach_cancle, "method 'techerRefuse'");
    viewBtTeachCancle = view;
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
    ApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second call to unbind fails the null check
    // above.
    this.target = null;

    target.tv_head = null;
    target.tv_middle = null;
    target.ll_Reply = null;
    target.et_reply = null;
    target.bt_ok = null;
    target.ll_techer_reply = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewBtTeachOk.setOnClickListener(null);
    viewBtTeachOk = null;
    viewBtTeachCancle.setOnClickListener(null);
    viewBtTeachCancle = null;
  }
}
