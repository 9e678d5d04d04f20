/*
 * Connects an AlreadySignupFragment to its layout by binding only the no-data panel; unbind clears
 * that field and the stored target, and a second unbind throws.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AlreadySignupFragment_ViewBinding implements Unbinder {
  private AlreadySignupFragment target;

  @UiThread
  public AlreadySignupFragment_ViewBinding(AlreadySignupFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks ll_nodata or it is not a LinearLayout; the list view is looked up
    // by the fragment itself.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadySignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
  }
}
