/*
 * Fills ConfirmDialog's title, message and OK button fields from the inflated view by id, and
 * clears them on unbind. Each lookup throws if the id is missing or the view has a different type,
 * and the message names the field. unbind works only once: after it, target is null and any
 * further call throws IllegalStateException.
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

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    @UiThread
    public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
        this.target = target;


        target.tvMainDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_title, "field 'tvMainDialogTitle'", TextView.class);
        target.tvMainDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_message, "field 'tvMainDialogMessage'", TextView.class);
        target.btMainDialogOk = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_ok, "field 'btMainDialogOk'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the guard above.
        this.target = null;

        target.tvMainDialogTitle = null;
        target.tvMainDialogMessage = null;
        target.btMainDialogOk = null;
    }
}
