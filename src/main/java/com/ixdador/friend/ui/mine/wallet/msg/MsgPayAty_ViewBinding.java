/*
 * Binds the two title-bar views of MsgPayAty: it finds each by id under a source view, checks its
 * type and assigns it to the matching field. unbind clears both fields and the stored target.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MsgPayAty_ViewBinding implements Unbinder {
  private MsgPayAty target;

  @UiThread
  public MsgPayAty_ViewBinding(MsgPayAty target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgPayAty_ViewBinding(MsgPayAty target, View source) {
    this.target = target;

    target.vCommonTitleIvShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivShare, "field 'vCommonTitleIvShare'", ImageView.class);
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPayAty target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCommonTitleIvShare = null;
    target.vCommonTitleTextTvOK = null;
  }
}
