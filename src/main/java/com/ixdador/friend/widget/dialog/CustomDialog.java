/*
 * Full-screen PopupWindow with a text message and OK and cancel buttons, shared through
 * getInstances. The view is inflated once in createView. The popup is focusable and
 * outside-touchable, and a touch-down outside the inner ll panel closes it. Either button passes
 * the tag set through setTag to the DialogListener and then closes the popup. getInstances keeps
 * one static instance, swaps in the given application object and makes the button row visible
 * again on each fetch.
 */
package com.ixdador.friend.widget.dialog;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.listener.DialogListener;

public class CustomDialog implements View.OnClickListener, View.OnTouchListener {
    private WCApplication mContext;
    private View v;
    private PopupWindow mPopup;
    private View mBtnViews;
    private TextView mContent;
    private Button mBtnOK, mBtnCancle;
    private DialogListener mListener;
    private View ll;
    /**
     * Single instance reused by getInstances; its view and popup are built only on the first call.
     */
    private static CustomDialog mCustomDialog;

    public CustomDialog(WCApplication context) {
        mContext = context;
        createView();
    }

    public static CustomDialog getInstances(WCApplication appContext) {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(appContext);
        }
        mCustomDialog.mContext = appContext;
        // Resets the button row to visible on each fetch, undoing a GONE set by isShowButton
        // during an earlier use.
        mCustomDialog.mBtnViews.setVisibility(View.VISIBLE);
        return mCustomDialog;
    }

    private void createView() {
        // Keeps the view and popup from being built twice for the same instance.
        if (v == null) {
            v = View.inflate(mContext, R.layout.custom_dialog, null);
            initUI(v);
            // MATCH_PARENT in both directions makes the popup cover the screen, so the touch
            // listener on v sees taps around ll.
            mPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.setFocusable(true);
            mPopup.setAnimationStyle(R.style.PopupAnimation);
            mPopup.setOutsideTouchable(true);
            v.setOnTouchListener(this);
        }
    }

    private void initUI(View v) {
        mBtnViews = v.findViewById(R.id.btnViews);
        mContent = (TextView) v.findViewById(R.id.tvContent);
        mBtnOK = (Button) v.findViewById(R.id.btnOK);
        mBtnCancle = (Button) v.findViewById(R.id.btnCancle);
        ll = v.findViewById(R.id.ll);
        setListeners();
    }

    private void setListeners() {
        mBtnOK.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    public void show(View parentView) {
        // If the popup is already showing, this call does nothing.
        if (mPopup != null && !mPopup.isShowing()) {
            mPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    private void isShowButton(boolean flag) {
        if (!flag) {
            mBtnViews.setVisibility(View.GONE);
        }
    }

    public void setListener(DialogListener listener) {
        mListener = listener;
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Both callbacks receive this tag, and it stays until a later call replaces it.
     */
    public void setTag(Object tag) {
        mContent.setTag(tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancle:
                if (mListener != null) {
                    mListener.cancleCallBack(mContent.getTag());
                }
                break;

            case R.id.btnOK:
                if (mListener != null) {
                    mListener.okCallBack(mContent.getTag());
                }
                break;

            default:
                break;
        }
        // Dismisses after either button, whether or not a listener is set.
        CustomDialog.this.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Built from ll's position within its parent and compared with touch coordinates relative
        // to v. Example: with ll at left 40, top 300, right 680 and bottom 900, a press at (20,
        // 500) lies outside and closes the popup, while one at (100, 500) does not.
        Rect rll = new Rect(ll.getLeft(), ll.getTop(), ll.getRight(), ll.getBottom());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!rll.contains((int) event.getX(), (int) event.getY())) {
                    dismiss();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
