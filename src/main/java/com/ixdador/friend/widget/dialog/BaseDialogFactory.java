/*
 * Static helpers that build BaseDialog instances with the BottomDialog style.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.ixdador.friend.R;

public class BaseDialogFactory {
    public static BaseDialog createDialog(@NonNull Context context){
        // Both factory methods use this style; only createBottomDialog adds animation and gravity.
        return new BaseDialog(context, R.style.BottomDialog);
    }

    public static BaseDialog createBottomDialog(@NonNull Context context) {
        BaseDialog dialog = createDialog(context);
        // Sets the slide animation and bottom gravity but leaves the width unchanged;
        // setWidthMatchParent is a separate call.
        dialog.setAnimations(R.style.BottomAnimation);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
