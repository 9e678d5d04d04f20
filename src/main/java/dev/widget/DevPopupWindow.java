/*
 * Wraps a PopupWindow around a given content view, sized to wrap its content and set up to take
 * focus and keyboard input and to close on outside touches. Callers show it at a gravity-relative
 * offset from an anchor and may set an animation style first.
 */
package dev.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class DevPopupWindow {

	Context mContext;
	View mAnchor;
	PopupWindow mPopupWindow;

	public DevPopupWindow(View view) {
		super();
		mContext = view.getContext();
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mPopupWindow.setFocusable(true);
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//当前可获取焦点
		mPopupWindow.setOutsideTouchable(true);
		// 使其聚集 ,点击返回按键有效
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 刷新状态
		mPopupWindow.update();
	}

	public void showAtLocation(View anchor, int gravity, int x, int y, int animId) {
		mAnchor = anchor;
		// -1 means keep whatever animation style is already set, for example one given earlier
		// through setPopupAnimation.
		if (animId != -1) {
			mPopupWindow.setAnimationStyle(animId);
		}
		// 显示位置
		mPopupWindow.showAtLocation(anchor, gravity, x, y);
	}

	public void setPopupAnimation(int animId) {
		mPopupWindow.setAnimationStyle(animId);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		mPopupWindow.setOnDismissListener(onDismissListener);
	}
}
