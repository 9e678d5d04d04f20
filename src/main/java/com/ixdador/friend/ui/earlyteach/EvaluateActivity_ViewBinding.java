/*
 * Connects EvaluateActivity's annotated fields to views found by id under a source view, and
 * routes clicks on bt_submit to onViewClicked. The constructor must run after the activity's
 * content view is set, because every lookup is required and fails on a missing or mistyped view.
 * unbind reverses each assignment and detaches the click listener.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;
import com.ixdador.friend.ui.earlyteach.tools.StarLinearLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    /**
     * Holds the submit button so unbind can remove its click listener.
     */
    private View view2131689937;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Searches from the window's decor view, which contains the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the description string names the field in that error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvClasstitle = Utils.findRequiredViewAsType(source, R.id.tv_classtitle, "field 'tvClasstitle'", TextView.class);
        target.tvClassroom = Utils.findRequiredViewAsType(source, R.id.tv_classroom, "field 'tvClassroom'", TextView.class);
        target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
        target.etCourseComment = Utils.findRequiredViewAsType(source, R.id.et_course_comment, "field 'etCourseComment'", EditText.class);
        target.ivTeacherlogo = Utils.findRequiredViewAsType(source, R.id.iv_teacherlogo, "field 'ivTeacherlogo'", ImageView.class);
        target.tvTeachername = Utils.findRequiredViewAsType(source, R.id.tv_teachername, "field 'tvTeachername'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.etTeacherComment = Utils.findRequiredViewAsType(source, R.id.et_teacher_comment, "field 'etTeacherComment'", EditText.class);
        target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
        target.Star1 = Utils.findRequiredViewAsType(source, R.id.Star1, "field 'Star1'", StarLinearLayout.class);
        target.gvCommonGridview = Utils.findRequiredViewAsType(source, R.id.gv_common_gridview, "field 'gvCommonGridview'", MyGridView.class);
        target.gvCommonGridview1 = Utils.findRequiredViewAsType(source, R.id.gv_common_gridview1, "field 'gvCommonGridview1'", MyGridView.class);
        target.tvTeahcertime = Utils.findRequiredViewAsType(source, R.id.tv_teahcertime, "field 'tvTeahcertime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
        view2131689937 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first, so a second unbind throws instead of
        // clearing again.
        EvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any code in EvaluateActivity that touches these fields after unbind sees null.
        target.ivLogo = null;
        target.tvClasstitle = null;
        target.tvClassroom = null;
        target.tvClasstime = null;
        target.tvCourse = null;
        target.etCourseComment = null;
        target.ivTeacherlogo = null;
        target.tvTeachername = null;
        target.tvTeacher = null;
        target.etTeacherComment = null;
        target.vCommonTitleTextTvOK = null;
        target.Star1 = null;
        target.gvCommonGridview = null;
        target.gvCommonGridview1 = null;
        target.tvTeahcertime = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        view2131689937.setOnClickListener(null);
        view2131689937 = null;
    }
}
