/*
 * Binds the RecyclerView with id v_commend_recycler into
 * TeacherChildLeaveActivity.vCommendRecycler and nulls it on unbind. The one-argument constructor
 * searches the activity's decor view, and the lookup fails if the view is missing or not a
 * RecyclerView.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherChildLeaveActivity_ViewBinding implements Unbinder {
    private TeacherChildLeaveActivity target;

    @UiThread
    public TeacherChildLeaveActivity_ViewBinding(TeacherChildLeaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherChildLeaveActivity_ViewBinding(TeacherChildLeaveActivity target, View source) {
        this.target = target;

        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherChildLeaveActivity target = this.target;
        // unbind may run only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCommendRecycler = null;
    }
}
