/*
 * A dialog that keeps its window from construction so that animation and gravity setters apply to
 * it directly; the one-argument constructor passes theme 0.
 */
package dev.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 对话框
 */
public class DevDialog extends Dialog {
	private Window mWindow;

	public DevDialog(Context context) {
		this(context, 0);
	}

	public DevDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		mWindow = getWindow();
	}

	/**
	 * 动画效果
	 */
	public void setAnimations(int resId) {
		mWindow.setWindowAnimations(resId);
	}

	/**
	 * 设置位置
	 */
	public void setGravity(int gravity) {
		mWindow.setGravity(gravity);
	}
}
