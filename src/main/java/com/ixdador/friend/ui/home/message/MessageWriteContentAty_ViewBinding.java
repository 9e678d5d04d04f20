/*
 * ButterKnife binding for MessageWriteContentAty. It looks up the photo grid, video, voice and SMS
 * switch views by id, stores them in the activity's fields, and attaches click listeners that call
 * the activity's handler methods. Each view that receives a listener is also kept in a private
 * field here, because unbind must detach those listeners and cannot reach views that were bound
 * only to a method. The two constructors differ only in where the views are searched. unbind
 * reverses the constructor by nulling the fields and then removing the listeners.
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

import dev.widget.switchbutton.DevSwitchButton;

public class MessageWriteContentAty_ViewBinding implements Unbinder {
    private MessageWriteContentAty target;

    /**
     * One field for each view that received a click listener; unbind reads them to detach those
     * listeners.
     */
    private View view2131690242;
    private View view2131689817;
    private View view2131690245;
    private View view2131690194;
    private View view2131690240;
    private View view2131690241;
    private View view2131690247;

    @UiThread
    public MessageWriteContentAty_ViewBinding(MessageWriteContentAty target) {
        // Without a source view, the decor view of the activity's window is searched, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageWriteContentAty_ViewBinding(final MessageWriteContentAty target, View source) {
        this.target = target;

        View view;
        target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
        // findRequiredView throws when the id is missing, and castView then checks the type. The
        // message text names both the field and the method, so a failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'iv_add_video' and method 'addVideo'");
        target.iv_add_video = Utils.castView(view, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
        view2131690242 = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a quick
        // second tap is dropped until the main thread runs again, even when it lands on another
        // bound view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'playViedo'");
        target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
        view2131689817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playViedo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'iv_delete_video' and method 'deleteVideo'");
        target.iv_delete_video = Utils.castView(view, R.id.iv_delete_video, "field 'iv_delete_video'", ImageView.class);
        view2131690245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteVideo();
            }
        });
        // Views with no click handler are bound by type only and need no entry among the listener
        // fields.
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice_play, "field 'iv_voice_play' and method 'onVoicePaly'");
        target.iv_voice_play = Utils.castView(view, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
        view2131690194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoicePaly();
            }
        });
        target.ll_add_type = Utils.findRequiredViewAsType(source, R.id.ll_add_type, "field 'll_add_type'", LinearLayout.class);
        target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
        target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
        target.textview_voiceTime = Utils.findRequiredViewAsType(source, R.id.textview_voiceTime, "field 'textview_voiceTime'", TextView.class);
        target.ll_send_sms = Utils.findRequiredViewAsType(source, R.id.a_msg_write_send_sms, "field 'll_send_sms'", LinearLayout.class);
        // The SMS switch is bound as DevSwitchButton, so the layout view with this id must be of
        // that type.
        target.SmsSwitchBtn = Utils.findRequiredViewAsType(source, R.id.send_sms_switch_btn, "field 'SmsSwitchBtn'", DevSwitchButton.class);
        // These three views have handlers but no field in the activity, so the view is kept only
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "method 'addPic'");
        view2131690240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_voice, "method 'addVoice'");
        view2131690241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_voice, "method 'deleteVoice'");
        view2131690247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteVoice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageWriteContentAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references; the views that carry
        // listeners are handled separately below.
        target.mGvPhoto = null;
        target.iv_add_video = null;
        target.iv_video = null;
        target.iv_delete_video = null;
        target.rv_video = null;
        target.iv_voice_play = null;
        target.ll_add_type = null;
        target.ll_pic = null;
        target.ll_voice = null;
        target.textview_voiceTime = null;
        target.ll_send_sms = null;
        target.SmsSwitchBtn = null;

        // Removing each listener breaks the link from the view back to target through the
        // anonymous listener, and then the stored view is released.
        view2131690242.setOnClickListener(null);
        view2131690242 = null;
        view2131689817.setOnClickListener(null);
        view2131689817 = null;
        view2131690245.setOnClickListener(null);
        view2131690245 = null;
        view2131690194.setOnClickListener(null);
        view2131690194 = null;
        view2131690240.setOnClickListener(null);
        view2131690240 = null;
        view2131690241.setOnClickListener(null);
        view2131690241 = null;
        view2131690247.setOnClickListener(null);
        view2131690247 = null;
    }
}
