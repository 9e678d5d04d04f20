package dev.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;

import dev.widget.zoom.MatrixImageView;

/**
 * The picker's zoomable preview image; the zooming is {@link MatrixImageView}'s.
 */
public class PhotoView extends MatrixImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
