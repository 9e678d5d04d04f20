/*
 * Connects PatrolLogFragment to the view it inflated. The two date text views are looked up once
 * and serve both as fields and as click targets for the date dialogs. The search box is bound as a
 * field only. The add, search and "all" views are bound for clicks only, each through a debounced
 * listener that calls the matching fragment method. Each clickable view is kept in a field of its
 * own so unbind can remove its listener, clear the fragment's fields and mark the binding as used.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolLogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PatrolLogFragment target;

    /**
     * Each of these five holds one clickable view only so its listener can be removed in unbind.
     */
    private View view7f0a03b9;
    private View view7f0a03ab;
    private View view7f0a0292;
    private View view7f0a0360;
    private View view7f0a03ad;

    @UiThread
    public PatrolLogFragment_ViewBinding(final PatrolLogFragment target, View source) {
        this.target = target;

        // One variable is reused for every lookup, and each view is copied into its own field
        // before the variable is overwritten.
        View view;
        // A single required lookup serves both the field and the click, so the missing-view
        // message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'chooseStarTime'");
        // castView checks the found view against TextView and reports the field name if it is some
        // other type.
        target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        view7f0a03b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStarTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'chooseEndTime'");
        target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        view7f0a03ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseEndTime();
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The add button gets only a click handler; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'AddLog'");
        view7f0a0292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AddLog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
        view7f0a0360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "method 'onAll'");
        view7f0a03ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatrolLogFragment target = this.target;
        // Unbinding twice throws instead of quietly doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_time = null;
        target.tv_end_time = null;
        target.et_search = null;

        // Listeners are removed before the references are dropped, so none of these views still
        // points back to the fragment through its anonymous listener.
        view7f0a03b9.setOnClickListener(null);
        view7f0a03b9 = null;
        view7f0a03ab.setOnClickListener(null);
        view7f0a03ab = null;
        view7f0a0292.setOnClickListener(null);
        view7f0a0292 = null;
        view7f0a0360.setOnClickListener(null);
        view7f0a0360 = null;
        view7f0a03ad.setOnClickListener(null);
        view7f0a03ad = null;
    }
}
