/*
 * Assigns NewsShareActivity's ViewPager, tab container and TabLayout fields from the activity's
 * views, and unbind nulls them again. The constructor must run first, and unbind only once, since
 * a second call throws IllegalStateException.
 */
package com.ixdador.friend.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class NewsShareActivity_ViewBinding implements Unbinder {
  private NewsShareActivity target;

  @UiThread
  public NewsShareActivity_ViewBinding(NewsShareActivity target) {
    // The decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsShareActivity_ViewBinding(NewsShareActivity target, View source) {
    this.target = target;

    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.mLlTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'mLlTopTab'", LinearLayout.class);
    target.mTlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mTlTopTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsShareActivity target = this.target;
    // The target field doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContainer = null;
    target.mLlTopTab = null;
    target.mTlTopTab = null;
  }
}
