/*
 * Connects AssetAllotInListActivity to its layout. The constructor finds each bound view under a
 * root view, stores it in the activity's field, and attaches a click listener that calls the
 * matching handler method. Views that get a listener are also kept in this object's own fields, so
 * unbind can detach the listeners after the activity's fields are cleared. unbind may run only
 * once per binding; a second call throws.
 */
package com.ixdador.friend.ui.asset.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class AssetAllotInListActivity_ViewBinding implements Unbinder {
    private AssetAllotInListActivity target;

    /**
     * Each of these seven fields keeps one clickable view so unbind can remove its listener.
     * rv_main and et_search get no listener and are not kept here.
     */
    private View view2131689755;
    private View view2131691195;
    private View view2131691197;
    private View view2131689904;
    private View view2131689905;
    private View view2131689864;
    private View view2131691202;

    /**
     * Uses the window's decor view as the root, so the layout must already be set; doOnCreate
     * calls setContentView before ButterKnife.bind.
     */
    @UiThread
    public AssetAllotInListActivity_ViewBinding(AssetAllotInListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is missing under source, and its message names the
     * field and method given. castView checks the view's type before the assignment.
     */
    @UiThread
    public AssetAllotInListActivity_ViewBinding(final AssetAllotInListActivity target, View source) {
        this.target = target;

        View view;
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'chooseType'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        view2131689755 = view;
        // A DebouncingOnClickListener passes on a click only while debounced clicks are enabled,
        // then blocks them until the main thread re-enables them. A rapid double tap therefore
        // opens the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'chooseStarTime'");
        target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        view2131691195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStarTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'chooseEndTime'");
        target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        view2131691197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_first_type, "field 'tv_asset_first_type' and method 'chooseFirstType'");
        target.tv_asset_first_type = Utils.castView(view, R.id.tv_asset_first_type, "field 'tv_asset_first_type'", TextView.class);
        view2131689904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseFirstType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_second_type, "field 'tv_asset_second_type' and method 'chooseSecondType'");
        target.tv_asset_second_type = Utils.castView(view, R.id.tv_asset_second_type, "field 'tv_asset_second_type'", TextView.class);
        view2131689905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseSecondType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tv_asset_type' and method 'chooseAssetType'");
        target.tv_asset_type = Utils.castView(view, R.id.tv_asset_type, "field 'tv_asset_type'", TextView.class);
        view2131689864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAssetType();
            }
        });
        // A tap here reaches onSearch, which is the only click that starts a new query.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearch'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        view2131691202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
        // et_search has no click handler; its text is read only inside onSearch.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    /**
     * Throws IllegalStateException if called again after a previous unbind. The target is cleared
     * first, then the activity's view fields are nulled, then each stored listener is removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        AssetAllotInListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_main = null;
        target.tv_type = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_asset_first_type = null;
        target.tv_asset_second_type = null;
        target.tv_asset_type = null;
        target.tv_search = null;
        target.et_search = null;

        // Listeners are removed through the copies held in this object, since the target's fields
        // were nulled just above. Removing them drops the anonymous listeners, which hold the
        // activity.
        view2131689755.setOnClickListener(null);
        view2131689755 = null;
        view2131691195.setOnClickListener(null);
        view2131691195 = null;
        view2131691197.setOnClickListener(null);
        view2131691197 = null;
        view2131689904.setOnClickListener(null);
        view2131689904 = null;
        view2131689905.setOnClickListener(null);
        view2131689905 = null;
        view2131689864.setOnClickListener(null);
        view2131689864 = null;
        view2131691202.setOnClickListener(null);
        view2131691202 = null;
    }
}
