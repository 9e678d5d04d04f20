/*
 * The 27 keys are drawn in equal-height rows, and each touch maps its Y to a row. mSelectIndex
 * both highlights that row in onDraw and stops repeat reports while a slide stays on one row.
 * clearSelectItem drops the highlight; lifting the finger here reports the lift but keeps the
 * highlight.
 */
package com.ixdador.friend.widget.pinyinsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixdador.friend.R;

/**
 * Side index A..Z and # (the keys of AssortPinyinList). Touching or sliding over a letter reports
 * it; lifting the finger reports onTouchAssortUP.
 */
public class AssortView extends View {

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String assort);

        void onTouchAssortUP();
    }

    private static final String[] ASSORT = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mNormalColor = 0xff666666;
    private final int mSelectedColor;
    /**
     * -1 means no letter is highlighted.
     */
    private int mSelectIndex = -1;
    private OnTouchAssortListener mListener;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedColor = getResources().getColor(R.color.primary);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    public void clearSelectItem() {
        mSelectIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows share the height equally. Each letter is centred in its row by moving the baseline
        // by half of ascent plus descent.
        float itemHeight = (float) getHeight() / ASSORT.length;
        float shift = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < ASSORT.length; i++) {
            mPaint.setColor(i == mSelectIndex ? mSelectedColor : mNormalColor);
            canvas.drawText(ASSORT[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + shift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is scaled to a row: in a 540px view each row is 20px, so y 45 is index 2 ("C"). The
        // int cast truncates toward zero, so a point less than a row above the top still maps to
        // 0; other points outside the view are ignored below.
        int index = (int) (event.getY() / getHeight() * ASSORT.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // a new touch reports its letter even when it is still the selected one
                if (index >= 0 && index < ASSORT.length
                        && (index != mSelectIndex || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    mSelectIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchAssortListener(ASSORT[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // The lift is reported even when the touch never hit a letter.
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onTouchAssortUP();
                }
                break;
        }
        // Returning true for every event keeps the MOVE and UP of the gesture coming to this view.
        return true;
    }
}
