/*
 * Dialog with one text field for a custom label. One click handler serves both buttons: OK with
 * text passes it to the listener and closes the dialog, OK with an empty field shows the toast
 * message and leaves the dialog open, and Cancel only closes it.
 */
package com.ixdador.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ixdador.friend.R;

import dev.app.DialogFactory;
import dev.util.StringHelper;
import dev.widget.DevToast;

/**
 * Dialog弹出框
 */
public class EditCustomLabelPopupView {
    private Dialog mDialog;
    private EditText etInputContent;
    /**
     * Toast text for an empty field; null until setToastMessage is called.
     */
    private String message = null;
    OnInputListener mOnInputListener;
    public interface OnInputListener {
        public void onInput(String message);
    }
    public EditCustomLabelPopupView(final Context context,  OnInputListener onInputListener) {

        mOnInputListener = onInputListener;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.v_custom_label, null);
        etInputContent = (EditText) confirmView.findViewById(R.id.v_edit_dialog_etInput);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click other than OK falls through to dismiss, acting as Cancel.
                if (v.getId() == R.id.v_edit_dialog_tvOK) {
                    String inputContent = etInputContent.getText().toString();
                    // Returning here skips dismiss, so the dialog stays open for another try.
                    if (StringHelper.isNullOrEmpty(inputContent)) {
                        DevToast.showLongToast(context, message);
                        return;
                    }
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
