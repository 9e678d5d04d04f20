/*
 * Connects MessageDetailActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view by id and casts it to the field type. The six
 * clickable views get a DebouncingOnClickListener that forwards to the matching activity method,
 * and those views are kept in fields so the listeners can be detached later. unbind nulls every
 * field, removes every listener and may run only once.
 */
package com.ixdador.friend.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MessageDetailActivity target;

  /**
   * The six view fields below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131690193;

  private View view2131689817;

  private View view2131690196;

  private View view2131690200;

  private View view2131690204;

  private View view2131690208;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The one-argument form searches the activity's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the quoted field when the view is
    // missing or of another type.
    target.a_msg_sent_detail_tvContent = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvContent, "field 'a_msg_sent_detail_tvContent'", TextView.class);
    target.a_msg_sent_detail_tvSendTime = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvSendTime, "field 'a_msg_sent_detail_tvSendTime'", TextView.class);
    target.a_msg_sent_detail_tvSendStatus = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvSendStatus, "field 'a_msg_sent_detail_tvSendStatus'", TextView.class);
    target.a_msg_sent_detail_tvSentType = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvSentType, "field 'a_msg_sent_detail_tvSentType'", TextView.class);
    target.a_msg_sent_detail_tvReceiver = Utils.findRequiredViewAsType(source, R.id.a_msg_sent_detail_tvReceiver, "field 'a_msg_sent_detail_tvReceiver'", TextView.class);
    target.textview_voiceTime = Utils.findRequiredViewAsType(source, R.id.textview_voiceTime, "field 'textview_voiceTime'", TextView.class);
    target.rv_send = Utils.findRequiredViewAsType(source, R.id.rv_send, "field 'rv_send'", RecyclerView.class);
    target.rv_unsend = Utils.findRequiredViewAsType(source, R.id.rv_unsend, "field 'rv_unsend'", RecyclerView.class);
    target.rv_read = Utils.findRequiredViewAsType(source, R.id.rv_read, "field 'rv_read'", RecyclerView.class);
    target.rv_unread = Utils.findRequiredViewAsType(source, R.id.rv_unread, "field 'rv_unread'", RecyclerView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    // rl_voice is both a field and a click target, so it is found once, cast for the field, kept
    // for unbind and then given its listener; iv_video is handled the same way.
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rl_voice' and method 'onPlayVoice'");
    target.rl_voice = Utils.castView(view, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    view2131690193 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not start playback twice.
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
    target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", ImageView.class);
    target.iv_unsend = Utils.findRequiredViewAsType(source, R.id.iv_unsend, "field 'iv_unsend'", ImageView.class);
    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    target.tv_send_num = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tv_send_num'", TextView.class);
    target.tv_unsend_num = Utils.findRequiredViewAsType(source, R.id.tv_unsend_num, "field 'tv_unsend_num'", TextView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.tv_unread_num = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tv_unread_num'", TextView.class);
    target.ll_enclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'll_enclosure'", LinearLayout.class);
    // The four section headers have no field, only a click method, so each view is stored just for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'OnSendVisable'");
    view2131690196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendVisable();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unsend, "method 'OnUnSendVisable'");
    view2131690200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnSendVisable();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read, "method 'OnReadVisable'");
    view2131690204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnReadVisable();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unread, "method 'OnUnReadVisable'");
    view2131690208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnReadVisable();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second call throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.a_msg_sent_detail_tvContent = null;
    target.a_msg_sent_detail_tvSendTime = null;
    target.a_msg_sent_detail_tvSendStatus = null;
    target.a_msg_sent_detail_tvSentType = null;
    target.a_msg_sent_detail_tvReceiver = null;
    target.textview_voiceTime = null;
    target.rv_send = null;
    target.rv_unsend = null;
    target.rv_read = null;
    target.rv_unread = null;
    target.mGvPhoto = null;
    target.iv_voice_play = null;
    target.ll_pic = null;
    target.rl_voice = null;
    target.iv_video = null;
    target.iv_send = null;
    target.iv_unsend = null;
    target.iv_read = null;
    target.iv_unread = null;
    target.tv_send_num = null;
    target.tv_unsend_num = null;
    target.tv_read_num = null;
    target.tv_unread_num = null;
    target.ll_enclosure = null;

    // Removing each listener drops the reference to the activity held by the anonymous listener.
    view2131690193.setOnClickListener(null);
    view2131690193 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131690196.setOnClickListener(null);
    view2131690196 = null;
    view2131690200.setOnClickListener(null);
    view2131690200 = null;
    view2131690204.setOnClickListener(null);
    view2131690204 = null;
    view2131690208.setOnClickListener(null);
    view2131690208 = null;
  }
}
