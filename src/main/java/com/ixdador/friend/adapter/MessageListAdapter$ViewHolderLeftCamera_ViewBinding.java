/*
 * Finds each view of a left-side camera message row by resource id inside the source view and
 * stores it in the matching field of the view holder. unbind later sets those fields back to null.
 * The constructor must run before unbind. unbind can succeed only once: a second call finds the
 * target already cleared and throws.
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

public class MessageListAdapter$ViewHolderLeftCamera_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderLeftCamera target;

  @UiThread
  public MessageListAdapter$ViewHolderLeftCamera_ViewBinding(MessageListAdapter.ViewHolderLeftCamera target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an error that names the field when the id is missing from
    // source or the view has another class. A layout change that drops or retypes one of these
    // views therefore fails here, at bind time, instead of later on use.
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
    target.ivLeftPortrait = Utils.findRequiredViewAsType(source, R.id.iv_left_portrait, "field 'ivLeftPortrait'", ImageView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tvLeftContent'", CCPTextView.class);
    target.rlLeftContent = Utils.findRequiredViewAsType(source, R.id.rl_left_content, "field 'rlLeftContent'", RelativeLayout.class);
    target.rlLeftAll = Utils.findRequiredViewAsType(source, R.id.rl_left_all, "field 'rlLeftAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolderLeftCamera target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTime = null;
    target.ivLeftPortrait = null;
    target.tvLeftName = null;
    target.tvLeftContent = null;
    target.rlLeftContent = null;
    target.rlLeftAll = null;
  }
}
