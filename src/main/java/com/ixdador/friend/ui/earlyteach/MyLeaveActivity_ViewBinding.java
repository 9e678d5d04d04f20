/*
 * Binds the leave-history screen's RecyclerView and no-data LinearLayout into MyLeaveActivity's
 * fields, and nulls the same fields on unbind. The ids and types must match the layout, or binding
 * fails.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MyLeaveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private MyLeaveActivity target;

    @UiThread
    public MyLeaveActivity_ViewBinding(MyLeaveActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLeaveActivity_ViewBinding(MyLeaveActivity target, View source) {
        this.target = target;

        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLeaveActivity target = this.target;
        // Nulls this.target before clearing the fields, so a second unbind fails immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the activity from holding the view tree after unbind.
        target.vCommendRecycler = null;
        target.llNodata = null;
    }
}
