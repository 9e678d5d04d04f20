/*
 * Wires the camera tile's four views onto a TextViewHolder and releases them again. The
 * constructor resolves each id in the tile view and assigns the matching holder field. unbind
 * drops its holder reference first, so a second call throws, and then nulls every field so the
 * holder stops referring to those views.
 */
package com.ixdador.friend.ui.find.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class CameraGridAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private CameraGridAdapter.TextViewHolder target;

  @UiThread
  public CameraGridAdapter$TextViewHolder_ViewBinding(CameraGridAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.tvCameraCode = Utils.findRequiredViewAsType(source, R.id.tv_camera_code, "field 'tvCameraCode'", TextView.class);
    target.tvCameraShare = Utils.findRequiredViewAsType(source, R.id.tv_camera_share, "field 'tvCameraShare'", TextView.class);
    // rl_camera has to be a FrameLayout in the tile layout, because the adapter sets the tile
    // background on it.
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraGridAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCamera = null;
    target.tvCameraCode = null;
    target.tvCameraShare = null;
    target.rlCamera = null;
  }
}
