/*
 * Forwards every size change to an optional listener, which lets a screen notice the soft keyboard
 * opening or closing.
 */
package dev.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports its size changes to a {@link DevResizeListener}.
 */
public class DevResizeRelativeLayout extends RelativeLayout {
	private DevResizeListener mResizeListener;

	public DevResizeRelativeLayout(Context context) {
		super(context);
	}

	public DevResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResizeListener(DevResizeListener listener) {
		mResizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The listener is called after the layout has handled the change, including the first
		// sizing, where oldw and oldh are 0.
		super.onSizeChanged(w, h, oldw, oldh);
		if (mResizeListener != null) {
			mResizeListener.OnResize(w, h, oldw, oldh);
		}
	}
}
