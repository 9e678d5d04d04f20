/*
 * Binds the recycler view of TeacherClassSummaryActivity with ButterKnife and clears that field
 * again on unbind.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherClassSummaryActivity_ViewBinding implements Unbinder {
    private TeacherClassSummaryActivity target;

    @UiThread
    public TeacherClassSummaryActivity_ViewBinding(TeacherClassSummaryActivity target) {
        // With no source view given, the lookup searches under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherClassSummaryActivity_ViewBinding(TeacherClassSummaryActivity target, View source) {
        this.target = target;

        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherClassSummaryActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCommendRecycler = null;
    }
}
