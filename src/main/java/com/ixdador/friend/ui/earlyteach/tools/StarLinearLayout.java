/*
 * Builds a horizontal rating bar of five ImageView stars in code and keeps no score of its own:
 * setScore only repaints the stars. Each star's click handler captures its 1-based rank, repaints
 * up to it and then reports that rank to the optional ChangeListener. Calling setScore from code
 * does not notify the listener.
 */
package com.ixdador.friend.ui.earlyteach.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Tapping the n-th star sets the score to n and tells the listener.
 */
public class StarLinearLayout extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private ChangeListener changeListener;

    public interface ChangeListener {
        void Change(int i);
    }

    public StarLinearLayout(Context context) {
        this(context, null);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each handler keeps its own rank, from 1 for the first
            // star to 5 for the last.
            final int n = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(n);
                    if (changeListener != null) {
                        changeListener.Change(n);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setScore(0);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Stars whose index is below score are lit: score 3 lights indexes 0 to 2, 0 lights none and 5
     * or more lights all.
     */
    public void setScore(int score) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < score
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
