package dev.view.pullrefreshview;

/**
 * Called when the user pulls a refresh list far enough and lets go. The list stays in its
 * refreshing state until its onRefreshComplete() is called.
 */
public interface OnRefreshListener {
	/**
	 * 下拉刷新
	 */
	void onPullDownRefresh();

	/**
	 * 上拉加载更多
	 */
	void onPullUpRefresh();
}
