/*
 * Confirm dialog with two buttons, a title and rich-text content. Cancel reports false to the
 * listener, OK reports true, and both then close the dialog. When created with cancleAble false,
 * back presses and outside touches do not close it and the search key is swallowed, so only a
 * button ends it.
 */
package com.ixdador.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.app.DialogFactory;

/**
 * Dialog弹出框
 */
public class RichPopupView {

    private Dialog mDialog;
    Context mContext;
    OnPopupItemClickListener mPopupItemClickListener;

    public interface OnPopupItemClickListener {
        public void onItemClick(boolean message);
    }

    public RichPopupView(Context context,  String title, CharSequence content, OnPopupItemClickListener onPopupItemClickListener) {
        // The short form makes the dialog cancelable.
        this(context, title, content, true, onPopupItemClickListener);
    }

    public RichPopupView(Context context,  String title, CharSequence content, boolean cancleAble,OnPopupItemClickListener onPopupItemClickListener) {

        mContext = context;
        mPopupItemClickListener = onPopupItemClickListener;
        final View confirmView = LayoutInflater.from(context).inflate(R.layout.v_common_popup, null);
        TextView tvTitle = (TextView) confirmView.findViewById(R.id.v_common_popup_tvTitle);
        TextView tvContent = (TextView) confirmView.findViewById(R.id.v_common_popup_tvContent);

        tvTitle.setText(title);
        // content is a CharSequence, so spans in it such as colors or links are kept.
        tvContent.setText(content);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Cancel reports false; every other click reports true.
                if (v.getId() == R.id.v_common_popup_tvCancel) {
                    mPopupItemClickListener.onItemClick(false);
                } else {
                    mPopupItemClickListener.onItemClick(true);
                }
                mDialog.dismiss();
            }
        };
        confirmView.findViewById(R.id.v_common_popup_tvCancel).setOnClickListener(clickListener);
        confirmView.findViewById(R.id.v_common_popup_tvOK).setOnClickListener(clickListener);

        // 创建
        mDialog = DialogFactory.createDialog(context);

        if(!cancleAble){
            mDialog.setCancelable(false);
            // Returning true consumes the search key; every other key goes on to the dialog's
            // normal handling.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //拦截搜索键
                    if(keyCode == KeyEvent.KEYCODE_SEARCH){
                        return true;
                    }
                    return false;
                }
            });
        }

        mDialog.setContentView(confirmView);
    }

    public void show() {
        mDialog.show();
    }

    public void setOndismissListener(DialogInterface.OnDismissListener dismissListener) {
        // A null listener is ignored, leaving any listener already set in place.
        if(dismissListener != null) {
            mDialog.setOnDismissListener(dismissListener);
        }
    }

}
