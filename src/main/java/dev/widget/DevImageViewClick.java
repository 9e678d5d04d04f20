/*
 * Adds press feedback to DevImageView: each drawable-state change tints the image with translucent
 * black while pressed and removes the filter otherwise.
 */
package dev.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * {@link DevImageView} that darkens while pressed, as feedback for a clickable image.
 */
public class DevImageViewClick extends DevImageView {

	public DevImageViewClick(Context context) {
		this(context, null);
	}

	public DevImageViewClick(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			// SRC_ATOP darkens only the image's own pixels, so transparent areas stay see-through.
			setColorFilter(Color.argb(0x55, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
