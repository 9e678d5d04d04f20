/*
 * Holds one image request's settings, which ImageLoader reads directly: a network or local path,
 * placeholder and failure resources, memory and disk cache switches, and an optional displayer. A
 * new builder has fromNet true and everything else off, 0 or null.
 */
package dev.widget.zoom.imageloader;

import dev.widget.zoom.imageloader.displayer.BitmapDisplayer;

/**
 * How {@link ImageLoader} loads and shows one image. Built with {@link Builder}.
 */
public class DisplayImageOptions {
	final boolean fromNet;
	/**
	 * Resource ids: 0 means none, and ImageLoader then clears the view.
	 */
	final int imageOnLoading;
	final int imageOnFail;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	/**
	 * When null, ImageLoader sets bitmaps and resources on the view itself.
	 */
	final BitmapDisplayer displayer;

	private DisplayImageOptions(Builder builder) {
		fromNet = builder.fromNet;
		imageOnLoading = builder.imageOnLoading;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		displayer = builder.displayer;
	}

	public static class Builder {
		private boolean fromNet = true;
		private int imageOnLoading;
		private int imageOnFail;
		private boolean cacheInMemory;
		private boolean cacheOnDisk;
		private BitmapDisplayer displayer;

		/**
		 * true: 路径是网络地址; false: 本地文件路径
		 */
		public Builder setFromNet(boolean fromNet) {
			this.fromNet = fromNet;
			return this;
		}

		public Builder showImageOnLoading(int resId) {
			imageOnLoading = resId;
			return this;
		}

		public Builder showImageOnFail(int resId) {
			imageOnFail = resId;
			return this;
		}

		public Builder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		public Builder displayer(BitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		/**
		 * Copies the builder's current values, so later builder calls do not change options
		 * already built.
		 */
		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
