/*
 * Dialog with a title, a text field, an OK button and a second "next" action, either shared
 * through getInstance or built directly. OK passes the typed text to the listener and closes the
 * dialog, but only when a listener is set and the text is not empty. Empty text shows a toast and
 * keeps the dialog open. The next action calls its listener if one is set and always closes the
 * dialog. Both listeners are read at tap time, so they may be set after construction.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;

/**
 * 自定义输入对话框
 *
 */
public class InputDialog {

    @BindView(R.id.tv_main_dialog_title)
    public TextView tvMainDialogTitle;
    /**
     * An EditText despite its name: setMessage prefills it and OK reads from it.
     */
    @BindView(R.id.tv_main_dialog_message)
    public EditText tvMainDialogMessage;
    @BindView(R.id.bt_main_dialog_ok)
    public Button btMainDialogOk;

    @BindView(R.id.tv_main_dialog_next)
    public TextView tvMainDialogNext;

    /**
     * Shared instance for getInstance. It is rebuilt when a different Context is passed; otherwise
     * the typed text, title and listener carry over between uses.
     */
    private static InputDialog mMainDialog;
    private Context mContext;
    private OnOkClickListener onOkClickListener;
    private OnNextClickListener onNextClickListener;


    private BaseDialog mDialog;

    public InputDialog(final Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_dialog, null);
        // All setup happens inside this block, including the creation of mDialog.
        if (view != null) {
            ButterKnife.bind(this, view);
            mDialog = BaseDialogFactory.createDialog(context);
            mDialog.setContentView(view);

            btMainDialogOk.setOnClickListener(v -> {
                if (onOkClickListener != null) {
                    // Empty means a length of 0, so a single space counts as input and is passed
                    // on as " ".
                    if (tvMainDialogMessage.getText().toString() != null && !(tvMainDialogMessage.getText().toString().length() == 0)) {
                        onOkClickListener.onOkItemClick(tvMainDialogMessage.getText().toString());
                        dismiss();
                    } else {
                        Toast.makeText(context, "请输入信息", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvMainDialogNext.setOnClickListener(v -> {
                if (onNextClickListener != null) {
                    onNextClickListener.onNextItemClick();
                }
                // Closes after the next action even when no listener is set.
                dismiss();
            });
        }
    }


    public static InputDialog getInstance(Context context) {
        if (mMainDialog == null || mMainDialog.mContext != context) {
            mMainDialog = new InputDialog(context);
        }
        return mMainDialog;
    }

    public void setTitle(String title) {
        tvMainDialogTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMainDialogMessage.setText(message);
    }

    public void setCancelable(boolean cancle) {
        mDialog.setCancelable(cancle);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setOnNextClickListener(OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }


    /**
     * Changes only the OK button's label; the next action keeps the text the layout gives it.
     */
    public void setButtonText(String buttonText) {
        btMainDialogOk.setText(buttonText);
    }

    public interface OnOkClickListener {
        void onOkItemClick(String message);
    }

    public interface OnNextClickListener {
        void onNextItemClick();
    }
}
