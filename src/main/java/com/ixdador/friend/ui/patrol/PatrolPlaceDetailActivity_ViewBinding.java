/*
 * Connects PatrolPlaceDetailActivity to its layout. It looks up four required views by id, casts
 * each one to its widget type and stores it in the activity's fields. It also routes clicks on two
 * more views to setPosition and onSave through debounced listeners. Only the views that carry
 * listeners are kept here, so unbind can detach those listeners later.
 */
package com.ixdador.friend.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolPlaceDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null in unbind, and that null is how a second unbind
     * is detected.
     */
    private PatrolPlaceDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener; this view is not stored in any activity
     * field.
     */
    private View view7f0a032d;
    private View view7f0a0053;

    @UiThread
    public PatrolPlaceDetailActivity_ViewBinding(PatrolPlaceDetailActivity target) {
        // Searches the whole window from the decor view, so the activity must already have called
        // setContentView, or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatrolPlaceDetailActivity_ViewBinding(final PatrolPlaceDetailActivity target, View source) {
        this.target = target;

        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
        // The view is needed only for its click, so it is kept here instead of being written into
        // the activity.
        view7f0a0053 = Utils.findRequiredView(source, R.id.tv_get_position, "method 'setPosition'");
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap calls setPosition only
        // once.
        view7f0a0053.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPosition();
            }
        });
        view7f0a032d = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "method 'onSave'");
        view7f0a032d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatrolPlaceDetailActivity target = this.target;
        // Unbinding is one-shot: a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_position = null;
        target.rv_top = null;
        target.rv_main = null;
        target.ll_position = null;

        // Removing the listener drops the anonymous listener's reference to the activity, and
        // nulling the field drops this object's reference to the view.
        view7f0a0053.setOnClickListener(null);
        view7f0a0053 = null;
        view7f0a032d.setOnClickListener(null);
        view7f0a032d = null;
    }
}
