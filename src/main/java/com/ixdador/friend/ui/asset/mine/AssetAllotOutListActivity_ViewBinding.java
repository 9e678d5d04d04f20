/*
 * Connects AssetAllotOutListActivity's annotated fields and click handlers to the views in its
 * layout. The constructor looks up each view by id and fails with the quoted field description if
 * the view is missing or of the wrong type. It then assigns the view to the activity, and for the
 * seven clickable views it also keeps its own reference and installs a click listener that calls
 * the matching activity method. unbind reverses all of this and may be called only once.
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

public class AssetAllotOutListActivity_ViewBinding implements Unbinder {
    private AssetAllotOutListActivity target;

    private View viewTvType;
    private View viewTvStartTime;
    private View viewTvEndTime;
    private View viewTvAssetFirstType;
    private View viewTvAssetSecondType;
    private View viewTvAssetType;
    private View viewTvSearch;

    @UiThread
    public AssetAllotOutListActivity_ViewBinding(AssetAllotOutListActivity target) {
        // The one-argument form searches the activity's whole window by using its decor view as
        // the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetAllotOutListActivity_ViewBinding(final AssetAllotOutListActivity target, View source) {
        this.target = target;

        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        // Each clickable view is fetched once and used three ways: cast into the activity field,
        // kept in this object's own field so unbind can still reach it after the activity field is
        // cleared, and given its listener.
        View view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'chooseType'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        viewTvType = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // open the same picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'chooseStarTime'");
        target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        viewTvStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseStarTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'chooseEndTime'");
        target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_first_type, "field 'tv_asset_first_type' and method 'chooseFirstType'");
        target.tv_asset_first_type = Utils.castView(view, R.id.tv_asset_first_type, "field 'tv_asset_first_type'", TextView.class);
        viewTvAssetFirstType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseFirstType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_second_type, "field 'tv_asset_second_type' and method 'chooseSecondType'");
        target.tv_asset_second_type = Utils.castView(view, R.id.tv_asset_second_type, "field 'tv_asset_second_type'", TextView.class);
        viewTvAssetSecondType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseSecondType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_type, "field 'tv_asset_type' and method 'chooseAssetType'");
        target.tv_asset_type = Utils.castView(view, R.id.tv_asset_type, "field 'tv_asset_type'", TextView.class);
        viewTvAssetType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseAssetType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearch'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearch();
            }
        });
        // et_search has no handler, so it is only looked up and cast; the activity reads its text
        // in onSearch.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetAllotOutListActivity target = this.target;
        // target also marks whether the bindings are active: a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so the activity no longer refers to the views.
        target.rv_main = null;
        target.tv_type = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_asset_first_type = null;
        target.tv_asset_second_type = null;
        target.tv_asset_type = null;
        target.tv_search = null;
        target.et_search = null;

        // Listeners are removed through the kept references because the activity fields were
        // nulled just above; afterwards the views can no longer call back into the unbound
        // activity.
        viewTvType.setOnClickListener(null);
        viewTvType = null;
        viewTvStartTime.setOnClickListener(null);
        viewTvStartTime = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewTvAssetFirstType.setOnClickListener(null);
        viewTvAssetFirstType = null;
        viewTvAssetSecondType.setOnClickListener(null);
        viewTvAssetSecondType = null;
        viewTvAssetType.setOnClickListener(null);
        viewTvAssetType = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
