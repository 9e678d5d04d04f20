/*
 * A ProgressDialog with its own style and layout that shows a tip text. setMessage only stores the
 * text. onCreate sets the wrap-content layout and registers the dialog as its own show listener,
 * and onShow copies the stored text into the tip view each time the dialog appears.
 */
package com.ixdador.friend.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.util.StringHelper;

/**
 * 加载中提示框
 */
public class LoadingDialog extends ProgressDialog implements DialogInterface.OnShowListener {
    private CharSequence mMsg;
    private TextView tvTip;

    public LoadingDialog(Context context, boolean isCancelable) {
        super(context, R.style.custom_dialog);
        setCancelable(isCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
        setOnShowListener(this);
    }

    private void init(Context context) {
        setContentView(R.layout.view_loading);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A null or empty message leaves whatever the tip view already holds, which may be the
        // layout default or text from an earlier show.
        if (!StringHelper.isNullOrEmpty(mMsg)) {
            tvTip = (TextView) this.findViewById(R.id.v_loading_dialog_tvTip);
            tvTip.setText(mMsg);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Super is not called, so ProgressDialog's own message handling is bypassed; a message set
        // while the dialog is showing appears only on the next show.
        mMsg = message;
    }
}
