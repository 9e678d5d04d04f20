/*
 * Dialog with a title and one input field, laid out from a password-dialog layout. OK with text
 * passes the text to the listener and closes the dialog, OK with an empty field shows the toast
 * message and stays open, and Cancel only closes it. Title, hint and toast text are set by the
 * caller before show.
 */
package com.ixdador.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.app.DialogFactory;
import dev.util.StringHelper;
import dev.widget.DevToast;

/**
 * Dialog弹出框
 */
public class EditTextPasswordPopupView {
    private Dialog mDialog;
    private EditText etInputContent;
    private TextView tvTitle;
    /**
     * Toast text for an empty field; null until setToastMessage is called.
     */
    private String message = null;
    OnInputListener mOnInputListener;
    public interface OnInputListener {
        public void onInput(String message);
    }
    public EditTextPasswordPopupView(final Context context, OnInputListener onInputListener) {

        mOnInputListener = onInputListener;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.vz_edit_password_dialog, null);
        etInputContent = (EditText) confirmView.findViewById(R.id.v_edit_dialog_etInput);
        tvTitle = (TextView) confirmView.findViewById(R.id.v_edit_dialog_tvTitle);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel, and any click other than OK, goes straight to dismiss.
                if (v.getId() == R.id.v_edit_dialog_tvOK) {
                    String inputContent = etInputContent.getText().toString();
                    // Returning here skips dismiss, so the dialog stays open for another try.
                    if (StringHelper.isNullOrEmpty(inputContent)) {
                        DevToast.showLongToast(context, message);
                        return;
                    }
                    // The text is passed on as typed; no check beyond the empty test is made here.
                    mOnInputListener.onInput(inputContent);
                }
                mDialog.dismiss();
            }
        };
        confirmView.findViewById(R.id.v_edit_dialog_tvCancel).setOnClickListener(clickListener);
        confirmView.findViewById(R.id.v_edit_dialog_tvOK).setOnClickListener(clickListener);

        // 创建
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setHint(String hint){
        etInputContent.setHint(hint);
    }
    public void setToastMessage(String message){
        this.message = message;
    }
    public void show(){
        mDialog.show();
    }
}
