/*
 * Connects RecordDetailActivity's view fields to its layout, as ButterKnife does. The constructors
 * look up each of the eight views by id under a root view and assign them into the activity's
 * fields. unbind clears those fields and may run only once per binding.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null to mark that bindings are
     * cleared.
     */
    private RecordDetailActivity target;

    @UiThread
    public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
        this.target = target;
        // The string names the field in the error raised when the id is absent or the view has
        // another type.
        target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
        target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        target.ll_pa = Utils.findRequiredViewAsType(source, R.id.ll_pa, "field 'll_pa'", LinearLayout.class);
        target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
        target.iv_parent1 = Utils.findRequiredViewAsType(source, R.id.iv_parent1, "field 'iv_parent1'", ImageView.class);
        target.iv_parent2 = Utils.findRequiredViewAsType(source, R.id.iv_parent2, "field 'iv_parent2'", ImageView.class);
        target.iv_stu1 = Utils.findRequiredViewAsType(source, R.id.iv_stu1, "field 'iv_stu1'", ImageView.class);
        target.iv_stu2 = Utils.findRequiredViewAsType(source, R.id.iv_stu2, "field 'iv_stu2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view reference is dropped, so the activity no longer holds these views after
        // unbinding.
        target.tv_head = null;
        target.tv_middle = null;
        target.ll_pa = null;
        target.ll_student = null;
        target.iv_parent1 = null;
        target.iv_parent2 = null;
        target.iv_stu1 = null;
        target.iv_stu2 = null;
    }
}
