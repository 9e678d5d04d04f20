/*
 * Adapts PullToRefreshBase to an ExpandableListView: both constructors hand their arguments
 * straight to the base class, and createRefreshableView builds a new ExpandableListView from the
 * given context.
 */
package dev.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 下拉刷新、上拉加载更多的 ExpandableListView
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		return new ExpandableListView(context);
	}
}
