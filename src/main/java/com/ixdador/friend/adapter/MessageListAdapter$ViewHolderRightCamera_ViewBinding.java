/*
 * Finds each view of a right-side camera message row by resource id inside the source view and
 * stores it in the matching field of the view holder, including the progress image. unbind later
 * sets those fields back to null. The constructor must run before unbind. unbind can succeed only
 * once: a second call finds the target already cleared and throws.
 */
package com.ixdador.friend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.chat.CCPTextView;

public class MessageListAdapter$ViewHolderRightCamera_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderRightCamera target;

  @UiThread
  public MessageListAdapter$ViewHolderRightCamera_ViewBinding(MessageListAdapter.ViewHolderRightCamera target,
      View source) {
    this.target = target;

    target.tvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'tvRightTime'", TextView.class);
    target.ivRightPortrait = Utils.findRequiredViewAsType(source, R.id.iv_right_portrait, "field 'ivRightPortrait'", ImageView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvRightContent = Utils.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tvRightContent'", CCPTextView.class);
    target.rlRightContent = Utils.findRequiredViewAsType(source, R.id.rl_right_content, "field 'rlRightContent'", RelativeLayout.class);
    target.ivRightProgress = Utils.findRequiredViewAsType(source, R.id.iv_right_progress, "field 'ivRightProgress'", ImageView.class);
    // tvRightAll is looked up as a RelativeLayout, so the view under R.id.tv_right_all must be a
    // RelativeLayout despite its name.
    target.tvRightAll = Utils.findRequiredViewAsType(source, R.id.tv_right_all, "field 'tvRightAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolderRightCamera target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the null check above
    // and throws.
    this.target = null;

    target.tvRightTime = null;
    target.ivRightPortrait = null;
    target.tvRightName = null;
    target.tvRightContent = null;
    target.rlRightContent = null;
    target.ivRightProgress = null;
    target.tvRightAll = null;
  }
}
