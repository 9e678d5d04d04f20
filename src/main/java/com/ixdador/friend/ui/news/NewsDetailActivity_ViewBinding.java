/*
 * Binds NewsDetailActivity's annotated view fields and click handlers to views under a root view,
 * and clears them again in unbind. The constructor looks up each required view by id and casts it
 * to its field type, and wires iv_collect to addCollect and iv_comment to toComment through
 * debouncing listeners. unbind nulls the fields and detaches both listeners.
 */
package com.ixdador.friend.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.ProgressWebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View ivCollectView;

  private View ivCommentView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as
    // doOnCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.wv = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wv'", ProgressWebView.class);
    target.ll_commont = Utils.findRequiredViewAsType(source, R.id.ll_commont, "field 'll_commont'", LinearLayout.class);
    target.ll_write = Utils.findRequiredViewAsType(source, R.id.ll_write, "field 'll_write'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // iv_collect is both a field and a click target, so it is looked up once, cast, and kept in
    // ivCollectView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'addCollect'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCollect();
      }
    });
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
    NewsDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.ll_commont = null;
    target.ll_write = null;
    target.ll_all = null;
    target.iv_collect = null;

    // Removing the listeners drops the anonymous listeners, which hold references to target.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
  }
}
