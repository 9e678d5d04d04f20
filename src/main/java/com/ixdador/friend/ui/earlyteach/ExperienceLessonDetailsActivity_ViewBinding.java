/*
 * Binds the views of the experience-lesson details screen into fields of its activity, and clears
 * them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each id under that root and assigns the view to the matching
 * field, and unbind nulls every field it set. The target reference is the only state: construction
 * sets it and the first unbind clears it, so each binding can be unbound once.
 */
package com.ixdador.friend.ui.earlyteach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.youth.banner.Banner;

public class ExperienceLessonDetailsActivity_ViewBinding implements Unbinder {
    private ExperienceLessonDetailsActivity target;

    @UiThread
    public ExperienceLessonDetailsActivity_ViewBinding(ExperienceLessonDetailsActivity target)
    {
        // Searching from the decor view covers the whole window content, so this constructor needs
        // the activity's layout to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperienceLessonDetailsActivity_ViewBinding(ExperienceLessonDetailsActivity target, View source)
    {
        this.target = target;

        // The field name and the layout id differ here: rpTab is filled from rd_group. The quoted
        // text appears only in the exception raised when the view is missing or has another type.
        target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
        target.rd_menu_classinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_classinfo, "field 'rd_menu_classinfo'", RadioButton.class);
        target.rd_menu_teacherinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_teacherinfo, "field 'rd_menu_teacherinfo'", RadioButton.class);
        target.rd_menu_parentcommend = Utils.findRequiredViewAsType(source, R.id.rd_menu_parentcommend, "field 'rd_menu_parentcommend'", RadioButton.class);
        target.bt_sign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'bt_sign'", Button.class);

        target.tvCoursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tvCoursename'", TextView.class);
        target.tvAgeinfo = Utils.findRequiredViewAsType(source, R.id.tv_ageinfo, "field 'tvAgeinfo'", TextView.class);
        target.tvClasshourinfo = Utils.findRequiredViewAsType(source, R.id.tv_classhourinfo, "field 'tvClasshourinfo'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTimeinfo = Utils.findRequiredViewAsType(source, R.id.tv_timeinfo, "field 'tvTimeinfo'", TextView.class);
        target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);

        // Banner is a third-party view class, so the layout must declare this id with that class
        // or the type check throws.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ExperienceLessonDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the binding's reference means this binding no longer keeps the activity
        // reachable.
        this.target = null;

        // Nulling each field releases the views, so the activity holds no reference to its view
        // tree afterwards; any later use of these fields throws NullPointerException.
        target.rpTab = null;
        target.rd_menu_classinfo = null;
        target.rd_menu_teacherinfo = null;
        target.rd_menu_parentcommend = null;
        target.bt_sign = null;

        target.tvCoursename = null;
        target.tvAgeinfo = null;
        target.tvClasshourinfo = null;
        target.tvPlace = null;
        target.tvTime = null;
        target.tvTimeinfo = null;
        target.tvPeoplenum = null;

        target.banner = null;
    }
}
