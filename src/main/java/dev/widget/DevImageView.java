/*
 * Clips the drawn image to a circle or a rounded rectangle by erasing everything outside a mask
 * path. onSizeChanged rebuilds the path for each new size, and onDraw paints the image into an
 * offscreen layer, clears the masked area there, then composites the layer back.
 */
package dev.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is cut to a circle (avatars), or to rounded corners when the layout
 * gives android:radius.
 */
public class DevImageView extends ImageView {
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mMaskPath = new Path();
	private final RectF mRect = new RectF();
	/**
	 * Stays -1 when android:radius is absent, which selects the circle; a radius of 0 gives square
	 * corners.
	 */
	private float mRadius = -1; // <0: 圆形

	public DevImageView(Context context) {
		this(context, null);
	}

	public DevImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
			mRadius = a.getDimension(0, -1);
			a.recycle();
		}
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mRect.set(0, 0, w, h);
		mMaskPath.reset();
		if (mRadius < 0) {
			// The circle's diameter is the shorter side, centred: a 200x100 view gets radius 50 at
			// (100, 50).
			mMaskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		} else {
			mMaskPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		}
		// Inverse fill makes the path cover everything outside the shape, so the CLEAR paint
		// erases only what lies beyond it.
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onDraw(Canvas canvas) {
		// Before the first onSizeChanged mRect is empty and there is no mask to apply.
		if (getDrawable() == null || mRect.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		int count = canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawPath(mMaskPath, mMaskPaint);
		canvas.restoreToCount(count);
	}
}
