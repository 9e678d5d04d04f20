/*
 * Shows a drawable through two matrices: a base matrix that fits and centres the image in the
 * padded view, and a supplementary matrix that holds the user's zoom and pan. Pinch, double tap
 * and one-finger drags change only the supplementary matrix, and each change goes through
 * applyMatrix. applyMatrix shifts the image so it stays centred or covers the view, then hands
 * base times supplementary to setImageMatrix. A new drawable or a new size clears the zoom and
 * refits. canScrollHorizontally reads the same mapped rectangle, so a parent takes the drag only
 * once an edge has been reached.
 */
package dev.widget.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable ImageView: the image is fitted and centred, pinch or double tap zooms (1x to 4x),
 * a zoomed image pans with one finger. While it can still pan sideways it reports so through
 * {@link #canScrollHorizontally(int)}, so a ViewPager around it leaves the drag to it.
 */
public class MatrixImageView extends ImageView {
	/**
	 * onScale clamps the zoom to this value, relative to the fitted size, and also keeps it at 1
	 * or more.
	 */
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/**
	 * 单击回调(如关闭图片浏览)
	 */
	public interface OnSingleTapListener {
		void onSingleTap();
	}

	/**
	 * Fit-and-centre transform, set only in resetMatrix from the drawable's intrinsic size and the
	 * padded view size.
	 */
	private final Matrix mBaseMatrix = new Matrix();
	/**
	 * Applied after the base matrix; it only ever receives equal x/y scales and translations, so
	 * its MSCALE_X is the whole zoom that getScale reports.
	 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch product reused by getDisplayRect and applyMatrix; each call overwrites it.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * Scratch rectangle returned by getDisplayRect; read it before the next call replaces it.
	 */
	private final RectF mRect = new RectF();
	private final float[] mValues = new float[9];
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private OnSingleTapListener mOnSingleTapListener;

	public MatrixImageView(Context context) {
		this(context, null);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The override below ignores every later setScaleType call, so the MATRIX type must go
		// through super here, or the image matrix would not be used.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// Example: at scale 3 a factor of 1.5 would give 4.5, so the factor becomes 4/3
				// and the zoom lands on exactly 4; at scale 1.2 a factor of 0.5 becomes 1/1.2,
				// landing on 1.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				// Scaling about the fingers' focus keeps the point under them in place, unless
				// applyMatrix then has to pull an edge back.
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mOnSingleTapListener != null) {
					mOnSingleTapListener.onSingleTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed in, a double tap returns to the fit; otherwise it zooms to 2x about
				// the tap. setScale replaces any earlier pan.
				if (getScale() > 1f) {
					mSuppMatrix.reset();
				} else {
					mSuppMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// During a pinch the scale step already moves the image, so a scroll here would
				// move it a second time.
				if (mScaleDetector.isInProgress()) {
					return false;
				}
				// The distances are the old position minus the new one, so they are negated to
				// make the image follow the finger.
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		mOnSingleTapListener = listener;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// the matrix does the scaling
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Each new image starts again at the fit, with no zoom or pan.
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no drawable there is nothing to move, so plain ImageView handling applies.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// The scale detector runs first so that isInProgress is already current when onScroll
		// checks it.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getDrawable() == null || getScale() <= 1f) {
			return false;
		}
		RectF rect = getDisplayRect();
		// The half-pixel margin absorbs float error after applyMatrix pins an edge to 0 or the
		// width; for example, a left edge at -0.2 counts as already at the edge.
		return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
	}

	/**
	 * 当前相对适配大小的缩放倍数
	 */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private void resetMatrix() {
		if (mSuppMatrix == null) {
			// called by ImageView's constructor (android:src) before the fields are set
			return;
		}
		Drawable d = getDrawable();
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		// The width and height are 0 before the first layout, so the base matrix stays identity
		// until onSizeChanged refits.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, w, h);
			// CENTER scales uniformly so the whole image fits; for example, 2000x1000 in 1000x1000
			// scales by 0.5 to 1000x500, centred 250 px down.
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		// This runs without a drawable too, so the view gets the plain base matrix.
		applyMatrix();
	}

	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		// Callers must have checked that a drawable is set; its intrinsic bounds are mapped
		// through base then supplementary.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(mRect);
		return mRect;
	}

	/**
	 * Keeps the image over the view: centred on an axis where it is smaller, edges kept inside
	 * the view where it is larger.
	 */
	private void applyMatrix() {
		if (getDrawable() != null) {
			RectF rect = getDisplayRect();
			int w = getWidth() - getPaddingLeft() - getPaddingRight();
			int h = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = 0, dy = 0;
			// Example of centring: with w 1000, a rect 600 wide at left 50 gives dx = 200 - 50 =
			// 150. A wider image only has a gap at one side closed.
			if (rect.width() <= w) {
				dx = (w - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < w) {
				dx = w - rect.right;
			}
			if (rect.height() <= h) {
				dy = (h - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < h) {
				dy = h - rect.bottom;
			}
			// Posted after the scale, so the shift is in view content pixels.
			mSuppMatrix.postTranslate(dx, dy);
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}
}
