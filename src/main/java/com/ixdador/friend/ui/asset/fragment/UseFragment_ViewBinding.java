/*
 * Routes clicks on tv_apply to UseFragment.onApply through a debouncing listener and detaches it
 * again in unbind.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class UseFragment_ViewBinding implements Unbinder {
  private UseFragment target;

  private View view2131691221;

  @UiThread
  public UseFragment_ViewBinding(final UseFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_apply.
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onApply'");
    view2131691221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listener lets the view no longer reference the fragment.
    view2131691221.setOnClickListener(null);
    view2131691221 = null;
  }
}
