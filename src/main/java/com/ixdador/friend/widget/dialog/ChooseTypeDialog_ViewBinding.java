/*
 * Binds the views of ChooseTypeDialog by resource id and clears them again. The constructor looks
 * up each of the four views in the inflated source and stores it in the dialog's field.
 * findRequiredViewAsType throws if an id is missing or the view has another type, and the message
 * names the quoted field. unbind can run only once: it drops the target and nulls the fields, and
 * a second call throws IllegalStateException.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ChooseTypeDialog_ViewBinding implements Unbinder {
    private ChooseTypeDialog target;

    @UiThread
    public ChooseTypeDialog_ViewBinding(ChooseTypeDialog target, View source) {
        this.target = target;
        target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.v_popup_btn1, "field 'btn1'", Button.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.v_popup_btn2, "field 'btn2'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseTypeDialog target = this.target;
        // target is null only after an earlier unbind, so this guard catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_cancle = null;
        target.tv_ok = null;
        target.btn1 = null;
        target.btn2 = null;
    }
}
