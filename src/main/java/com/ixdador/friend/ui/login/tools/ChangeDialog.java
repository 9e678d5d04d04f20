/*
 * Wraps a base dialog around one text field with OK and cancel buttons, both of which close it.
 * Callers fill the field with setInfo, register an OK listener, then show it. The listener reads
 * the edited text back with getInfo.
 */
package com.ixdador.friend.ui.login.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.widget.dialog.BaseDialog;
import com.ixdador.friend.widget.dialog.BaseDialogFactory;

/**
 * 修改一项文字信息的对话框: 输入框带出原值，确定时先回调再关闭
 */
public class ChangeDialog {
    private BaseDialog mDialog;
    /**
     * Protected so subclasses can change the input type.
     */
    protected EditText etInfo;
    private TextView btnOk;
    private TextView btnCancel;
    private OnOkClickListener onOkClickListener;

    public ChangeDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.v_edit_dialog, null);
        etInfo = (EditText) v.findViewById(R.id.v_edit_dialog_etInput);
        btnOk = (TextView) v.findViewById(R.id.v_edit_dialog_tvOK);
        btnCancel = (TextView) v.findViewById(R.id.v_edit_dialog_tvCancel);
        mDialog = BaseDialogFactory.createDialog(context);
        mDialog.setContentView(v);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed, so it sees the dialog still
                // open and can call getInfo. Without a listener, OK just closes the dialog like
                // cancel.
                if (onOkClickListener != null) {
                    onOkClickListener.onOkItemClick();
                }
                mDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void setButtonokInfo(String buttonInfo) {
        btnOk.setText(buttonInfo);
    }

    public void setButtoncancelInfo(String buttonInfo) {
        btnCancel.setText(buttonInfo);
    }

    public void setInfo(String info) {
        etInfo.setText(info);
        // Puts the cursor after the prefilled text, so typing appends instead of inserting at the
        // start.
        etInfo.setSelection(etInfo.getText().length());
    }

    public String getInfo() {
        return etInfo.getText().toString();
    }

    public void show() {
        mDialog.show();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkItemClick();
    }
}
