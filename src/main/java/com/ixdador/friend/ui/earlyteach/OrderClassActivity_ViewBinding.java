/*
 * Binds OrderClassActivity's radio tabs, sign button, course text views, title-bar action text and
 * image banner into its fields. The constructor looks up each one by id under a root view, and
 * unbind nulls the same fields. Every view must exist in the layout with the stated type, or
 * binding stops with an error naming the field. Once unbind has run, the binder cannot be used
 * again.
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

public class OrderClassActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null and checks it to
     * reject a second call.
     */
    private OrderClassActivity target;

    @UiThread
    public OrderClassActivity_ViewBinding(OrderClassActivity target) {
        // Delegates with the decor view as root, so lookups cover the whole window, including the
        // title bar's action text.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderClassActivity_ViewBinding(OrderClassActivity target, View source) {
        this.target = target;

        // The group and its three buttons are bound separately: the activity listens on the group
        // and checks a button to pick the first tab.
        target.rpTab = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rpTab'", RadioGroup.class);
        target.rd_menu_classinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_classinfo, "field 'rd_menu_classinfo'", RadioButton.class);
        target.rd_menu_teacherinfo = Utils.findRequiredViewAsType(source, R.id.rd_menu_teacherinfo, "field 'rd_menu_teacherinfo'", RadioButton.class);
        target.rd_menu_parentcommend = Utils.findRequiredViewAsType(source, R.id.rd_menu_parentcommend, "field 'rd_menu_parentcommend'", RadioButton.class);
        // Both the sign button and the title-bar text are also looked up again by id in the
        // activity to attach click listeners, so these ids must stay the same.
        target.bt_sign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'bt_sign'", Button.class);
        target.tvCoursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'tvCoursename'", TextView.class);
        target.tvAgeinfo = Utils.findRequiredViewAsType(source, R.id.tv_ageinfo, "field 'tvAgeinfo'", TextView.class);
        target.tvClasshourinfo = Utils.findRequiredViewAsType(source, R.id.tv_classhourinfo, "field 'tvClasshourinfo'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTimeinfo = Utils.findRequiredViewAsType(source, R.id.tv_timeinfo, "field 'tvTimeinfo'", TextView.class);
        target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
        target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
        // The banner must be of the library's Banner type, since the activity calls its style,
        // image and loader methods.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderClassActivity target = this.target;
        // Throws if the bindings were already cleared; nulling this.target first makes that check
        // work for the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so the activity no longer holds
        // references to its views.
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
        target.vCommonTitleTextTvOK = null;
        target.tvPeoplenum = null;
        target.banner = null;
    }
}
