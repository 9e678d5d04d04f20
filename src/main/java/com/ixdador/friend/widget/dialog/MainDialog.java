/*
 * Wraps a BaseDialog from BaseDialogFactory around the main dialog layout, which has a title, a
 * message, an OK button and a "next" text view, all injected by ButterKnife. The constructor
 * inflates and binds the layout, sets it as the dialog content and wires both actions so each
 * calls its optional listener and then dismisses. getInstance hands out a shared instance; callers
 * set texts and listeners, then call show.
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

public class MainDialog {
    /**
     * Static cache used by getInstance and replaced whenever a caller passes a different context.
     */
    private static MainDialog mMainDialog;

    @BindView(R.id.tv_main_dialog_title)
    public TextView tvMainDialogTitle;
    @BindView(R.id.tv_main_dialog_message)
    public TextView tvMainDialogMessage;
    @BindView(R.id.bt_main_dialog_ok)
    public Button btMainDialogOk;
    @BindView(R.id.tv_main_dialog_next)
    public TextView tvMainDialogNext;

    private BaseDialog mDialog;

    private OnOkClickListener onOkClickListener;

    private OnNextClickListener onNextClickListener;

    /**
     * Kept only for the reference comparison in getInstance.
     */
    private Context mContext;

    public MainDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_dialog, null);
        // Views are bound and actions wired only when inflation returns a view; otherwise the view
        // fields and mDialog stay null.
        if (view != null) {
            ButterKnife.bind(this, view);
            mDialog = BaseDialogFactory.createDialog(context);
            mDialog.setContentView(view);

            // The listener fires before dismiss, and with no listener set the tap just closes the
            // dialog.
            btMainDialogOk.setOnClickListener((v) -> {
                if (onOkClickListener != null) {
                    onOkClickListener.onOkItemClick();
                }
                dismiss();
            });

            tvMainDialogNext.setOnClickListener((v) -> {
                if (onNextClickListener != null) {
                    onNextClickListener.onNextItemClick();
                }
                dismiss();
            });
        }
    }

    /**
     * Returns one shared instance. It is rebuilt when a different context is passed; otherwise
     * earlier title, message and listener settings persist.
     */
    public static MainDialog getInstance(Context context) {
        if (mMainDialog == null || mMainDialog.mContext != context) {
            mMainDialog = new MainDialog(context);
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

    /**
     * 确定按钮
     */
    public interface OnOkClickListener {
        void onOkItemClick();
    }

    /**
     * 下次按钮
     */
    public interface OnNextClickListener {
        void onNextItemClick();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setOnNextClickListener(OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }

    /**
     * Changes only the OK button; the "next" text view keeps the text from the layout.
     */
    public void setButtonText(String text) {
        btMainDialogOk.setText(text);
    }

}
