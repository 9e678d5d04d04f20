/*
 * Binds and releases the web-content view of a ClassDetailFragment, presumably generated by
 * ButterKnife: the constructor looks up the required ProgressWebView in the source view and stores
 * it on the fragment, and unbind clears it again.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.ProgressWebView;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  @UiThread
  public ClassDetailFragment_ViewBinding(ClassDetailFragment target, View source) {
    this.target = target;

    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailFragment target = this.target;
    // A second unbind call fails here, because the first call already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvContent = null;
  }
}
