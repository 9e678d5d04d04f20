/*
 * Wires NewsPictrueActivity's views into its fields and routes taps on the save, collect and
 * comment views to the activity's onSave, addCollect and toComment methods. The constructor finds
 * each required view under a root view and casts it. For each clickable view it also keeps the raw
 * view here, so that unbind can detach its listener later. unbind must follow the constructor and
 * may run only once: it nulls the activity's fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.ixdador.friend.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.find.timeline.DragImageViewPager;

public class NewsPictrueActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private NewsPictrueActivity target;

  /**
   * The three clickable views are stored here as well as in the activity, because the comment view
   * has no activity field and unbind needs all three to clear their listeners.
   */
  private View tvSaveView;
  private View ivCollectView;
  private View ivCommentView;

  @UiThread
  public NewsPictrueActivity_ViewBinding(NewsPictrueActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPictrueActivity_ViewBinding(final NewsPictrueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws at bind time, naming the quoted field in its message, if the
    // id is absent or the view is of another type.
    target.ll_commont = Utils.findRequiredViewAsType(source, R.id.ll_commont, "field 'll_commont'", LinearLayout.class);
    target.ll_write = Utils.findRequiredViewAsType(source, R.id.ll_write, "field 'll_write'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.a_timeline_image_list_vpList, "field 'mViewPager'", DragImageViewPager.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.a_timeline_image_list_tvTip, "field 'tvTip'", TextView.class);
    // The same view is found once and used both as the tvSave field and as the click target; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps reaches onSave
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'addCollect'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCollect();
      }
    });
    // Only a click handler is bound for this id; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'toComment'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPictrueActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_commont = null;
    target.ll_write = null;
    target.ll_all = null;
    target.mViewPager = null;
    target.tvTip = null;
    target.tvSave = null;
    target.iv_collect = null;

    // Clearing the listeners drops the anonymous handlers, which capture the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
  }
}
