/*
 * Binds two views of the cancelled-reservation history screen, a RecyclerView and a no-data
 * LinearLayout, into the activity's fields, and clears them again on unbind. The constructor fills
 * the fields and unbind nulls the same ones, so each binder is meant for one bind and one unbind.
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

public class MyCancelReserveHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private MyCancelReserveHistoryActivity target;

    @UiThread
    public MyCancelReserveHistoryActivity_ViewBinding(MyCancelReserveHistoryActivity target) {
        // Uses the window's decor view as the search root, so the views are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCancelReserveHistoryActivity_ViewBinding(MyCancelReserveHistoryActivity target, View source) {
        this.target = target;

        // The id must exist under source and be of the given type; the quoted field text names the
        // field in the error raised otherwise.
        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCancelReserveHistoryActivity target = this.target;
        // Clearing this.target before the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCommendRecycler = null;
        target.llNodata = null;
    }
}
