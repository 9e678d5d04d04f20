/*
 * Message dialog with a title, a message and one OK button, built through BaseDialogFactory.
 * Callers either construct it directly or share one instance through getInstance. The setters
 * change the bound views in place, so they can run before the dialog is shown or while it is
 * showing. OK calls the listener if one is set and then always dismisses the dialog.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;

/**
 * 基础确认对话框
 *
 */
public class ConfirmDialog {

    @BindView(R.id.tv_main_dialog_title)
    public TextView tvMainDialogTitle;
    @BindView(R.id.tv_main_dialog_message)
    public TextView tvMainDialogMessage;
    @BindView(R.id.bt_main_dialog_ok)
    public Button btMainDialogOk;
    /**
     * Shared instance for getInstance. It is rebuilt when a call passes a different Context.
     */
    private static ConfirmDialog mMainDialog;
    /**
     * getInstance compares this by reference to decide whether the shared dialog can be reused.
     */
    private Context mContext;
    private OnOkClickListener onOkClickListener;
    private BaseDialog mDialog;
    public ConfirmDialog(final Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_confirm, null);
        // Sets the three bound fields; the OK handler below needs btMainDialogOk to be filled.
        ButterKnife.bind(this, view);
        mDialog = BaseDialogFactory.createDialog(context);
        mDialog.setContentView(view);

        // The listener is read at click time, so setOnOkClickListener may be called after
        // construction.
        btMainDialogOk.setOnClickListener(v -> {
            if (onOkClickListener != null) {
                onOkClickListener.onOkItemClick();
            }
            dismiss();
        });
    }

    /**
     * Returns the same dialog for the same Context, so the title, message, button text and listener
     * set by one caller stay for the next. A new Context gets a new dialog.
     */
    public static ConfirmDialog getInstance(Context context) {
        if (mMainDialog == null || mMainDialog.mContext != context) {
            mMainDialog = new ConfirmDialog(context);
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

    public void setButtonInfo(String buttonInfo){
        btMainDialogOk.setText(buttonInfo);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShow(){
        return mDialog.isShowing();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkItemClick();
    }
}
