/*
 * addBitmapToCache puts a bitmap into the in-memory LRU and, when a folder is set, also writes it
 * once as a file named by the MD5 of its key. The two levels are read separately:
 * getBitmapFromDiskCache decodes the file but does not put the result back into memory.
 * ImageCacheParams sets the memory size in KB and the folder; a null folder turns off the disk
 * level.
 */
package dev.tools.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Two-level bitmap cache: an LRU cache in memory and scaled copies as files in a folder.
 */
public class ImageCache {
	/**
	 * The LRU counts in kilobytes, so 5120 here means 5 MB.
	 */
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5MB, in KB
	/**
	 * Bitmap.compress ignores quality for PNG, so this only affects JPEG files.
	 */
	private static final int DISK_CACHE_QUALITY = 85;

	private final ImageCacheParams mCacheParams;
	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(ImageCacheParams cacheParams) {
		mCacheParams = cacheParams;
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// This is the pixel byte size in KB, rounded down; for example, 100x100 ARGB_8888
				// is 400 * 100 / 1024 = 39. Anything under 1 KB still counts as 1.
				int size = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				return size == 0 ? 1 : size;
			}
		};
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		if (data == null || bitmap == null) {
			return;
		}
		mMemoryCache.put(data, bitmap);
		File dir = mCacheParams.diskCacheDir;
		if (dir == null) {
			return;
		}
		File file = new File(dir, hashKeyForDisk(data));
		// An existing file is never rewritten, so the first bitmap stored for a key stays on disk.
		if (file.exists() || (!dir.exists() && !dir.mkdirs())) {
			return;
		}
		OutputStream out = null;
		boolean written = false;
		try {
			out = new FileOutputStream(file);
			// Bitmaps with alpha are saved as PNG to keep transparency; opaque ones are saved as
			// JPEG.
			written = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, DISK_CACHE_QUALITY, out);
		} catch (IOException e) {
			file.delete();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				written = false;
			}
			// A false result from compress or a failed close removes the file, so no partial image
			// is left for later reads.
			if (!written) {
				file.delete();
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	/**
	 * Blocks on file reading: call it off the main thread.
	 */
	public Bitmap getBitmapFromDiskCache(String data) {
		if (mCacheParams.diskCacheDir == null) {
			return null;
		}
		File file = new File(mCacheParams.diskCacheDir, hashKeyForDisk(data));
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/**
	 * MD5 of the key in hex, usable as a file name.
	 */
	public static String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF makes each byte 0-255, and the zero padding keeps two
				// characters per byte, giving 32 characters in all.
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without MD5 the key's hashCode is used; distinct keys can then share a file.
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}

	public static class ImageCacheParams {
		public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
		public File diskCacheDir;

		/**
		 * @param diskCacheDirectoryName an absolute folder, or a name under the app's cache folder
		 */
		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			if (diskCacheDirectoryName != null) {
				File dir = new File(diskCacheDirectoryName);
				// A relative name resolves under Context.getCacheDir().
				diskCacheDir = dir.isAbsolute() ? dir : new File(context.getCacheDir(), diskCacheDirectoryName);
			}
		}

		/**
		 * Memory cache size as a share of the app's maximum heap, between 0.01 and 0.8.
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			// maxMemory is in bytes, so for example 0.25 of a 256 MB heap gives 65536 KB.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}
