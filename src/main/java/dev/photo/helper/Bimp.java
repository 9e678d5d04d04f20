/*
 * Keeps the image picker's selected items in a static list shared across screens, and decodes
 * images scaled down for display.
 */
package dev.photo.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import dev.photo.pojo.ImageItem;

/**
 * The picker's shared selection and its image decoding.
 */
public class Bimp {
	/**
	 * 已选图片(选择页、预览页和调用方共用)
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	private static final int MAX_SIDE = 1000;

	/**
	 * 解码图片，宽高都缩到1000像素以内(采样率每次加倍)
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		// The bounds pass gave the full size; for 4000×3000 the loop doubles to 4, since 4000/4 =
		// 1000 is not over MAX_SIDE, giving about 1000×750.
		while ((options.outWidth / sample) > MAX_SIDE || (options.outHeight / sample) > MAX_SIDE) {
			sample *= 2;
		}
		// A new stream is opened below because the bounds pass has already read and closed the
		// first one.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
