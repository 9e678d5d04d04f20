/*
 * Popup that spans the screen width at the bottom of a given view and takes keyboard input for its
 * content. The constructor makes it focusable, lets the input method show, and resizes so the
 * content stays above the keyboard; show toggles the keyboard and places the popup, and dismissing
 * toggles the keyboard again.
 */
package com.ixdador.friend.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;

public class InputPopupWindow extends PopupWindow {

    public InputPopupWindow(View contentView) {

        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可获取焦点
        this.setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // 允许弹出输入法
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 解决弹出PopupWindow显示时遮挡EditText问题
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Some platform versions only let an outside touch close a popup when it has a background,
        // so an empty one is set here.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        update();

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager)WCApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state rather than hiding it outright, so
                // this closes it only if it is showing.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 在底部弹出输入框
     * @param context
     * @param viewRoot 显示的View
     */
    public void show(Context context, View viewRoot) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle comes before showAtLocation, so the keyboard changes state as the popup
        // appears.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
    }

    public int getMeasuredHeight(){
        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural height even before
        // the popup is shown.
        getContentView().measure(0,0);
        return getContentView().getMeasuredHeight();
    }
}
