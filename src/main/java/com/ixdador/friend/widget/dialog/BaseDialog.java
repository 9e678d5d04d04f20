/*
 * AppCompatDialog that caches its Window once constructed and exposes helpers to set window
 * animations, gravity and a full-width, content-height size. The helpers act on the cached Window
 * and can be called in any order.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends AppCompatDialog {

    private Window mWindow;

    public BaseDialog(Context context) {
        // Theme 0 is passed to the two-argument constructor, which leaves the theme choice to
        // AppCompatDialog.
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        // Runs inside the constructor after super, so every helper below can rely on mWindow.
        mWindow = getWindow();
    }

    public void setAnimations(int resId) {
        mWindow.setWindowAnimations(resId);
    }

    public void setGravity(int gravity) {
        mWindow.setGravity(gravity);
    }

    public void setWidthMatchParent() {
        // Clearing the decor padding lets a MATCH_PARENT width reach the screen edges.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = mWindow.getAttributes();
        // The new size is applied only when the window has layout attributes.
        if (attr != null) {
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(attr);
        }
    }
}
