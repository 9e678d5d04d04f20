/*
 * Binds nine views of a SummaryDetailsActivity to its fields, looking each up by resource id in a
 * source view, and nulls them again on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set. Each lookup goes
 * through findRequiredViewAsType, which fails when the view is missing or has the wrong type and
 * names the field in its message.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

import dev.widget.DevImageViewClick;

public class SummaryDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
	 */
	private SummaryDetailsActivity target;

	@UiThread
	public SummaryDetailsActivity_ViewBinding(SummaryDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SummaryDetailsActivity_ViewBinding(SummaryDetailsActivity target, View source) {
		this.target = target;

		target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", DevImageViewClick.class);
		target.tvClasstitle = Utils.findRequiredViewAsType(source, R.id.tv_classtitle, "field 'tvClasstitle'", TextView.class);
		target.tvStudentnum = Utils.findRequiredViewAsType(source, R.id.tv_studentnum, "field 'tvStudentnum'", TextView.class);
		target.tvClasstime = Utils.findRequiredViewAsType(source, R.id.tv_classtime, "field 'tvClasstime'", TextView.class);
		target.appRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'appRatingbar'", RatingBar.class);
		target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
		target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
		target.tvChildnum = Utils.findRequiredViewAsType(source, R.id.tv_childnum, "field 'tvChildnum'", TextView.class);
		target.tvParentnum = Utils.findRequiredViewAsType(source, R.id.tv_parentnum, "field 'tvParentnum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SummaryDetailsActivity target = this.target;
		// Unbinding twice throws here instead of doing nothing, because the first call left target
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so a second unbind call is rejected by the check
		// above.
		this.target = null;

		target.ivLogo = null;
		target.tvClasstitle = null;
		target.tvStudentnum = null;
		target.tvClasstime = null;
		target.appRatingbar = null;
		target.tvSatisfaction = null;
		target.tvOther = null;
		target.tvChildnum = null;
		target.tvParentnum = null;
	}
}
