/*
 * Message dialog with a title, a message and one OK button, built on a dialog from
 * BaseDialogFactory. getInstance keeps one shared instance, tied to the most recent context it was
 * given. The setters change the bound views or the dialog itself. Tapping OK runs the optional
 * listener and then dismisses.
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

public class PromptDialog {
    private BaseDialog mDialog;
    @BindView(R.id.tv_main_dialog_title)
    public TextView tvMainDialogTitle;
    @BindView(R.id.tv_main_dialog_message)
    public TextView tvMainDialogMessage;
    @BindView(R.id.bt_main_dialog_ok)
    public Button btMainDialogOk;

    /**
     * Shared instance, built with the most recent context passed to getInstance.
     */
    private static PromptDialog mMainDialog;

    private Context mContext;

    private OnOkClickListener onOkClickListener;



    /**
     * Lazily creates the shared dialog. Later calls with the same context return it; a different
     * context gets a new dialog built with it.
     */
    public static PromptDialog getInstance(Context context) {
        // The context check uses reference comparison, so any other Context object, even an
        // equivalent one, leads to a new dialog.
        if (mMainDialog == null || mMainDialog.mContext != context) {
            mMainDialog = new PromptDialog(context);
        }
        return mMainDialog;
    }


    public PromptDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_prompt, null);
        ButterKnife.bind(this, view);
        mDialog = BaseDialogFactory.createDialog(context);
        mDialog.setContentView(view);

        // The listener is optional; the dialog is dismissed after the callback whether or not one
        // is set.
        btMainDialogOk.setOnClickListener(v -> {
            if (onOkClickListener != null) {
                this.onOkClickListener.onOkItemClick();
            }
            dismiss();
        });
    }


    public void setTitle(String title) {
        tvMainDialogTitle.setText(title);
    }

    public void setMessage(String message){
        tvMainDialogMessage.setText(message);
    }

    public void setCancelable(boolean cancle) {
        mDialog.setCancelable(cancle);
    }

    public void setButtonInfo(String buttonInfo) {
        btMainDialogOk.setText(buttonInfo);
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

    /**
     * Replaces any earlier listener; passing null means OK only dismisses.
     */
    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkItemClick();
    }
}
