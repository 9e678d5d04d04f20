/*
 * Binds the RecyclerView with id v_commend_recycler into TeacherChildTestActivity.vCommendRecycler
 * and nulls it on unbind. The one-argument constructor searches the window's decor view, and the
 * lookup fails if the view is missing or has the wrong type.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherChildTestActivity_ViewBinding implements Unbinder {
    private TeacherChildTestActivity target;

    @UiThread
    public TeacherChildTestActivity_ViewBinding(TeacherChildTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherChildTestActivity_ViewBinding(TeacherChildTestActivity target, View source) {
        this.target = target;

        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherChildTestActivity target = this.target;
        // A second unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCommendRecycler = null;
    }
}
