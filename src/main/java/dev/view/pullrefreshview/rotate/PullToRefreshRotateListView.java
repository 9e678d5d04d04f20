/*
 * Pull-to-refresh ListView whose header is a ring drawn by RotateView, with pull-up turned off.
 * updateHeader either maps the pull offset to a rotation angle or, while the state is refreshing,
 * lets the view spin itself.
 */
package dev.view.pullrefreshview.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import dev.view.pullrefreshview.PullToRefreshBase;

/**
 * 下拉刷新的 ListView，头部是一个随下拉转动、刷新时持续旋转的圆环。
 * 没有上拉加载(调用方在滚动到底部时自己加载)。
 */
public class PullToRefreshRotateListView extends PullToRefreshBase<ListView> {

	public PullToRefreshRotateListView(Context context) {
		super(context);
	}

	public PullToRefreshRotateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isPullUpEnabled() {
		return false;
	}

	@Override
	protected View createHeader(Context context) {
		return new RotateView(context);
	}

	@Override
	protected void updateHeader(View header, int state, float offset) {
		RotateView rotateView = (RotateView) header;
		rotateView.mSpinning = state == STATE_REFRESHING;
		if (!rotateView.mSpinning) {
			// While pulling, the angle is twice the offset, e.g. an offset of 45 turns the ring 90
			// degrees; while refreshing the angle is left alone, so the spin starts from where the
			// pull left it.
			rotateView.mDegrees = offset * 2;
		}
		rotateView.invalidate();
	}

	static class RotateView extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF mOval = new RectF();
		private final float mRadius;
		float mDegrees;
		boolean mSpinning;

		RotateView(Context context) {
			super(context);
			float density = context.getResources().getDisplayMetrics().density;
			mRadius = 10 * density;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3 * density);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setColor(0xFF999999);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
			canvas.save();
			canvas.rotate(mDegrees, cx, cy);
			// Sweeps 280 of 360 degrees; the 80 degree gap is what makes the rotation visible.
			canvas.drawArc(mOval, 0, 280, false, mPaint);
			canvas.restore();
			// Each frame adds 10 degrees and asks for another draw 16 ms later, about 36 frames
			// per turn; the loop stops on the first draw after updateHeader clears mSpinning.
			if (mSpinning) {
				mDegrees = (mDegrees + 10) % 360;
				postInvalidateDelayed(16);
			}
		}
	}
}
