/*
 * Builds and caches the device's image folders from the media store through one shared helper,
 * which needs init with a context before use. A build first reads every thumbnail path into a map
 * keyed by image id. It then walks all images, newest modified first, attaching each thumbnail and
 * adding the image to its folder's bucket and to the all-images bucket placed first. Callers get a
 * fresh copy of the bucket list, rebuilt only on request or on first use.
 */
package dev.photo.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.photo.pojo.ImageBucket;
import dev.photo.pojo.ImageItem;

/**
 * Reads the phone's images from the media store and groups them by folder. Bucket 0 always
 * holds every image, newest first.
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	private ContentResolver mResolver;
	private final List<ImageBucket> mBuckets = new ArrayList<ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept; later init calls change nothing.
		if (mResolver == null) {
			mResolver = context.getContentResolver();
		}
	}

	/**
	 * @param refresh true: 重新读取媒体库
	 * @return 新的列表(调用方可清空)，第0项为"所有图片"
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The list is copied, so a caller clearing it leaves the cache intact, but the bucket
		// objects are shared.
		return new ArrayList<ImageBucket>(mBuckets);
	}

	private void buildImagesBucketList() {
		Map<String, String> thumbnails = getThumbnails();
		ImageBucket all = newBucket("所有图片");
		// LinkedHashMap keeps folders in the order their newest image appears, since the cursor is
		// sorted by modified date descending.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cur = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					ImageItem item = new ImageItem();
					item.imageId = cur.getString(0);
					item.imagePath = cur.getString(1);
					item.thumbnailPath = thumbnails.get(item.imageId);
					// Rows without a file path are skipped and counted in no bucket.
					if (item.imagePath == null) {
						continue;
					}
					String bucketId = cur.getString(2);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = newBucket(cur.getString(3));
						buckets.put(bucketId, bucket);
					}
					bucket.imageList.add(item);
					bucket.count++;
					all.imageList.add(item);
					all.count++;
				}
			} finally {
				cur.close();
			}
		}
		// The cache is replaced only after the query ends; with no cursor, for example without
		// storage permission, it holds just the empty all-images bucket.
		mBuckets.clear();
		mBuckets.add(all);
		mBuckets.addAll(buckets.values());
		hasBuildImagesBucketList = true;
	}

	@SuppressWarnings("deprecation")
	private Map<String, String> getThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
		Cursor cur = query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null);
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					thumbnails.put(cur.getString(0), cur.getString(1));
				}
			} finally {
				cur.close();
			}
		}
		return thumbnails;
	}

	private Cursor query(android.net.Uri uri, String[] columns, String order) {
		try {
			return mResolver.query(uri, columns, null, null, order);
		} catch (SecurityException e) {
			// 没有读取存储的权限: 相册为空
			return null;
		}
	}

	private static ImageBucket newBucket(String name) {
		ImageBucket bucket = new ImageBucket();
		bucket.bucketName = name;
		bucket.imageList = new ArrayList<ImageItem>();
		return bucket;
	}
}
