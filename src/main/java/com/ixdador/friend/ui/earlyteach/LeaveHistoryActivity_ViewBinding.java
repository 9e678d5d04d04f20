/*
 * Binds LeaveHistoryActivity's recycler and no-data panel from its view tree and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, and each lookup throws if
 * its id is missing or has another view type. The first unbind clears the target field, so a
 * second call throws.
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

public class LeaveHistoryActivity_ViewBinding implements Unbinder
{
    private LeaveHistoryActivity target;

    @UiThread
    public LeaveHistoryActivity_ViewBinding(LeaveHistoryActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveHistoryActivity_ViewBinding(LeaveHistoryActivity target, View source)
    {
        this.target = target;
        // The field name and id differ in form: vCommendRecycler comes from the v_commend_recycler
        // id.
        target.vCommendRecycler = Utils
                .findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LeaveHistoryActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping this reference before nulling the fields marks the binding as used up.
        this.target = null;

        target.vCommendRecycler = null;
        target.llNodata = null;
    }
}
