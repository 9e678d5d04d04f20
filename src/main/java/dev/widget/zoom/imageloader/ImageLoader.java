/*
 * Loads an image for an ImageView. loadImage records the view's latest path, serves the memory
 * cache when allowed, and otherwise shows the loading resource and decodes on one of three pool
 * threads. A network path is downloaded, through a disk cache file when enabled. The result is
 * posted to the main thread and shown only if the view still maps to the same path, so a reused
 * view never shows an older request. One shared instance owns the cache, pool, handler and target
 * map.
 */
package dev.widget.zoom.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dev.tools.bitmapfun.ImageCache;
import dev.widget.zoom.imageloader.displayer.BitmapDisplayer;

/**
 * 图片加载: 内存缓存(LRU) + 磁盘缓存 + 后台线程解码，按ImageView的大小采样。
 * 一个ImageView只显示它最后一次请求的图片。
 */
public class ImageLoader {
	private static ImageLoader mInstance;

	private final LruCache<String, Bitmap> mLruCache;
	private final ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	private final File mDiskCacheDir;
	/**
	 * Weak keys let released views drop out; the path stored per view is what a finished load is
	 * compared against.
	 */
	private final Map<ImageView, String> mTargets = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private ImageLoader(Context context) {
		// The budget is an eighth of the heap limit in bytes (a 256 MB limit gives 32 MB), and
		// sizeOf counts bitmap bytes in the same unit.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		// The application context keeps the long-lived singleton from holding an activity.
		mDiskCacheDir = new File(context.getApplicationContext().getCacheDir(), "dev_image_loader");
	}

	public static ImageLoader getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ImageLoader.class) {
				if (mInstance == null) {
					// Only the first caller's context is used; later contexts are ignored.
					mInstance = new ImageLoader(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * @param path 网络地址或本地路径(见 {@link DisplayImageOptions.Builder#setFromNet(boolean)})
	 */
	public void loadImage(final String path, final ImageView imageView, final DisplayImageOptions options) {
		// Recorded before any early return, so an older pending load for this view is dropped when
		// it finishes.
		mTargets.put(imageView, path);
		if (path == null || path.length() == 0) {
			showRes(options.imageOnFail, imageView, options);
			return;
		}
		// Keyed by path alone, so a bitmap decoded at one view's size is reused for any other
		// view.
		Bitmap cached = options.cacheInMemory ? mLruCache.get(path) : null;
		if (cached != null) {
			showBitmap(cached, imageView, options);
			return;
		}
		showRes(options.imageOnLoading, imageView, options);
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; null means loading failed.
				final Bitmap bitmap = options.fromNet ? loadFromNet(path, imageView, options) : loadFromFile(path, imageView);
				if (bitmap != null && options.cacheInMemory) {
					mLruCache.put(path, bitmap);
				}
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// Back on the main thread; the view has since asked for another path, so
						// this result is discarded.
						if (!path.equals(mTargets.get(imageView))) {
							return;
						}
						if (bitmap != null) {
							showBitmap(bitmap, imageView, options);
						} else {
							showRes(options.imageOnFail, imageView, options);
						}
					}
				});
			}
		});
	}

	private Bitmap loadFromFile(String path, ImageView imageView) {
		if (path.startsWith("file://")) {
			path = path.substring(7);
		}
		ImageSizeUtil.ImageSize size = ImageSizeUtil.getImageViewSize(imageView);
		return ImageSizeUtil.decodeSampledBitmapFromPath(path, size.width, size.height);
	}

	private Bitmap loadFromNet(String url, ImageView imageView, DisplayImageOptions options) {
		if (!options.cacheOnDisk) {
			return DownloadImgUtils.downloadImgByUrl(url, imageView);
		}
		// The cache file is named by the hashed URL.
		File file = new File(mDiskCacheDir, ImageCache.hashKeyForDisk(url));
		if (!file.exists()) {
			mDiskCacheDir.mkdirs();
			// A per-thread temporary name means no half-written cache file is ever read. Two
			// threads fetching one URL also never write the same file.
			File tmp = new File(mDiskCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
			// A failed rename still counts as success if another thread has already put the file
			// in place.
			boolean ok = DownloadImgUtils.downloadImgByUrl(url, tmp) && (tmp.renameTo(file) || file.exists());
			// Runs in every case; after a successful rename there is nothing left to delete.
			tmp.delete();
			if (!ok) {
				return null;
			}
		}
		// Cached downloads are decoded like local files, subsampled to the view.
		return loadFromFile(file.getAbsolutePath(), imageView);
	}

	private void showBitmap(Bitmap bitmap, ImageView imageView, DisplayImageOptions options) {
		BitmapDisplayer displayer = options.displayer;
		if (displayer != null) {
			displayer.display(bitmap, imageView);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private void showRes(int resId, ImageView imageView, DisplayImageOptions options) {
		if (resId == 0) {
			imageView.setImageDrawable(null);
		} else if (options.displayer != null) {
			options.displayer.display(resId, imageView);
		} else {
			imageView.setImageResource(resId);
		}
	}
}
