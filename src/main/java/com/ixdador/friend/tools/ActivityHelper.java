package com.ixdador.friend.tools;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;

/**
 * Fills the common title bar (v_common_title_*) that the screens include in their layouts.
 */
public class ActivityHelper {

    /**
     * Shows the title and makes the back view finish the screen. Views missing from the layout
     * are skipped.
     */
    public static void initTitleBar(final Activity activity, String title) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.v_common_title_tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = activity.findViewById(R.id.v_common_title_ivBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public static void setTitleBarColor(Activity activity, int color) {
        View titleBar = activity.findViewById(R.id.v_common_title_rlTitle);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }
}
