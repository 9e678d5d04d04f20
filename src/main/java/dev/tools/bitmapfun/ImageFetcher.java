package dev.tools.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dev.widget.zoom.imageloader.DownloadImgUtils;
import dev.widget.zoom.imageloader.ImageSizeUtil;

/**
 * Loads images from a URL or a file in the background, scaled down to the fetcher's image size,
 * and sets them on ImageViews. Downloads are kept in a folder; scaled bitmaps go to the
 * {@link ImageCache} when one is added. An ImageView shows only the last image asked for it.
 */
public class ImageFetcher {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final int mImageSize;
	private final File mHttpCacheDir;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> mTargets = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ImageCache mImageCache;
	private int mLoadingResId;

	/**
	 * @param imageSize 目标边长(像素)，较大的图片按它采样
	 * @param filePath  下载的原图存放目录(其下的 http 文件夹)，为空时用应用的缓存目录
	 */
	public ImageFetcher(Context context, int imageSize, String filePath) {
		mImageSize = imageSize;
		mHttpCacheDir = new File(filePath != null ? new File(filePath) : context.getCacheDir(), "http");
	}

	/**
	 * 加载中及无图时显示的图片
	 */
	public void setLoadingImage(int resId) {
		mLoadingResId = resId;
	}

	/**
	 * The cache lives as long as this fetcher, so it needs no retained fragment in the manager.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	/**
	 * @param data 网络地址(http/https)或本地路径
	 */
	public void loadImage(final String data, final ImageView imageView) {
		mTargets.put(imageView, data);
		if (data == null || data.length() == 0) {
			showLoadingImage(imageView);
			return;
		}
		Bitmap cached = mImageCache != null ? mImageCache.getBitmapFromMemCache(data) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		showLoadingImage(imageView);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = mImageCache != null ? mImageCache.getBitmapFromDiskCache(data) : null;
				if (bitmap == null) {
					bitmap = processBitmap(data);
				}
				if (bitmap != null && mImageCache != null) {
					mImageCache.addBitmapToCache(data, bitmap);
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null && data.equals(mTargets.get(imageView))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private void showLoadingImage(ImageView imageView) {
		if (mLoadingResId != 0) {
			imageView.setImageResource(mLoadingResId);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	private Bitmap processBitmap(String data) {
		String path = data;
		if (data.startsWith("http://") || data.startsWith("https://")) {
			File file = new File(mHttpCacheDir, ImageCache.hashKeyForDisk(data));
			if (!file.exists()) {
				mHttpCacheDir.mkdirs();
				File tmp = new File(mHttpCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
				if (!DownloadImgUtils.downloadImgByUrl(data, tmp) || !tmp.renameTo(file)) {
					tmp.delete();
					return null;
				}
			}
			path = file.getAbsolutePath();
		} else if (data.startsWith("file://")) {
			path = data.substring(7);
		}
		return ImageSizeUtil.decodeSampledBitmapFromPath(path, mImageSize, mImageSize);
	}
}
