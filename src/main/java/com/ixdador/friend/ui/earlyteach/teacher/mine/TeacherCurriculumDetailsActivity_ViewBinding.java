/*
 * Binds five views of TeacherCurriculumDetailsActivity with ButterKnife: the logo image, the three
 * header texts and the children list. It releases them again on unbind. The one-argument
 * constructor searches under the activity window's decor view. unbind may run only once and sets
 * every bound field back to null.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TeacherCurriculumDetailsActivity_ViewBinding implements Unbinder {
    private TeacherCurriculumDetailsActivity target;

    @UiThread
    public TeacherCurriculumDetailsActivity_ViewBinding(TeacherCurriculumDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherCurriculumDetailsActivity_ViewBinding(TeacherCurriculumDetailsActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id and type under source. If the view is
        // missing, the quoted field name is used in the error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvClasstitle = Utils.findRequiredViewAsType(source, R.id.tv_classtitle, "field 'tvClasstitle'", TextView.class);
        target.tvClassroom = Utils.findRequiredViewAsType(source, R.id.tv_classroom, "field 'tvClassroom'", TextView.class);
        target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
        target.vCommendRecycler = Utils.findRequiredViewAsType(source, R.id.v_commend_recycler, "field 'vCommendRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCurriculumDetailsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivLogo = null;
        target.tvClasstitle = null;
        target.tvClassroom = null;
        target.tvClasstime = null;
        target.vCommendRecycler = null;
    }
}
