/*
 * Binds the activity's radio group and first tab button from its view tree, and clears those
 * fields again on unbind.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ClassHourActivity_ViewBinding implements Unbinder {
    private ClassHourActivity target;

    @UiThread
    public ClassHourActivity_ViewBinding(ClassHourActivity target) {
        // With no explicit source view, lookups start at the window's decor view, so the
        // activity's content view must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassHourActivity_ViewBinding(ClassHourActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time.
        target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
        target.rdmenuclassinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_classinfo, "field 'rdmenuclassinfo'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassHourActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rpTab = null;
        target.rdmenuclassinfo = null;
    }
}
