/*
 * Looks up the seven views of PatrolLogDetailActivity by id and stores them in its fields. unbind
 * sets those fields back to null. There are no click listeners here, so unbind only clears the
 * references. A second unbind throws.
 */
package com.ixdador.friend.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolLogDetailActivity_ViewBinding implements Unbinder {
  private PatrolLogDetailActivity target;

  @UiThread
  public PatrolLogDetailActivity_ViewBinding(PatrolLogDetailActivity target) {
    // The decor view is the top view of the window, so the lookups cover the whole layout set in
    // doOnCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolLogDetailActivity_ViewBinding(PatrolLogDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong view type fails with an exception that
    // names the field, so the layout must contain every one of these ids.
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.tv_repair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tv_repair'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolLogDetailActivity target = this.target;
    // target is cleared first, so any further unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.tv_mark = null;
    target.rv_main = null;
    target.mGvPhoto = null;
    target.v_common_title_text_tvOK = null;
    target.tv_time = null;
    target.ll_img = null;
    target.tv_repair = null;
  }
}
