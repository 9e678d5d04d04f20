/*
 * Connects MenuSettingAty's view fields to the views in a layout, wires the save view to onSave,
 * and undoes both in unbind. One constructor searches the activity's window decor view and the
 * other searches a given root. Each required lookup throws if the id is missing or the view is of
 * the wrong class. unbind may run only once; afterwards the activity's fields are null and the
 * save view no longer calls onSave.
 */
package com.ixdador.friend.ui.find.pschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MenuSettingAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MenuSettingAty target;

  /**
   * Kept apart from target.tv_save so that unbind can still detach the click listener after the
   * activity's field is nulled.
   */
  private View viewTvSave;

  @UiThread
  public MenuSettingAty_ViewBinding(MenuSettingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuSettingAty_ViewBinding(final MenuSettingAty target, View source) {
    this.target = target;

    target.recyTop = Utils.findRequiredViewAsType(source, R.id.recy_top, "field 'recyTop'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRight'", RecyclerView.class);
    target.vCommonTitleTextIvLine = Utils.findRequiredView(source, R.id.v_common_title_text_ivLine, "field 'vCommonTitleTextIvLine'");
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'mDrawer'", SlidingDrawer.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.mPullImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mPullImg'", ImageView.class);
    target.mPullText = Utils.findRequiredViewAsType(source, R.id.tv_pull_name, "field 'mPullText'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports every user of
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onSave'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    viewTvSave = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuSettingAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTop = null;
    target.mRvRight = null;
    target.vCommonTitleTextIvLine = null;
    target.vCommonTitleTextTvOK = null;
    target.mDrawer = null;
    target.llTop = null;
    target.mPullImg = null;
    target.mPullText = null;
    target.tv_save = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
