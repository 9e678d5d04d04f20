/*
 * Binds four view fields of AuditListActivity by id and routes clicks on the title text to
 * chooseStatus, undoing both on unbind. The clicked view is kept in a field so that unbind can
 * detach its listener.
 */
package com.ixdador.friend.ui.asset.mine.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AuditListActivity_ViewBinding implements Unbinder {
    private AuditListActivity target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View chooseStatusView;

    @UiThread
    public AuditListActivity_ViewBinding(AuditListActivity target) {
        // The decor view is the search root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditListActivity_ViewBinding(final AuditListActivity target, View source) {
        this.target = target;

        View view;
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabs'", TabLayout.class);
        // RefreshLayout is an interface; the found view is cast to it, and binding fails if the
        // view does not implement it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
        // A missing title view fails binding here, with the bound method named in the message.
        view = Utils.findRequiredView(source, R.id.v_common_title_tvTitle, "method 'chooseStatus'");
        chooseStatusView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // on the title calls chooseStatus once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStatus();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditListActivity target = this.target;
        // A second unbind fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_main = null;
        target.mTabs = null;
        target.refreshLayout = null;
        target.v_common_title_text_tvOK = null;

        // The listener is removed before the reference is dropped, so the title view no longer
        // holds the anonymous listener that captures the activity.
        chooseStatusView.setOnClickListener(null);
        chooseStatusView = null;
    }
}
