package dev.widget.zoom.imageloader.displayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the bitmap as it is; a {@link dev.widget.zoom.MatrixImageView} fits each new image to its
 * own bounds through its matrix, any other ImageView keeps its scale type.
 */
public class MatrixBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void display(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}
}
