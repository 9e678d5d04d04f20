package dev.widget.indicator;

import dev.tools.bitmapfun.ImageFetcher;

/**
 * Supplies page icons by resource id or URL, plus the fetcher used for loading.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);
	
	String getIconResUrl(int index);

	int getIconCount();
	
	ImageFetcher getImageFetcher();
}
