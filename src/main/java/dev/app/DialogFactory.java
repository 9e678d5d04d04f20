/*
 * Builds DevDialogs with a no-title style; the bottom variant adds a window animation style and
 * bottom gravity on top of the same base dialog.
 */
package dev.app;

import android.content.Context;
import android.view.Gravity;

import dev.sdk.R;

public class DialogFactory {
    /**
     * 对话框
     * 
     * @param context
     * @return
     */
    public static DevDialog createDialog(Context context) {
        return new DevDialog(context,
                R.style.dev_style_dialog_no_title);
    }

    /**
     * 底部弹出对话框
     * 
     * @param context
     * @return
     */
    public static DevDialog createBottomDialog(Context context) {
        // 对话框
        DevDialog dialog = createDialog(context);
        dialog.setAnimations(R.style.dev_style_dialog_BIBO);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
