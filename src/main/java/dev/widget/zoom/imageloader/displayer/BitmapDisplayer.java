package dev.widget.zoom.imageloader.displayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ({@link BitmapDisplayer#display(Bitmap, ImageView) Displays} bitmap in {@link ImageView})
 *
 */
public interface BitmapDisplayer {
	/**
	 * Displays bitmap in {@link ImageView}
	 *
	 * @param bitmap      Bitmap to display
	 * @param imageView   {@link ImageView} to diaply
	 */
	void display(Bitmap bitmap, ImageView imageView);

	/**
	 * Overload taking resId instead of a Bitmap; every implementer must provide both display
	 * variants.
	 */
	void display(int resId, ImageView imageView);
}
