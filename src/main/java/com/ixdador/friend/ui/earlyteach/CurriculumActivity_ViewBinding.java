/*
 * Binds the activity's radio group and first tab button from its view tree, and nulls those fields
 * on unbind.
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

public class CurriculumActivity_ViewBinding implements Unbinder {
    private CurriculumActivity target;

    @UiThread
    public CurriculumActivity_ViewBinding(CurriculumActivity target) {
        // Without an explicit source view, lookups start at the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurriculumActivity_ViewBinding(CurriculumActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes findRequiredViewAsType throw, so binding
        // fails early.
        target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
        target.menusignup = Utils.findRequiredViewAsType(source, R.id.rd_menu_signup, "field 'menusignup'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurriculumActivity target = this.target;
        // Unbinding twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rpTab = null;
        target.menusignup = null;
    }
}
