/*
 * Wires the six views of a news row into a SchoolNewsListAty.SchoolNewsViewHolder by looking each
 * up by id under the given row view, and clears those fields again in unbind. The constructor must
 * run before the holder's fields are read, and unbind can run only once: a second call throws
 * because the target is already null.
 */
package com.ixdador.friend.ui.find.pschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.chat.CCPTextView;

import dev.widget.DevImageView;

public class SchoolNewsListAty$SchoolNewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null by unbind, and that null is what marks the bindings as
   * cleared.
   */
  private SchoolNewsListAty.SchoolNewsViewHolder target;

  @UiThread
  public SchoolNewsListAty$SchoolNewsViewHolder_ViewBinding(
      SchoolNewsListAty.SchoolNewsViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type; the quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", DevImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CCPTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CCPTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", CCPTextView.class);
    target.tlNews = Utils.findRequiredViewAsType(source, R.id.tl_news, "field 'tlNews'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolNewsListAty.SchoolNewsViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are nulled, so a repeated unbind fails at the check
    // above instead of nulling a second time.
    this.target = null;

    target.tvTime = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvInfo = null;
    target.tlNews = null;
  }
}
