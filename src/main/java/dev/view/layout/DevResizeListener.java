package dev.view.layout;

/**
 * Told when a {@link DevResizeRelativeLayout} changes size, e.g. when the soft keyboard opens.
 */
public interface DevResizeListener {
	void OnResize(int w, int h, int oldw, int oldh);
}
