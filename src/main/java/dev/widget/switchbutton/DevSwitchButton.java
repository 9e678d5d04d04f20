/*
 * Draws its own switch in place of CompoundButton's button: the label on the left, a pill track at
 * the right edge whose colour blends from grey to green, and a white thumb. mFraction, 0 for off
 * and 1 for on, drives both the colour and the thumb position; setChecked sets it directly or
 * animates it, and onDraw reads it.
 */
package dev.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: 点击切换，滑块动画移动。打开时轨道为绿色。文字(android:text)在左，开关在右端。
 */
public class DevSwitchButton extends CompoundButton {
	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFE5E5E5;
	private static final int COLOR_THUMB = 0xFFFFFFFF;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;
	/**
	 * Kept so setCheckedNoListener can put the listener back after clearing it in the superclass.
	 */
	private OnCheckedChangeListener mListener;
	private ValueAnimator mAnimator;
	private float mFraction; // 0: 关, 1: 开

	public DevSwitchButton(Context context) {
		this(context, null);
	}

	public DevSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		// Set here because setChecked leaves mFraction untouched until mDensity is known.
		mFraction = isChecked() ? 1 : 0;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	/**
	 * 设置状态但不通知监听器
	 */
	public void setCheckedNoListener(boolean checked) {
		super.setOnCheckedChangeListener(null);
		setChecked(checked);
		super.setOnCheckedChangeListener(mListener);
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		// CompoundButton's constructor calls this before mDensity is set
		if (mDensity == 0) {
			return;
		}
		float target = checked ? 1 : 0;
		if (mAnimator != null) {
			// A running animation is cancelled so the new one starts from wherever the thumb
			// currently is.
			mAnimator.cancel();
		}
		// Jumps straight to the end when nothing changed, or when the view is not laid out or not
		// attached, since there is nothing visible to animate.
		if (!changed || getWidth() == 0 || getWindowToken() == null) {
			mFraction = target;
			invalidate();
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mFraction, target);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mFraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The track is 50x30 dp; a label adds its text width plus a 10 dp gap.
		int width = (int) (50 * mDensity) + labelWidth() + getPaddingLeft() + getPaddingRight();
		int height = (int) (30 * mDensity) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private int labelWidth() {
		return getText().length() == 0 ? 0 : (int) (getPaint().measureText(getText().toString()) + 10 * mDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = 50 * mDensity;
		float left = getWidth() - getPaddingRight() - width;
		float top = getPaddingTop();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Track height follows the actual view height, not the 30 dp from onMeasure, and its ends
		// are half-circles.
		float radius = height / 2;
		int alpha = isEnabled() ? 255 : 128;

		if (getText().length() > 0) {
			getPaint().setColor(getCurrentTextColor());
			canvas.drawText(getText().toString(), getPaddingLeft(),
					top + radius - (getPaint().ascent() + getPaint().descent()) / 2, getPaint());
		}

		mRect.set(left, top, left + width, top + height);
		mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mFraction));
		// setColor also sets alpha from the colour itself, so the disabled alpha has to be applied
		// after it.
		mPaint.setAlpha(alpha);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);

		float inset = 2 * mDensity;
		// The thumb centre travels width minus height: at density 2 in a 60 px tall view, 100
		// minus 60 leaves 40 px, so halfway sits at left + 30 + 20 = left + 50.
		float cx = left + radius + (width - height) * mFraction;
		mPaint.setColor(COLOR_THUMB);
		mPaint.setAlpha(alpha);
		canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
	}

	private static int blend(int from, int to, float f) {
		// Linear mix per channel with alpha forced opaque: at f = 0.5 red goes 229 + (76 - 229) *
		// 0.5 = 152.5, truncated to 152.
		int r = (int) (((from >> 16) & 0xFF) + ((((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f));
		int g = (int) (((from >> 8) & 0xFF) + ((((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f));
		int b = (int) ((from & 0xFF) + (((to & 0xFF) - (from & 0xFF)) * f));
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}
}
