/*
 * Fills the view fields of RiskDetailActivity from a root view and wires its commit view to the
 * activity's onClick, then clears them all in unbind. The constructors must run after the
 * activity's layout is in place, and each binding instance serves one activity until unbind. The
 * object holds the activity and the commit view between binding and unbind; unbind hands both back
 * to null.
 */
package com.ixdador.friend.ui.find.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevNoScrollGridView;

public class RiskDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private RiskDetailActivity target;

    /**
     * Kept apart from target.commitText so unbind can still remove the click listener after the
     * activity's field has been nulled.
     */
    private View commitView;

    /**
     * Searches from the activity's window decor view, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public RiskDetailActivity_ViewBinding(RiskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails at once if the id is absent under source or the view is not of the named
     * type. The quoted string names the field in that error.
     */
    @UiThread
    public RiskDetailActivity_ViewBinding(final RiskDetailActivity target, View source) {
        this.target = target;

        target.report_name = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'report_name'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.risk_des = Utils.findRequiredViewAsType(source, R.id.risk_des, "field 'risk_des'", TextView.class);
        target.report_time = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
        target.gvImageList = Utils.findRequiredViewAsType(source, R.id.gv_image_list, "field 'gvImageList'", GridView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", DevNoScrollGridView.class);
        target.riskTypeText = Utils.findRequiredViewAsType(source, R.id.risk_type_text, "field 'riskTypeText'", TextView.class);
        target.statusCheck = Utils.findRequiredViewAsType(source, R.id.status_check, "field 'statusCheck'", CheckBox.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
        target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
        View view;
        // The commit view is found once and serves both as a field and as the click source, hence
        // findRequiredView followed by castView.
        view = Utils.findRequiredView(source, R.id.commit, "field 'commitText' and method 'onClick'");
        target.commitText = Utils.castView(view, R.id.commit, "field 'commitText'", TextView.class);
        commitView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid
        // taps reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", EditText.class);
        target.gVRemark = Utils.findRequiredViewAsType(source, R.id.gv_image_list1, "field 'gVRemark'", GridView.class);
        target.solve_time = Utils.findRequiredViewAsType(source, R.id.solve_time, "field 'solve_time'", TextView.class);
        target.remark_des = Utils.findRequiredViewAsType(source, R.id.remark_des, "field 'remark_des'", TextView.class);
    }

    /**
     * Reads and nulls target before anything else, so a repeated call throws instead of clearing
     * twice. The listener is removed last because the anonymous listener captures the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        RiskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.report_name = null;
        target.phone = null;
        target.risk_des = null;
        target.report_time = null;
        target.gvImageList = null;
        target.gridview = null;
        target.riskTypeText = null;
        target.statusCheck = null;
        target.statusText = null;
        target.rlRemark = null;
        target.commitText = null;
        target.des = null;
        target.gVRemark = null;
        target.solve_time = null;
        target.remark_des = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
