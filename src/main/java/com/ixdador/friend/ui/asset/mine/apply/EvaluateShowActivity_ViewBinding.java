/*
 * Binds the single RecyclerView field of EvaluateShowActivity from a root view and clears it on
 * unbind. There are no click handlers, so nothing else needs releasing.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class EvaluateShowActivity_ViewBinding implements Unbinder {
    private EvaluateShowActivity target;

    @UiThread
    public EvaluateShowActivity_ViewBinding(EvaluateShowActivity target) {
        // The decor view is the search root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateShowActivity_ViewBinding(EvaluateShowActivity target, View source) {
        this.target = target;

        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateShowActivity target = this.target;
        // Calling unbind twice throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_main = null;
    }
}
