/*
 * Binds InputDialog's title, input field, OK button and next action from the inflated view by
 * resource id, and clears them on unbind. findRequiredViewAsType throws if an id is absent or a
 * view has the wrong type; the message field is looked up as an EditText. unbind works only once:
 * afterwards target is null and any further call throws IllegalStateException.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    @UiThread
    public InputDialog_ViewBinding(InputDialog target, View source) {
        this.target = target;

        target.tvMainDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_title, "field 'tvMainDialogTitle'", TextView.class);
        target.tvMainDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_message, "field 'tvMainDialogMessage'", EditText.class);
        target.btMainDialogOk = Utils.findRequiredViewAsType(source, R.id.bt_main_dialog_ok, "field 'btMainDialogOk'", Button.class);
        target.tvMainDialogNext = Utils.findRequiredViewAsType(source, R.id.tv_main_dialog_next, "field 'tvMainDialogNext'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the guard above.
        this.target = null;

        target.tvMainDialogTitle = null;
        target.tvMainDialogMessage = null;
        target.btMainDialogOk = null;
        target.tvMainDialogNext = null;
    }
}
