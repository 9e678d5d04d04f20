/*
 * Follows the Butter Knife binding pattern: the constructor finds the wv_content view under a root
 * view (by default the window's decor view) and stores it in the activity's wContent field, and
 * unbind() clears that field again.
 */
package com.ixdador.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.ProgressWebView;

public class BannerDetailActivty_ViewBinding implements Unbinder {
  private BannerDetailActivty target;

  @UiThread
  public BannerDetailActivty_ViewBinding(BannerDetailActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerDetailActivty_ViewBinding(BannerDetailActivty target, View source) {
    this.target = target;

    // Throws an error naming field 'wContent' if the layout has no view with this id or the view
    // is not a ProgressWebView.
    target.wContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wContent'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDetailActivty target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wContent = null;
  }
}
