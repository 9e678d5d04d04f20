/*
 * Binds AssetShowActivity's three annotated view fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetShowActivity_ViewBinding implements Unbinder {
    private AssetShowActivity target;

    @UiThread
    public AssetShowActivity_ViewBinding(AssetShowActivity target) {
        // Searches from the window's decor view, so this constructor only works after
        // setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetShowActivity_ViewBinding(AssetShowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetShowActivity target = this.target;
        // unbind works once: the first call nulls target, so a second call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_main = null;
        target.v_common_title_text_tvOK = null;
        target.tv_remark = null;
    }
}
