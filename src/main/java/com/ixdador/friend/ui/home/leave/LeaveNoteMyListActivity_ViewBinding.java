/*
 * Connects LeaveNoteMyListActivity's @BindView fields to views in its layout, as ButterKnife.bind
 * does. The constructor finds each view by id under the given source view, the window's decor view
 * by default, and assigns it to the matching field. unbind() nulls those fields and the stored
 * target.
 */
package com.ixdador.friend.ui.home.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class LeaveNoteMyListActivity_ViewBinding implements Unbinder {
    private LeaveNoteMyListActivity target;

    @UiThread
    public LeaveNoteMyListActivity_ViewBinding(LeaveNoteMyListActivity target) {
        // Searches from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveNoteMyListActivity_ViewBinding(LeaveNoteMyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.vCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivBack, "field 'vCommonTitleIvBack'", ImageView.class);
        target.vCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_tvTitle, "field 'vCommonTitleTvTitle'", TextView.class);
        target.vCommonTitleIvShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_ivShare, "field 'vCommonTitleIvShare'", ImageView.class);
        target.vCommonTitleLlShare = Utils.findRequiredViewAsType(source, R.id.v_common_title_llShare, "field 'vCommonTitleLlShare'", LinearLayout.class);
        // Uses plain findRequiredView because this field is typed View, so no class check is
        // needed.
        target.vCommonTitleTextIvLine = Utils.findRequiredView(source, R.id.v_common_title_text_ivLine, "field 'vCommonTitleTextIvLine'");
        target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
        target.vCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.v_common_title_rlTitle, "field 'vCommonTitleRlTitle'", RelativeLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LeaveNoteMyListActivity target = this.target;
        // A second unbind fails at once because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be freed while the activity object lives on.
        target.vCommonTitleIvBack = null;
        target.vCommonTitleTvTitle = null;
        target.vCommonTitleIvShare = null;
        target.vCommonTitleLlShare = null;
        target.vCommonTitleTextIvLine = null;
        target.vCommonTitleTextTvOK = null;
        target.vCommonTitleRlTitle = null;
        target.rvContent = null;
        target.srlContent = null;
    }
}
