/*
 * Finds a target size for decoding into an ImageView and decodes a local file subsampled toward
 * it, in two passes: bounds first, then pixels at the computed sample size.
 */
package dev.widget.zoom.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

/**
 * 计算图片显示的目标大小与采样率
 */
public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/**
	 * 按ImageView的实际宽高、布局宽高、最大宽高的顺序取值，都没有时用屏幕宽高
	 */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize();
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		LayoutParams lp = imageView.getLayoutParams();

		// Layout sizes MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not above 0 and fall through;
		// an unset max size is Integer.MAX_VALUE, which the last check catches.
		int width = imageView.getWidth();
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = displayMetrics.widthPixels;
		}

		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = displayMetrics.heightPixels;
		}
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}

	/**
	 * 图片宽高都大于目标宽高时按较大的比例取采样率，如 2000x1000 对 500x500 得 2
	 */
	public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		// Example: 3000x2000 against 1080x1920 gives round(2.78) = 3 and round(1.04) = 1, so the
		// sample size is 3. If either side is not above its target, the sample size stays 1.
		if (reqWidth > 0 && reqHeight > 0 && width > reqWidth && height > reqHeight) {
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			int heightRadio = Math.round(height * 1.0f / reqHeight);
			inSampleSize = Math.max(widthRadio, heightRadio);
		}
		return inSampleSize;
	}

	/**
	 * 按目标宽高采样解码本地图片，解码失败返回null
	 */
	public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and allocates no pixels; unreadable bounds
		// leave the sample size at 1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
		// Must be turned off again, or the second call would also return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
