/*
 * Connects MessageReceiveDetailActivity's fields and click handlers to the views under a root
 * view, and undoes this in unbind. The constructor looks up each id as a required view of the
 * expected type. rl_voice and iv_video also get click listeners that call onPlayVoice and
 * onPlayVideo, and those two views are kept in fields so that unbind can remove their listeners.
 * unbind clears the target first, so a second call fails at once.
 */
package com.ixdador.friend.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MessageReceiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and cleared there before the fields are nulled.
   */
  private MessageReceiveDetailActivity target;

  private View view2131690193;

  private View view2131689817;

  @UiThread
  public MessageReceiveDetailActivity_ViewBinding(MessageReceiveDetailActivity target) {
    // With no root given, the lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageReceiveDetailActivity_ViewBinding(final MessageReceiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, naming the field in the message,
    // rather than leaving the field null.
    target.a_msg_sent_detail_tvContent = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvContent, "field 'a_msg_sent_detail_tvContent'", TextView.class);
    target.a_msg_sent_detail_tvSendTime = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvSendTime, "field 'a_msg_sent_detail_tvSendTime'", TextView.class);
    target.textview_voiceTime = Utils.findRequiredViewAsType(source, R.id.textview_voiceTime, "field 'textview_voiceTime'", TextView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rl_voice' and method 'onPlayVoice'");
    target.rl_voice = Utils.castView(view, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    // Kept only so that unbind can detach this listener.
    view2131690193 = view;
    // Debounced listeners ignore a repeat tap that arrives before the first one has been handled,
    // so a double tap cannot start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onPlayVideo'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo();
      }
    });
    target.ll_enclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'll_enclosure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReceiveDetailActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.a_msg_sent_detail_tvContent = null;
    target.a_msg_sent_detail_tvSendTime = null;
    target.textview_voiceTime = null;
    target.mGvPhoto = null;
    target.iv_voice_play = null;
    target.ll_pic = null;
    target.rl_voice = null;
    target.iv_video = null;
    target.ll_enclosure = null;

    // Removing the listeners drops their hold on the target, whose fields were nulled above.
    view2131690193.setOnClickListener(null);
    view2131690193 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
  }
}
