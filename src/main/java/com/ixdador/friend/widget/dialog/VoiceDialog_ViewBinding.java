/*
 * Binds VoiceDialog's annotated fields to views in the inflated layout. The constructor looks up
 * each of the four ids and assigns it to its field. unbind nulls those fields.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class VoiceDialog_ViewBinding implements Unbinder {
    private VoiceDialog target;

    @UiThread
    public VoiceDialog_ViewBinding(VoiceDialog target, View source) {
        this.target = target;

        target.vChooseTvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'vChooseTvTitle'", TextView.class);
        target.vChooseTvOK = Utils.findRequiredViewAsType(source, R.id.v_choose_tvOK, "field 'vChooseTvOK'", TextView.class);
        target.vChooseTvCancle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvcancle, "field 'vChooseTvCancle'", TextView.class);
        target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceDialog target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vChooseTvTitle = null;
        target.vChooseTvOK = null;
        target.vChooseTvCancle = null;
        target.iv_voice = null;
    }
}
