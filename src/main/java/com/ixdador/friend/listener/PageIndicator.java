/*
 * Declares a page indicator that is itself a ViewPager page-change listener and can bind a pager,
 * optionally at a starting position.
 */
package com.ixdador.friend.listener;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Binds the pager the indicator follows.
	 */
	void setViewPager(ViewPager view);

	/**
	 * Binds the pager and starts the indicator at the given item index.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();

}
