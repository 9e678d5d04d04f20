/*
 * Connects TeacherReserveManageActivity's RecyclerView field to the view with id
 * v_commend_recycler and clears it again on unbind. The one-argument constructor binds against the
 * activity's decor view. unbind nulls both the field and the stored target.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherReserveManageActivity_ViewBinding implements Unbinder {
    private TeacherReserveManageActivity target;

    @UiThread
    public TeacherReserveManageActivity_ViewBinding(TeacherReserveManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherReserveManageActivity_ViewBinding(TeacherReserveManageActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherReserveManageActivity target = this.target;
        // Because target is cleared below, a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCommendRecycler = null;
    }
}
