/*
 * Binds and clears the header row's title view for ButterKnife. The constructor looks up tv_header
 * in the row view and stores it on the holder. unbind nulls that field and forgets the holder, so
 * a second unbind throws IllegalStateException.
 */
package com.ixdador.friend.ui.find.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class CameraGridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CameraGridAdapter.HeaderViewHolder target;

  @UiThread
  public CameraGridAdapter$HeaderViewHolder_ViewBinding(CameraGridAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no tv_header or that view is not a
    // TextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraGridAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
