/*
 * Binds the player activity's nine annotated view fields by looking each id up under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root; unbind may run only once per binding.
 */
package com.ixdador.friend.v2.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class kf_MusicPlayerActivity_ViewBinding implements Unbinder {
  private kf_MusicPlayerActivity target;

  @UiThread
  public kf_MusicPlayerActivity_ViewBinding(kf_MusicPlayerActivity target) {
    // The decor view is the activity window's top view, so every id in the layout is found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public kf_MusicPlayerActivity_ViewBinding(kf_MusicPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name is used in that error message.
    target.blurryBackground = Utils.findRequiredViewAsType(source, R.id.blurryBackground, "field 'blurryBackground'", ImageView.class);
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", ImageView.class);
    target.music_title = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'music_title'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.curProcessText = Utils.findRequiredViewAsType(source, R.id.curProcessText, "field 'curProcessText'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.totalText, "field 'totalText'", TextView.class);
    target.btn_prev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btn_prev'", ImageView.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    kf_MusicPlayerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity no longer holds its views after unbinding; any
    // later use of them sees null.
    target.blurryBackground = null;
    target.musicImage = null;
    target.music_title = null;
    target.seekBar = null;
    target.curProcessText = null;
    target.totalText = null;
    target.btn_prev = null;
    target.btn_play = null;
    target.btn_next = null;
  }
}
