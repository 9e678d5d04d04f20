package dev.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * 适配 {@link ViewPager}
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定 {@link ViewPager}.
	 */
	void setViewPager(ViewPager view);

	/**
	 * 指定开始的页.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 绑定监听.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 数据更新时调用
	 */
	void notifyDataSetChanged();

	/**
	 * 设置当前的页
	 */
	void setCurrentItem(int item);

}
