/*
 * Looks up the six child views of one school-news row inside the given row view, stores them on a
 * SchoolNewsViewHolder, and clears them again in unbind. Binding runs once per inflated row, from
 * the holder's constructor. Each lookup throws if the id is missing or the view is not of the
 * expected class.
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

public class PersonalSchoolNewsListAty$SchoolNewsViewHolder_ViewBinding implements Unbinder {
  private PersonalSchoolNewsListAty.SchoolNewsViewHolder target;

  @UiThread
  public PersonalSchoolNewsListAty$SchoolNewsViewHolder_ViewBinding(PersonalSchoolNewsListAty.SchoolNewsViewHolder target,
      View source) {
    this.target = target;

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
    PersonalSchoolNewsListAty.SchoolNewsViewHolder target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvInfo = null;
    target.tlNews = null;
  }
}
