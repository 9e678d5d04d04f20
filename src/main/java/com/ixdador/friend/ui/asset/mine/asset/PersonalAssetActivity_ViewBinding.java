/*
 * Looks up the tab row and the recycler view for PersonalAssetActivity by id and assigns them to
 * its fields. unbind nulls both fields and throws if called a second time.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PersonalAssetActivity_ViewBinding implements Unbinder {
  private PersonalAssetActivity target;

  @UiThread
  public PersonalAssetActivity_ViewBinding(PersonalAssetActivity target) {
    // The decor view is the search root, so both ids must appear somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAssetActivity_ViewBinding(PersonalAssetActivity target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabs'", TabLayout.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAssetActivity target = this.target;
    // The first call nulls target, so a repeat unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.rv_main = null;
  }
}
