/*
 * Wraps a BaseDialog from BaseDialogFactory around the link layout, which has a title, a message
 * and two buttons whose views ButterKnife injects into the public fields. The constructor inflates
 * the layout, binds it, sets it as the dialog content and wires both buttons. Each click first
 * calls its optional listener and then dismisses the dialog. Callers take the shared instance from
 * getInstance, set texts and listeners through the setters, then call show.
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

public class LinkDialog {
    /**
     * Static cache that only getInstance reads and replaces.
     */
    private static LinkDialog mMainDialog;

    @BindView(R.id.tv_main_dialog_title)
    public TextView tvMainDialogTitle;
    @BindView(R.id.tv_main_dialog_message)
    public TextView tvMainDialogMessage;
    @BindView(R.id.bt_main_dialog_ok)
    public Button btMainDialogOk;
    @BindView(R.id.bt_main_dialog_next)
    public Button btMainDialogNext;

    private BaseDialog mDialog;

    private OnOkClickListener onOkClickListener;

    private OnNextClickListener onNextClickListener;

    /**
     * Kept only so getInstance can compare it by reference with the caller's context.
     */
    private Context mContext;

    public LinkDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_link, null);
        // Must run before the click listeners below are attached, because it is what fills
        // btMainDialogOk and btMainDialogNext; without it both fields are still null.
        ButterKnife.bind(this, view);
        mDialog = BaseDialogFactory.createDialog(context);
        mDialog.setContentView(view);

        // The listener runs before dismiss, so it still sees the dialog showing; with no listener
        // set, a click only closes the dialog.
        btMainDialogOk.setOnClickListener((v) -> {
            if (onOkClickListener != null) {
                onOkClickListener.onOkItemClick();
            }
            dismiss();
        });

        btMainDialogNext.setOnClickListener((v) -> {
            if (onNextClickListener != null) {
                onNextClickListener.onNextItemClick();
            }
            dismiss();
        });
    }

    /**
     * Returns one shared instance. A new instance is made when the context differs from the one in
     * use; otherwise title, message, button text and listeners set by earlier callers carry over.
     */
    public static LinkDialog getInstance(Context context) {
        // Reuse depends on context identity, so passing another Activity builds a fresh dialog and
        // the old one's settings are dropped.
        if (mMainDialog == null || mMainDialog.mContext != context) {
            mMainDialog = new LinkDialog(context);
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

    public void setBtMainDialogOkText(String text) {
        btMainDialogOk.setText(text);
    }

    public void setBtMainDialogNextText(String text) {
        btMainDialogNext.setText(text);
    }

    /**
     * 确定按钮
     */
    public interface OnOkClickListener {
        void onOkItemClick();
    }

    /**
     * 下次按钮
     */
    public interface OnNextClickListener{
        void onNextItemClick();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setOnNextClickListener(OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }
}
