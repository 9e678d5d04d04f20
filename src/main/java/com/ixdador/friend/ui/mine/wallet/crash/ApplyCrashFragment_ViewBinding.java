/*
 * Binds the withdrawal form's views by resource id into ApplyCrashFragment's fields and wires two
 * click handlers: the apply button calls applyCrash and the all-balance text calls setAllBalance.
 * The constructor must run on the UI thread after the layout is inflated. Every lookup is required
 * and fails at once if a view is absent or of the wrong type. unbind reverses all of this exactly
 * once, nulling the fragment's fields and detaching both listeners.
 */
package com.ixdador.friend.ui.mine.wallet.crash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ixdador.friend.R;

public class ApplyCrashFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private ApplyCrashFragment target;

    /**
     * Kept so that unbind can detach the click listener set on this view.
     */
    private View btApplyCrashView;

    private View tvApplyCrashAllBalanceView;

    @UiThread
    public ApplyCrashFragment_ViewBinding(final ApplyCrashFragment target, View source) {
        this.target = target;
        View view;

        // The message names both the field and the method, so a missing view fails with a
        // description of what needed it.
        view = Utils.findRequiredView(source, R.id.bt_apply_crash, "field 'btApplyCrash' and method 'applyCrash'");
        target.btApplyCrash = Utils.castView(view, R.id.bt_apply_crash, "field 'btApplyCrash'", Button.class);
        btApplyCrashView = view;
        // The debouncing listener drops clicks that arrive in very quick succession, so one tap
        // calls applyCrash once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyCrash();
            }
        });
        target.tvApplyCrashAccount = Utils.findRequiredViewAsType(source, R.id.tv_apply_crash_account, "field 'tvApplyCrashAccount'", TextView.class);
        target.tvApplyCrashUsername = Utils.findRequiredViewAsType(source, R.id.tv_apply_crash_username, "field 'tvApplyCrashUsername'", TextView.class);
        target.stlApplyCrashType = Utils.findRequiredViewAsType(source, R.id.stl_apply_crash_type, "field 'stlApplyCrashType'", SegmentTabLayout.class);
        target.etApplyCrashAccount = Utils.findRequiredViewAsType(source, R.id.et_apply_crash_account, "field 'etApplyCrashAccount'", EditText.class);
        target.etApplyCrashBalance = Utils.findRequiredViewAsType(source, R.id.et_apply_crash_balance, "field 'etApplyCrashBalance'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_apply_crash_all_balance, "field 'tvApplyCrashAllBalance' and method 'setAllBalance'");
        target.tvApplyCrashAllBalance = Utils.castView(view, R.id.tv_apply_crash_all_balance, "field 'tvApplyCrashAllBalance'", TextView.class);
        tvApplyCrashAllBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAllBalance();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyCrashFragment target = this.target;
        // A second unbind throws rather than passing silently, so callers must drop their Unbinder
        // after calling it.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.btApplyCrash = null;
        target.tvApplyCrashAccount = null;
        target.tvApplyCrashUsername = null;
        target.stlApplyCrashType = null;
        target.etApplyCrashAccount = null;
        target.etApplyCrashBalance = null;
        target.tvApplyCrashAllBalance = null;

        // Detaching the listeners stops these views from keeping the fragment reachable after its
        // view is gone.
        btApplyCrashView.setOnClickListener(null);
        btApplyCrashView = null;
        tvApplyCrashAllBalanceView.setOnClickListener(null);
        tvApplyCrashAllBalanceView = null;
    }
}
