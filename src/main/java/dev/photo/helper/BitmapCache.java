/*
 * Loads thumbnails for image views off the main thread and keeps them in a memory cache shared by
 * all instances. displayBmp prefers the system thumbnail file and answers at once from the cache.
 * Otherwise it clears the view and decodes a square a third of the screen wide on a two-thread
 * pool. It then caches a non-null result and posts the callback to the main thread.
 */
package dev.photo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dev.widget.zoom.imageloader.ImageSizeUtil;

/**
 * Decodes album thumbnails in the background and keeps them in memory. The callback runs on the
 * main thread with the source path as params[0].
 */
public class BitmapCache {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private static LruCache<String, Bitmap> sCache;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mThumbSize;

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	public BitmapCache(Context context) {
		// 网格每行最多四张，缩略图边长取屏幕宽度的1/3即够用
		mThumbSize = context.getResources().getDisplayMetrics().widthPixels / 3;
		synchronized (BitmapCache.class) {
			if (sCache == null) {
				// The cache takes an eighth of the heap limit, counted in bytes by sizeOf, and is
				// made once under the class lock.
				sCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						return value.getRowBytes() * value.getHeight();
					}
				};
			}
		}
	}

	/**
	 * @param thumbPath  系统缩略图路径，可为空
	 * @param sourcePath 原图路径
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
		final String path = isFile(thumbPath) ? thumbPath : sourcePath;
		if (path == null || path.length() == 0) {
			return;
		}
		// The key is the file actually decoded, so an image's thumbnail and original are cached
		// apart.
		Bitmap cached = sCache.get(path);
		if (cached != null) {
			if (callback != null) {
				callback.imageLoad(iv, cached, sourcePath);
			}
			return;
		}
		iv.setImageBitmap(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageSizeUtil.decodeSampledBitmapFromPath(path, mThumbSize, mThumbSize);
				if (bitmap != null) {
					sCache.put(path, bitmap);
				}
				// The callback runs even when decoding failed, with a null bitmap, and always gets
				// the original path.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoad(iv, bitmap, sourcePath);
						}
					}
				});
			}
		});
	}

	private static boolean isFile(String path) {
		return path != null && path.length() > 0 && new File(path).isFile();
	}
}
